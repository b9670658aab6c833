/*
 * Pairs a LinearLayout root with one ProgressBar, stored as given and unchecked. getView returns
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import view.ViewProvider;

public final class LinearProgressBinding2 implements ViewProvider {
    public final LinearLayout root;
    public final ProgressBar progress;

    public LinearProgressBinding2(LinearLayout root, ProgressBar progress) {
        this.root = root;
        this.progress = progress;
    }

    @Override
    public final View getView() {
        return root;
    }
}
