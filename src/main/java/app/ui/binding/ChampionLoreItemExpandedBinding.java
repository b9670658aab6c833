/*
 * Holds the expanded lore row's views: an outer root, an inner container and two text views. They
 * are set once, either by the public constructor from views already found or through inflate,
 * which hands the work to a singleton inflater. getView returns the outer root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionLoreItemExpandedInflater;

import view.ViewProvider;

/** View binding of layout champion_lore_item_expanded: the lore, opened, with its date. */
public final class ChampionLoreItemExpandedBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final TextView text;
    public final TextView text1;

    public ChampionLoreItemExpandedBinding(ConstraintLayout root, ConstraintLayout container, TextView text, TextView text1) {
        this.root = root;
        this.container = container;
        this.text = text;
        this.text1 = text1;
    }

    @Override public View getView() {
        return root;
    }

    /** Inflates through ChampionLoreItemExpandedInflater, which checks each view. */
    public static ChampionLoreItemExpandedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result is cast, so the inflater must return this binding type here; any other type
        // throws ClassCastException.
        return (ChampionLoreItemExpandedBinding) ChampionLoreItemExpandedInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
