/*
 * Inflates the spacer layout and holds its root. It has no child views, so there is nothing to
 * look up and no bind step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for counter_title_spacer_item.xml: the gap between the counters list's sections. */
public final class CounterTitleSpacerItemBinding implements ViewProvider {
    public final View root;

    private CounterTitleSpacerItemBinding(View root) {
        this.root = root;
    }

    @NonNull
    public static CounterTitleSpacerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.counter_title_spacer_item, parent, false);
        // The inflater never attaches, so root is the spacer itself rather than parent. An
        // attaching call needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return new CounterTitleSpacerItemBinding(root);
    }

    @Override
    public View getView() {
        return root;
    }
}
