/*
 * Binds a layout whose root is a single TextView. inflate builds it from layout text_pair2, and
 * getView returns that view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import view.ViewProvider;

public final class TextPairBinding2 implements ViewProvider {
    public final TextView root;
    public final TextView textTitle;

    /**
     * Takes root and textTitle separately, though inflate passes the same view for both.
     */
    public TextPairBinding2(TextView root, TextView textTitle) {
        this.root = root;
        this.textTitle = textTitle;
    }

    @Override
    public final View getView() {
        return root;
    }

    /** Inflates layout text_pair2.xml, as Android's view binding does. */
    public static TextPairBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.text_pair2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root is itself the TextView, so it fills both root and textTitle. The cast
        // fails if the layout's root is another view type.
        return new TextPairBinding2((TextView) root, (TextView) root);
    }
}
