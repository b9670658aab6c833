/*
 * List item for one skill index plus a scalings display flag. Two items are equal when both fields
 * match.
 */
package app.encyclopedia.ui;

public final class PassiveItem implements LintViewHolder {
    public final int skillIndex;
    public final boolean showAbstractScalings;

    public PassiveItem(int skillIndex, boolean showAbstractScalings) {
        this.skillIndex = skillIndex;
        this.showAbstractScalings = showAbstractScalings;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PassiveItem)) {
            return false;
        }
        PassiveItem passiveItem = (PassiveItem) obj;
        return this.skillIndex == passiveItem.skillIndex && this.showAbstractScalings == passiveItem.showAbstractScalings;
    }

    @Override
    public final int hashCode() {
        // The boolean hashes as 1231 for true and 1237 for false, as Boolean.hashCode does. For
        // example, skillIndex 2 with true gives 2*31+1231 = 1293.
        return (this.skillIndex * 31) + (this.showAbstractScalings ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "PassiveItem(skillIndex=" + this.skillIndex + ", showAbstractScalings=" + this.showAbstractScalings + ")";
    }
}
