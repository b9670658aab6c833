/*
 * Inflates the counters header layout and keeps direct references to its title, role spinner and
 * header button, so callers can reach them without looking them up again; getView returns the
 * inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for counters_header.xml: the section title, the role spinner and the info button. */
public final class CountersHeaderBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView title;
    public final Spinner spinner;
    public final ImageButton headerButton;

    private CountersHeaderBinding(LinearLayout root, TextView title, Spinner spinner, ImageButton headerButton) {
        this.root = root;
        this.title = title;
        this.spinner = spinner;
        this.headerButton = headerButton;
    }

    @NonNull
    public static CountersHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the inflater turn the root's layout_*
        // attributes into params for that parent. Attaching happens explicitly on the next line,
        // and attachToParent true then needs a non-null parent.
        View root = inflater.inflate(R.layout.counters_header, parent, false);
        if (attachToParent) parent.addView(root);
        // None of these lookups is checked. Each field holds whatever findChildViewById returns,
        // which is null when no child carries that id, and the cast requires a LinearLayout root.
        return new CountersHeaderBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.title),
                ViewBindings.findChildViewById(root, R.id.spinner),
                ViewBindings.findChildViewById(root, R.id.header_button));
    }

    @Override
    public View getView() {
        return root;
    }
}
