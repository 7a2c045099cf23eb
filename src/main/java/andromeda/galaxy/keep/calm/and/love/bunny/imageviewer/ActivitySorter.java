/*
 * A single-method contract: sort reorders activities in place and uses historicalRecords to decide
 * the order.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import java.util.List;

/**
 * Orders the ActivityRecords of ChooserHistory by its HistoricalRecords.
 */
interface ActivitySorter {
    void sort(List activities, List historicalRecords);
}
