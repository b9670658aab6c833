/*
 * Holds a LinearLayout root with two TextViews that a caller supplies. getView() returns the root,
 * and callers set the two texts through the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import view.ViewProvider;

public final class LinearTextPairBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public LinearTextPairBinding(
        @NonNull LinearLayout root,
        @NonNull TextView firstTextView,
        @NonNull TextView secondTextView
    ) {
        this.root = root;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override public final View getView() {
        return root;
    }

}
