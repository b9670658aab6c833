package app.ui4;

import com.dormetec.fenteria.view.PerksView;

/**
 * Holds the PerksView passed in; the final field is never reassigned.
 */
public final class PerksViewHolder {
    public final PerksView perksView;

    public PerksViewHolder(PerksView perksView) {
        this.perksView = perksView;
    }
}
