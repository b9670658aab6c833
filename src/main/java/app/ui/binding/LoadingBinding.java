/*
 * Inflates the esports_error_view_item layout, whose root is a LoadingView, and wraps it.
 * getView() returns that LoadingView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormetec.fenteria.view.LoadingView;

import com.dormetec.fenteria.R;
import view.ViewProvider;

public final class LoadingBinding implements ViewProvider {
    public final LoadingView root;

    public LoadingBinding(LoadingView root) {
        this.root = root;
    }

    @Override public final View getView() {
        return root;
    }


    /** Inflates esports_error_view_item.xml, whose root is the LoadingView. */
    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the LoadingView itself, which the optional addView then
        // attaches. If the layout root is not a LoadingView, the cast below throws.
        View root = inflater.inflate(R.layout.esports_error_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LoadingBinding((LoadingView) root);
    }
}
