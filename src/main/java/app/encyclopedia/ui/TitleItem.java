/*
 * Title row item carrying two display flags, showSkillToggle and baseSelected. Two items are equal
 * when both flags match.
 */
package app.encyclopedia.ui;

public final class TitleItem implements LintViewHolder {
    public final boolean showSkillToggle;
    public final boolean baseSelected;

    public TitleItem(boolean showSkillToggle, boolean baseSelected) {
        this.showSkillToggle = showSkillToggle;
        this.baseSelected = baseSelected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleItem)) {
            return false;
        }
        TitleItem titleItem = (TitleItem) obj;
        return this.showSkillToggle == titleItem.showSkillToggle && this.baseSelected == titleItem.baseSelected;
    }

    @Override
    public final int hashCode() {
        // Each flag hashes as 1231 for true or 1237 for false. With both true the result is
        // 1231*31+1231 = 39392.
        return ((this.showSkillToggle ? 1231 : 1237) * 31) + (this.baseSelected ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "TitleItem(showSkillToggle=" + this.showSkillToggle + ", baseSelected=" + this.baseSelected + ")";
    }
}
