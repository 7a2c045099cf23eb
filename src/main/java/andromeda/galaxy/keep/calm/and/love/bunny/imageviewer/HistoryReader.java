/*
 * Parses every historical-record start tag in the file into a HistoricalRecord and ignores all
 * other tags, whatever their nesting. Parsing runs without history.lock, and only the finished
 * list is merged under it. Sorting is then posted to history.handler, so updateSortedActivities
 * runs on the handler's thread rather than on the thread that ran this reader. Read and parse
 * errors are logged and do not stop the merge.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.ComponentName;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the history file that HistoryPersister writes into the history's records, ahead of any
 * chosen since, then re-sorts on the main thread. A missing file is an empty history.
 */
final class HistoryReader implements Runnable {
    final ChooserHistory history;

    HistoryReader(ChooserHistory history) {
        this.history = history;
    }

    @Override
    public final void run() {
        List records = new ArrayList();
        try (InputStream in = this.history.context.openFileInput(this.history.historyFileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && HistoryPersister.TAG_RECORD.equals(parser.getName())) {
                    records.add(new HistoricalRecord(
                            ComponentName.unflattenFromString(parser.getAttributeValue(null, HistoryPersister.ATTRIBUTE_ACTIVITY)),
                            Long.parseLong(parser.getAttributeValue(null, HistoryPersister.ATTRIBUTE_TIME)),
                            Float.parseFloat(parser.getAttributeValue(null, HistoryPersister.ATTRIBUTE_WEIGHT))));
                }
            }
        } catch (FileNotFoundException ex) {
            // Nothing has been chosen yet.
        } catch (IOException | XmlPullParserException ex) {
            Log.e(ChooserHistory.TAG, "Error reading history file " + this.history.historyFileName, ex);
        }
        // A read error still reaches this merge with the records parsed before the failure.
        synchronized (this.history.lock) {
            this.history.historyRecords.addAll(0, records);
        }
        // This post runs even for an empty or missing file, so the sorted list is always refreshed
        // after a read.
        this.history.handler.post(this.history::updateSortedActivities);
    }
}
