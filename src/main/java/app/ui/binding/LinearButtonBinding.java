/*
 * Pairs a LinearLayout root with one button, both stored unchecked. getView returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import view.ViewProvider;

public final class LinearButtonBinding implements ViewProvider {
    public final LinearLayout root;
    public final Button btnGoSettings;

    public LinearButtonBinding(LinearLayout root, Button btnGoSettings) {
        this.root = root;
        this.btnGoSettings = btnGoSettings;
    }

    @Override
    public final View getView() {
        return root;
    }
}
