/*
 * Wraps one content view with an integer kind, and getView() casts the content according to the
 * kind: 0 TextView, 1 ConstraintLayout, 2 ProgressBar, 3 ReactiveImageView, 4 LinearLayout, any
 * other FrameLayout. bind() builds the FrameLayout kind from an existing view. inflate() builds
 * the ReactiveImageView kind from the champion_detail_matchup_item layout, and getRoot() returns
 * the same object as getView().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ReactiveImageView;

import view.ViewProvider;

public final class ReactiveImageBinding implements ViewProvider {
    public final View content;
    // Selects the concrete root type returned by getView()
    public final int viewType;

    public ReactiveImageBinding(
        @NonNull View content,
        int viewType
    ) {
        this.viewType = viewType;
        this.content = content;
    }

    /** The challenge titles list's player row (view_challenge_player_item.xml, a FrameLayout). */
    public static ReactiveImageBinding bind(@NonNull View view) {
        // Kind 5 falls to the default branch, so getView() casts the view to FrameLayout. Any
        // other view type throws ClassCastException there.
        return new ReactiveImageBinding(view, 5);
    }

    public ReactiveImageBinding(
        @NonNull TextView content,
        @NonNull TextView secondText
    ) {
        // The two-text form fixes kind 0 and stores only the first TextView as content.
        this.viewType = 0;
        this.content = content;
    }


    @Override public final View getView() {
        // Each cast checks that the content matches the kind. For example, kind 3 with a TextView
        // content throws ClassCastException.
        switch(viewType) {
            case 0: return (TextView) content;
            case 1: return (ConstraintLayout) content;
            case 2: return (ProgressBar) content;
            case 3: return (ReactiveImageView) content;
            case 4: return (LinearLayout) content;
            default: return (FrameLayout) content;
        }

    }

    public final View getRoot() {
        return getView();
    }

    public static ReactiveImageBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull LinearLayout parent
    ) {
        // The parent is used only for layout params. The item is never attached here, so the
        // caller must add it.
        View rootView = inflater.inflate(R.layout.champion_detail_matchup_item, parent, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root must be a ReactiveImageView, which agrees with kind 3 below.
        ReactiveImageView root = (ReactiveImageView) rootView;
        return new ReactiveImageBinding(root, 3);
    }

}
