package com.dormetec.fenteria.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout divider_item: a line between the tooltip's rows. */
public final class DividerItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public DividerItemBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override public ConstraintLayout getRoot() {
        return rootView;
    }
}
