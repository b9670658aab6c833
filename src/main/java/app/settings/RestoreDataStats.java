/*
 * Immutable value recording whether a backup holds builds and whether it holds TFT data. Equality,
 * hash code and text form are all built from these two flags.
 */
package app.settings;

public final class RestoreDataStats {
    public final boolean hasBuilds;
    public final boolean hasTftData;

    public RestoreDataStats(boolean hasBuilds, boolean hasTftData) {
        this.hasBuilds = hasBuilds;
        this.hasTftData = hasTftData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RestoreDataStats)) {
            return false;
        }
        RestoreDataStats restoreDataStats = (RestoreDataStats) other;
        return this.hasBuilds == restoreDataStats.hasBuilds && this.hasTftData == restoreDataStats.hasTftData;
    }

    @Override
    public final int hashCode() {
        // Uses the 1231 and 1237 values of Boolean.hashCode. With both flags true, 1231 * 31 +
        // 1231 gives 39392.
        return ((this.hasBuilds ? 1231 : 1237) * 31) + (this.hasTftData ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "RestoreDataStats(hasBuilds=" + this.hasBuilds + ", hasTftData=" + this.hasTftData + ")";
    }
}
