/*
 * Keeps a ConstraintLayout row root and returns it from getView, so the row can be passed wherever
 * a ViewProvider is expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class SimpleRowBinding implements ViewProvider {
    public final ConstraintLayout rootView;

    public SimpleRowBinding(
            ConstraintLayout rootView,
            TextView textView
    ) {
        this.rootView = rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
