package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.ViewProvider;

/**
 * LinearLayout root holding the ranked-info TextView. The binding sets no text itself.
 */
public final class LinearTextAltBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView textRankedInfo;

    public LinearTextAltBinding(LinearLayout root, TextView textRankedInfo) {
        this.root = root;
        this.textRankedInfo = textRankedInfo;
    }

    @Override
    public final View getView() {
        return root;
    }
}
