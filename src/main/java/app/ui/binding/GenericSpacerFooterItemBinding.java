/*
 * Inflates an empty footer view and wraps it so list code can treat it as a ViewProvider; there
 * are no children to look up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for generic_spacer_footer_item.xml: an empty view that pads the end of a list. */
public final class GenericSpacerFooterItemBinding implements ViewProvider {
    public final View root;

    /**
     * Private, so inflate is the only way to get an instance.
     */
    private GenericSpacerFooterItemBinding(View root) {
        this.root = root;
    }

    @NonNull
    public static GenericSpacerFooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.generic_spacer_footer_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new GenericSpacerFooterItemBinding(root);
    }

    @Override
    public View getView() {
        return root;
    }
}
