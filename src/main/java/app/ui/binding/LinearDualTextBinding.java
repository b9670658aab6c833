/*
 * Holds a LinearLayout root with a nested LinearLayout and a label TextView. inflate() hands
 * creation to a singleton inflater in the champion-info package and casts the result.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import view.ViewProvider;

public final class LinearDualTextBinding implements ViewProvider {
    public final LinearLayout root;
    public final LinearLayout secondaryLayout;
    public final TextView labelView;

    public LinearDualTextBinding(
        @NonNull LinearLayout root,
        @NonNull LinearLayout secondaryLayout,
        @NonNull TextView labelView
    ) {
        this.root = root;
        this.secondaryLayout = secondaryLayout;
        this.labelView = labelView;
    }

    @Override public final View getView() {
        return root;
    }


    /** Inflates layout champion_lore_item_collapsed through ChampionLoreItemCollapsedInflater, which checks each view. */
    public static LinearDualTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater's untyped result is cast, so it must be a LinearDualTextBinding or the call
        // throws ClassCastException. All three arguments pass through unchanged.
        return (LinearDualTextBinding) com.dormetec.fenteria.encyclopedia.championinfo.ChampionLoreItemCollapsedInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
