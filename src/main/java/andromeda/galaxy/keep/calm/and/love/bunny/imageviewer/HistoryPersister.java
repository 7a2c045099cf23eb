/*
 * Takes a snapshot of the records and then writes it: run copies the history's records under its
 * lock and serializes the copy outside the lock, so slow file output never blocks threads that add
 * records. Each run rewrites the whole file in private mode, one historical-record element per
 * record with activity, time and weight attributes. HistoryReader parses back the same tag and
 * attribute names declared here. A write error is logged and the copy is discarded.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the history's records as XML to its file in the app's private files.
 */
final class HistoryPersister implements Runnable {
    static final String TAG_RECORDS = "historical-records";
    static final String TAG_RECORD = "historical-record";
    static final String ATTRIBUTE_ACTIVITY = "activity";
    static final String ATTRIBUTE_TIME = "time";
    static final String ATTRIBUTE_WEIGHT = "weight";
    final ChooserHistory history;

    HistoryPersister(ChooserHistory history) {
        this.history = history;
    }

    @Override
    public final void run() {
        List records;
        synchronized (this.history.lock) {
            // The copy keeps the iteration below stable even if other threads add records
            // meanwhile.
            records = new ArrayList(this.history.historyRecords);
        }
        try (OutputStream out = this.history.context.openFileOutput(this.history.historyFileName, Context.MODE_PRIVATE)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_RECORDS);
            for (Object item : records) {
                HistoricalRecord record = (HistoricalRecord) item;
                serializer.startTag(null, TAG_RECORD);
                // flattenToString gives the package/class form that
                // ComponentName.unflattenFromString reads back.
                serializer.attribute(null, ATTRIBUTE_ACTIVITY, record.activity.flattenToString());
                serializer.attribute(null, ATTRIBUTE_TIME, String.valueOf(record.time));
                // String.valueOf writes the numbers in a form that Long.parseLong and
                // Float.parseFloat accept.
                serializer.attribute(null, ATTRIBUTE_WEIGHT, String.valueOf(record.weight));
                serializer.endTag(null, TAG_RECORD);
            }
            serializer.endTag(null, TAG_RECORDS);
            serializer.endDocument();
        } catch (IOException ex) {
            Log.e(ChooserHistory.TAG, "Error writing history file " + this.history.historyFileName, ex);
        }
    }
}
