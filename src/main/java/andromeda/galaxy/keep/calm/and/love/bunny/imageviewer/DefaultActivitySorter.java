/*
 * Recomputes every activity's weight from scratch by matching its package and activity name
 * against each history record, then sorts the list in place by descending weight.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.ComponentName;

import java.util.Collections;
import java.util.List;

/**
 * Weighs each activity by the summed weights of its records and puts the heaviest first. The sort
 * is stable, so activities of equal weight keep their order.
 */
final class DefaultActivitySorter implements ActivitySorter {
    @Override
    public final void sort(List activities, List historicalRecords) {
        for (Object item : activities) {
            ActivityRecord activity = (ActivityRecord) item;
            ComponentName name = new ComponentName(activity.resolveInfo.activityInfo.packageName, activity.resolveInfo.activityInfo.name);
            // Reset first, because weight stays on the record between sorts and would otherwise
            // keep adding up.
            activity.weight = 0.0f;
            for (Object record : historicalRecords) {
                if (name.equals(((HistoricalRecord) record).activity)) {
                    activity.weight += ((HistoricalRecord) record).weight;
                }
            }
        }
        // Comparing b to a gives descending order; for example, weights 1.0, 3.0 and 2.0 end up as
        // 3.0, 2.0 and 1.0.
        Collections.sort(activities, (a, b) -> Float.compare(((ActivityRecord) b).weight, ((ActivityRecord) a).weight));
    }
}
