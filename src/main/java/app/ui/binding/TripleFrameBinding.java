/*
 * Holds a frame root with two child frames. inflate builds the layout detached from parent, adds
 * it only when attachToParent is set, then finds firstFrame and secondFrame by id under the root;
 * getView and getRoot both return the root frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dormetec.fenteria.R;

import view.ViewProvider;

public final class TripleFrameBinding implements ViewProvider {
    public final FrameLayout rootView;

    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;

    public TripleFrameBinding(
            FrameLayout rootView,
            FrameLayout firstFrame,
            FrameLayout secondFrame
    ) {
        this.rootView = rootView;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /** Inflates layout/dialog_encyclopedia, the encyclopedia dialog's frames. */
    public static TripleFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_encyclopedia, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById returns null for an id it cannot find, and that null is stored as is, so
        // firstFrame or secondFrame may be null.
        return new TripleFrameBinding((FrameLayout) root, root.findViewById(R.id.firstFrame), root.findViewById(R.id.secondFrame));
    }
}
