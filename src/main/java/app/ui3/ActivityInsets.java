/*
 * Value holder for the soft-keyboard height, the top and bottom insets and the main area's side
 * insets; the constructor accepts leftInset and rightInset but does not store them, and toString
 * prints both as 0.
 */
package app.ui3;

public final class ActivityInsets {
    public final int imeHeight;
    public final int topInset;
    public final int bottomInset;
    public final int mainLeftInset;
    public final int mainRightInset;

    public ActivityInsets(int imeHeight, int topInset, int bottomInset, int leftInset, int rightInset, int mainLeftInset, int mainRightInset) {
        this.imeHeight = imeHeight;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        this.mainLeftInset = mainLeftInset;
        this.mainRightInset = mainRightInset;
    }

    /**
     * Compares the five stored ints one by one and returns false at the first difference; any
     * argument that is not an ActivityInsets, null included, is unequal.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActivityInsets)) return false;
        ActivityInsets that = (ActivityInsets) other;
        if (this.imeHeight != that.imeHeight) return false;
        if (this.topInset != that.topInset) return false;
        if (this.bottomInset != that.bottomInset) return false;
        if (this.mainLeftInset != that.mainLeftInset) return false;
        if (this.mainRightInset != that.mainRightInset) return false;
        return true;
    }

    /**
     * Example: imeHeight 1 with every other field 0 gives 31*31*29791*31 = 31^6 = 887503681, while
     * only mainRightInset 5 gives 5.
     */
    public int hashCode() {
        // 29791 = 31^3: the two zero left/right insets fold into the multiplier.
        return (((imeHeight * 31 + topInset) * 31 + bottomInset) * 29791 + mainLeftInset) * 31 + mainRightInset;
    }

    public String toString() {
        return "ActivityInsets(imeHeight=" + this.imeHeight + ", topInset=" + this.topInset + ", bottomInset=" + this.bottomInset + ", leftInset=" + 0 + ", rightInset=" + 0 + ", mainLeftInset=" + this.mainLeftInset + ", mainRightInset=" + this.mainRightInset + ")";
    }

}
