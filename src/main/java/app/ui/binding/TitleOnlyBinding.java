/*
 * Holds a ConstraintLayout root and one TextView, both stored as given; getView returns the root,
 * while the text is reached through textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class TitleOnlyBinding implements ViewProvider {
    public final ConstraintLayout rootView;

    public final TextView textView;

    public TitleOnlyBinding(
            ConstraintLayout rootView,
            TextView textView
    ) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
