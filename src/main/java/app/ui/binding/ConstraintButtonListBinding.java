/*
 * Pairs a ConstraintLayout root with one Button. The static inflate() does not inflate anything
 * itself: it hands creation to a singleton inflater object in the champion-info package and casts
 * what that object returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintButtonListBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final Button actionButton;

    public ConstraintButtonListBinding(
        @NonNull ConstraintLayout root,
        @NonNull Button actionButton
    ) {
        this.root = root;
        this.actionButton = actionButton;
    }

    @Override public final View getView() {
        return root;
    }


    /** Inflates layout champion_skill_calculation_item_collapsed through ChampionSkillCalculationItemCollapsedInflater, which checks each view. */
    public static ConstraintButtonListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // invoke() returns an untyped result, so the inflater must produce a
        // ConstraintButtonListBinding or this cast throws ClassCastException. attachToParent is
        // passed through unchanged.
        return (ConstraintButtonListBinding) com.dormetec.fenteria.encyclopedia.championinfo.ChampionSkillCalculationItemCollapsedInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
