/*
 * Summary row holding one formatted Spanned text. Equality and hash come only from that text, so
 * two items with equal summaries are treated as the same.
 */
package app.encyclopedia.ui;

import android.text.Spanned;

public final class DescriptionVariableSummaryItem implements LevelValue {
    public final Spanned summary;

    public DescriptionVariableSummaryItem(Spanned summary) {
        this.summary = summary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DescriptionVariableSummaryItem)) {
            return false;
        }
        DescriptionVariableSummaryItem other = (DescriptionVariableSummaryItem) obj;
        // A null summary throws NullPointerException here, since the constructor does not check
        // for it.
        return this.summary.equals(other.summary);
    }

    @Override
    public final int hashCode() {
        return this.summary.hashCode();
    }

    @Override
    public final String toString() {
        return "DescriptionVariableSummaryItem(summary=" + this.summary + ")";
    }
}
