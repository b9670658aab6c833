/*
 * Pairs a LinearLayout root with one title TextView. getView() returns the root, and callers set
 * text through titleView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import view.ViewProvider;

public final class LinearTextTwoBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView titleView;

    public LinearTextTwoBinding(
        @NonNull LinearLayout root,
        @NonNull TextView titleView
    ) {
        this.root = root;
        this.titleView = titleView;
    }

    @Override public final View getView() {
        return root;
    }

}
