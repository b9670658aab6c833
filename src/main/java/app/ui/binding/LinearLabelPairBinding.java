package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.ViewProvider;

/**
 * LinearLayout-rooted label and value pair. The fields are final and set only by the constructor.
 */
public final class LinearLabelPairBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView label;
    public final TextView value;

    public LinearLabelPairBinding(LinearLayout root, TextView label, TextView value) {
        this.root = root;
        this.label = label;
        this.value = value;
    }

    @Override
    public final View getView() {
        return root;
    }
}
