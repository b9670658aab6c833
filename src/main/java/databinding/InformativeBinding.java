/*
 * Wraps the inflated root of menu_informative and exposes it through getView; no child views are
 * looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding of layout menu_informative: the trailing row of a bottom-sheet menu. */
public final class InformativeBinding implements ViewProvider {
    public final View root;

    private InformativeBinding(View root) {
        this.root = root;
    }

    @Override public View getView() {
        return root;
    }

    public static InformativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with false and added by hand, so a true attachToParent needs a non-null parent
        // or addView throws.
        View root = inflater.inflate(R.layout.menu_informative, parent, false);
        if (attachToParent) parent.addView(root);
        return new InformativeBinding(root);
    }
}
