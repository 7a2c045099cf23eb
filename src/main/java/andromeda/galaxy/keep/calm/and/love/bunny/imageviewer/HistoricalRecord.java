/*
 * Holds one share choice as an immutable value; HistoryReader and HistoryPersister read and write
 * it, and DefaultActivitySorter sums its weight.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.ComponentName;

/**
 * One recorded share choice: the chosen activity, when, and how much it counts.
 */
final class HistoricalRecord {
    final ComponentName activity;
    final long time;
    final float weight;

    HistoricalRecord(ComponentName activity, long time, float weight) {
        this.activity = activity;
        this.time = time;
        this.weight = weight;
    }
}
