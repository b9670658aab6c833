/*
 * Holds the level-value row's LinearLayout root and its two TextViews, firstText and secondText.
 * Having no inflate or bind, it is built from views the caller already found, and its public
 * fields let callers set the texts directly.
 */
package com.dormetec.fenteria.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout skill_tooltip_level_value_item: one level and its value. */
public final class SkillTooltipLevelValueItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView firstText;
    public final TextView secondText;

    public SkillTooltipLevelValueItemBinding(LinearLayout rootView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override public LinearLayout getRoot() {
        return rootView;
    }
}
