/*
 * Holds the description-summary item's ConstraintLayout root and its single TextView. It has no
 * inflate or bind, so a caller builds it from views it already has; getRoot returns the same
 * rootView field that is public.
 */
package com.dormetec.fenteria.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout skill_tooltip_description_summary_item: the variable's description. */
public final class SkillTooltipDescriptionSummaryItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView textView;

    public SkillTooltipDescriptionSummaryItemBinding(ConstraintLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override public ConstraintLayout getRoot() {
        return rootView;
    }
}
