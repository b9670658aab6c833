/*
 * Pairs a LinearLayout root with one message text view, stored unchecked. getView returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.ViewProvider;

public final class LinearTextBinding2 implements ViewProvider {
    public final LinearLayout root;
    public final TextView textMessage;

    public LinearTextBinding2(LinearLayout root, TextView textMessage) {
        this.root = root;
        this.textMessage = textMessage;
    }

    @Override
    public final View getView() {
        return root;
    }
}
