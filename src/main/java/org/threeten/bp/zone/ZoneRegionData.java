/*
 * Holds a region id, an array of region ids, an array of short offsets and an AtomicReferenceArray
 * rule cache, all stored by reference. toString returns only the region id.
 */
package org.threeten.bp.zone;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ZoneRegionData {
    public final AtomicReferenceArray ruleCache;
    public final String regionId;
    public final String[] regionIds;
    public final short[] offsets;

    public ZoneRegionData(String regionId, String[] regionIds, short[] offsets, AtomicReferenceArray ruleCache) {
        this.ruleCache = ruleCache;
        this.regionId = regionId;
        this.regionIds = regionIds;
        this.offsets = offsets;
    }

    @Override
    public final String toString() {
        return this.regionId;
    }
}
