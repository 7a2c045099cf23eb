/*
 * Pairs a resolved share target with a mutable weight that DefaultActivitySorter recomputes from
 * the history records before each ordering.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.pm.ResolveInfo;

/**
 * A share target of ChooserHistory with the weight its history gives it.
 */
final class ActivityRecord {
    final ResolveInfo resolveInfo;
    float weight;

    ActivityRecord(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
