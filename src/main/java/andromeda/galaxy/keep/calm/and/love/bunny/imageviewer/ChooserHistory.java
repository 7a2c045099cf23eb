/*
 * Keeps one shared chooser model per history file name: the activities that handle the current
 * intent, sorted against a list of past choices capped at historySize. getInstance creates or
 * fetches the model and queues a HistoryReader on a single background thread. Choosing an activity
 * or raising its weight appends a record, trims the oldest, queues a HistoryPersister, re-sorts
 * and notifies observers. The instance lock guards the lists and flags, and records can only be
 * added after getInstance has marked a read.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ChooserHistory extends DataSetObservable {
    static final String TAG = ChooserHistory.class.getSimpleName();
    private static final Object LOCK = new Object();
    /**
     * Maps each history file name, as passed to getInstance, to its single instance; guarded by
     * LOCK.
     */
    private static final Map HISTORY_MODELS = new HashMap();
    /**
     * One thread for every instance, so queued reads and writes run one at a time in the order
     * submitted.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    final Object lock = new Object();
    private final List activities = new ArrayList();
    final List historyRecords = new ArrayList();
    private Intent intent;
    private ActivitySorter sorter = new DefaultActivitySorter();
    private ShareSuppressor suppressor;
    /**
     * Upper bound on stored records; pruneHistory trims anything above it.
     */
    private int historySize = 50;
    private boolean canRead = true;
    private boolean readCalled = false;
    /**
     * Starts true so the first getInstance for a name queues a read.
     */
    boolean dirty = true;
    final Handler handler = new Handler();
    final Context context;
    final String historyFileName;

    private ChooserHistory(Context context, String historyFileName) {
        this.context = context.getApplicationContext();
        // Adds the .xml suffix when missing, so notes becomes notes.xml; a null or empty name is
        // kept and then never read or written.
        if (!TextUtils.isEmpty(historyFileName) && !historyFileName.endsWith(".xml")) {
            this.historyFileName = historyFileName + ".xml";
        } else {
            this.historyFileName = historyFileName;
        }
    }

    public static ChooserHistory getInstance(Context context, String historyFileName) {
        synchronized (LOCK) {
            ChooserHistory dataModel = (ChooserHistory) HISTORY_MODELS.get(historyFileName);
            if (dataModel == null) {
                dataModel = new ChooserHistory(context, historyFileName);
                // The key is the name as given, so notes and notes.xml get separate instances that
                // point at one file.
                HISTORY_MODELS.put(historyFileName, dataModel);
            }
            // Load the history in the background
            synchronized (dataModel.lock) {
                // A read is queued only while both canRead and dirty are set, which holds on the
                // first call for a new instance.
                if (dataModel.canRead && dataModel.dirty) {
                    dataModel.canRead = false;
                    dataModel.readCalled = true;
                    if (!TextUtils.isEmpty(dataModel.historyFileName)) {
                        EXECUTOR.execute(new HistoryReader(dataModel));
                    }
                }
            }
            return dataModel;
        }
    }

    /**
     * Appends a record and, in the same locked block, trims, queues a save and re-sorts; the
     * nested lock on the same object is reentrant.
     */
    private boolean addHistoricalRecord(HistoricalRecord record) {
        boolean added;
        synchronized (this.lock) {
            added = this.historyRecords.add(record);
            if (added) {
                this.dirty = true;
                // Trimming first keeps the saved list within historySize.
                pruneHistory();
                // Persist the history in the background
                synchronized (this.lock) {
                    // Adding before getInstance has marked a read fails here with
                    // IllegalStateException.
                    if (!this.readCalled) {
                        throw new IllegalStateException("No preceding call to #readHistoricalData");
                    }
                    if (this.dirty) {
                        this.dirty = false;
                        this.canRead = true;
                        if (!TextUtils.isEmpty(this.historyFileName)) {
                            EXECUTOR.execute(new HistoryPersister(this));
                        }
                    }
                }
                updateSortedActivities();
            }
        }
        return added;
    }

    /**
     * Sorts activities with the sorter against a read-only view of the history, then notifies
     * observers. Skipped when there is no sorter or no activity.
     */
    final void updateSortedActivities() {
        synchronized (this.lock) {
            if (this.sorter != null && !this.activities.isEmpty()) {
                this.sorter.sort(this.activities, Collections.unmodifiableList(this.historyRecords));
                notifyChanged();
            }
        }
    }

    /**
     * Drops records from the front, the oldest appended, until at most historySize remain; with 53
     * records and a size of 50 the first three go. Callers hold the lock.
     */
    final void pruneHistory() {
        List historyRecords = this.historyRecords;
        int pruneCount = historyRecords.size() - this.historySize;
        if (pruneCount > 0) {
            this.dirty = true;
            for (int i = 0; i < pruneCount; i++) {
                historyRecords.remove(0);
            }
        }
    }

    public final int getActivityCount() {
        int size;
        synchronized (this.lock) {
            size = this.activities.size();
        }
        return size;
    }

    /**
     * Finds the position by reference identity, not equals, and returns -1 when absent; it reads
     * the list without taking the lock.
     */
    public final int getActivityIndex(ResolveInfo activity) {
        List activities = this.activities;
        int activityCount = activities.size();
        for (int i = 0; i < activityCount; i++) {
            ActivityRecord currentActivity = (ActivityRecord) activities.get(i);
            if (currentActivity.resolveInfo == activity) {
                return i;
            }
        }
        return -1;
    }

    public final ResolveInfo getActivity(int index) {
        ResolveInfo activityInfo;
        synchronized (this.lock) {
            // An index outside the sorted list throws IndexOutOfBoundsException.
            activityInfo = ((ActivityRecord) this.activities.get(index)).resolveInfo;
        }
        return activityInfo;
    }

    public final void setIntent(Intent intent) {
        synchronized (this.lock) {
            // Passing the same Intent object again does nothing, so no new package query runs.
            if (this.intent != intent) {
                this.intent = intent;
                this.activities.clear();
                if (this.intent != null) {
                    // Rebuilds the list from every activity the package manager resolves for the
                    // intent, then sorts it.
                    List resolveInfos = this.context.getPackageManager().queryIntentActivities(this.intent, 0);
                    int resolveInfoCount = resolveInfos.size();
                    for (int i = 0; i < resolveInfoCount; i++) {
                        ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
                        this.activities.add(new ActivityRecord(resolveInfo));
                    }
                    updateSortedActivities();
                } else {
                    // A null intent leaves the list empty and still notifies observers.
                    notifyChanged();
                }
            }
        }
    }
    
    public final void setSuppressor(ShareSuppressor suppressor) {
    	this.suppressor = suppressor;
    }

    /**
     * Position refers to the sorted list. The returned intent copies the current intent with an
     * explicit component; when the suppressor says so, null is returned and no history is
     * recorded.
     */
    public final Intent chooseActivity(int position) {
        ActivityRecord chosenActivity = (ActivityRecord) this.activities.get(position);
        ComponentName chosenName = new ComponentName(chosenActivity.resolveInfo.activityInfo.packageName, chosenActivity.resolveInfo.activityInfo.name);
        Intent choiceIntent = new Intent(this.intent);
        choiceIntent.setComponent(chosenName);
        if (this.suppressor != null) {
            if (this.suppressor.shouldSuppress()) {
                return null;
            }
        }
        addHistoricalRecord(new HistoricalRecord(chosenName, System.currentTimeMillis(), 1.0f));
        return choiceIntent;
    }

    public final ResolveInfo getDefaultActivity() {
        ResolveInfo resolveInfo;
        synchronized (this.lock) {
            // The default is whatever the sorter placed first, or null when the list is empty.
            if (!this.activities.isEmpty()) {
                resolveInfo = ((ActivityRecord) this.activities.get(0)).resolveInfo;
            } else {
                resolveInfo = null;
            }
        }
        return resolveInfo;
    }

    /**
     * Records a choice of the activity at index with a weight of the top activity's weight minus
     * its own plus 5; with weights 3.0 and 1.0 that is 7.0, and index 0 gets 5.0.
     */
    public final void updateWeight(int index) {
        float weight;
        ActivityRecord activityRecord = (ActivityRecord) this.activities.get(index);
        ActivityRecord topActivity = (ActivityRecord) this.activities.get(0);
        if (topActivity != null) {
            weight = (topActivity.weight - activityRecord.weight) + 5.0f;
        } else {
            weight = 1.0f;
        }
        addHistoricalRecord(new HistoricalRecord(new ComponentName(activityRecord.resolveInfo.activityInfo.packageName, activityRecord.resolveInfo.activityInfo.name), System.currentTimeMillis(), weight));
    }
}
