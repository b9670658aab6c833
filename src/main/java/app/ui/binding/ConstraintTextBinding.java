/*
 * Pairs a ConstraintLayout root with one title TextView. bind() builds the pair from a view that
 * has already been inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintTextBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView titleView;

    public ConstraintTextBinding(
        @NonNull ConstraintLayout root,
        @NonNull TextView titleView
    ) {
        this.root = root;
        this.titleView = titleView;
    }

    /** The challenge ranks' description row (item_challenge_info.xml). */
    public static ConstraintTextBinding bind(View view) {
        // The title is looked up with findViewById, so a missing title_view leaves titleView null
        // instead of throwing. A root that is not a ConstraintLayout throws ClassCastException.
        return new ConstraintTextBinding((ConstraintLayout) view, view.findViewById(com.dormetec.fenteria.R.id.title_view));
    }

    @Override public final View getView() {
        return root;
    }

}
