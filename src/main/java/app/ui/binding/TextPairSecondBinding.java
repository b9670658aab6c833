/*
 * Pairs a root TextView with a second TextView. getView() returns the root, and getHeaderView()
 * returns the second text, the same object as subtitleView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import view.ViewProvider;

public final class TextPairSecondBinding implements ViewProvider {
    public final TextView root;
    public final TextView subtitleView;

    public TextPairSecondBinding(
        @NonNull TextView root,
        @NonNull TextView subtitleView
    ) {
        this.root = root;
        this.subtitleView = subtitleView;
    }

    @Override public final View getView() {
        return root;
    }


    /** The esports game page's section header reads the text under this name. */
    public TextView getHeaderView() { return subtitleView; }
}
