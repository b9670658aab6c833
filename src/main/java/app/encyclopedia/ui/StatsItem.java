/*
 * List item with a constant placeHolder of 1, so every StatsItem equals every other and all share
 * hash code 1.
 */
package app.encyclopedia.ui;

import app.util.UiHelpers;

public final class StatsItem implements LintViewHolder {
    public final int placeHolder = 1;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatsItem)) {
            return false;
        }
        // Equality comes down to the type check, because placeHolder is the same in every
        // instance.
        return this.placeHolder == ((StatsItem) obj).placeHolder;
    }

    @Override
    public final int hashCode() {
        return this.placeHolder;
    }

    @Override
    public final String toString() {
        return UiHelpers.appendIntToString(new StringBuilder("StatsItem(placeHolder="), this.placeHolder, ")");
    }
}
