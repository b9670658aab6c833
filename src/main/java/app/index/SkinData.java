/*
 * Immutable pair of a price class and a release-date long with value-based equality, so two
 * instances holding the same numbers compare and hash alike.
 */
package app.index;

public final class SkinData {
    public final int priceClass;
    public final long releaseDate;

    public SkinData(int priceClass, long releaseDate) {
        this.priceClass = priceClass;
        this.releaseDate = releaseDate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkinData)) {
            return false;
        }
        SkinData other = (SkinData) o;
        if (priceClass != other.priceClass) {
            return false;
        }
        return releaseDate == other.releaseDate;
    }

    @Override
    public final int hashCode() {
        // Folds the long's high 32 bits into its low 32 bits; e.g. priceClass 2 with releaseDate
        // 1L<<32 gives (int) 0x100000001 = 1, so the hash is 2*31+1 = 63.
        return priceClass * 31 + (int) (releaseDate ^ releaseDate >>> 32);
    }

    @Override
    public final String toString() {
        return "SkinData(priceClass=" + priceClass + ", releaseDate=" + releaseDate + ")";
    }
}
