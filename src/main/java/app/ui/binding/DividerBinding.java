/*
 * Wraps a MaterialDivider that is itself the layout root. inflate() creates it and can add it to a
 * parent.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.divider.MaterialDivider;

import view.ViewProvider;

public final class DividerBinding implements ViewProvider {
    public final MaterialDivider root;

    public DividerBinding(MaterialDivider root) {
        this.root = root;
    }

    /** Inflates layout menu_divider (the divider row of a bottom-sheet menu). */
    public static DividerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate() return the divider itself rather than
        // the parent. The parent's layout params are still applied, and the explicit addView then
        // attaches it, which needs a non-null parent.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.menu_divider, parent, false);
        if (attachToParent) parent.addView(root);
        return new DividerBinding((MaterialDivider) root);
    }

    @Override public final View getView() {
        return root;
    }

}
