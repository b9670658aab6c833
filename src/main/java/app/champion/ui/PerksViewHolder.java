/*
 * View holder for a PerksView assigned after construction.
 */
package app.champion.ui;

import android.view.View;

import com.dormetec.fenteria.view.PerksView;

public final class PerksViewHolder extends BaseViewHolder {
    public PerksView perksView;

    public PerksViewHolder(View view) {
        super(view);
    }
}
