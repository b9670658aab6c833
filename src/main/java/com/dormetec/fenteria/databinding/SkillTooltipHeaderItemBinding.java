package com.dormetec.fenteria.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout skill_tooltip_header_item: the column titles of the tooltip's level values. */
public final class SkillTooltipHeaderItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public SkillTooltipHeaderItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override public LinearLayout getRoot() {
        return rootView;
    }
}
