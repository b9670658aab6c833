/*
 * Wraps the menu_title layout, whose root is itself a TextView, so the binding holds just that one
 * view. The constructor is private, so inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding of layout menu_title: the title row of a bottom-sheet menu. */
public final class TitleBinding implements ViewProvider {
    public final TextView root;

    private TitleBinding(TextView root) {
        this.root = root;
    }

    @Override public View getView() {
        return root;
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_title, parent, false);
        // Attaches only when asked, and then parent must be non-null.
        if (attachToParent) parent.addView(root);
        return new TitleBinding((TextView) root);
    }
}
