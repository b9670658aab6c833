/*
 * Pairs a ConstraintLayout root with the LinearLayout that holds its content; both are stored as
 * passed, and getView returns the constraint layout, not the content layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ContentLayoutBinding implements ViewProvider {
    public final ConstraintLayout rootView;

    public final LinearLayout contentLayout;

    public ContentLayoutBinding(
            ConstraintLayout rootView,
            LinearLayout contentLayout
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
