/*
 * Binds a ConstraintLayout with a title and a subtitle text view. It is built directly or by
 * inflate from layout constraint_title_subtitle, and getView returns the root. The class sets no
 * text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintTitleSubtitleBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView subtitle;

    public ConstraintTitleSubtitleBinding(ConstraintLayout root, TextView title,
                                          TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final View getView() {
        return root;
    }

    /** Inflates layout constraint_title_subtitle.xml, as Android's view binding does. */
    public static ConstraintTitleSubtitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the returned view is the layout's root. parent
        // receives it only when attachToParent is true and must not be null then.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.constraint_title_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The title and subtitle lookups are not checked, so a missing id yields a null field
        // rather than an exception.
        return new ConstraintTitleSubtitleBinding((ConstraintLayout) root, (TextView) root.findViewById(com.dormetec.fenteria.R.id.title), (TextView) root.findViewById(com.dormetec.fenteria.R.id.subtitle));
    }
}
