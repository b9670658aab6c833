/*
 * Inflates the warning layout, whose root is itself the message TextView, and exposes that one
 * view as both root and message; getView returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for counters_warning.xml: the note that the counters are from another patch. */
public final class CountersWarningBinding implements ViewProvider {
    public final TextView root;
    public final TextView message;

    private CountersWarningBinding(TextView root, TextView message) {
        this.root = root;
        this.message = message;
    }

    @NonNull
    public static CountersWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.counters_warning, parent, false);
        if (attachToParent) parent.addView(root);
        // Both constructor arguments are the same inflated view, so setting text on message
        // changes root too. A root that is not a TextView fails at this cast.
        return new CountersWarningBinding((TextView) root, (TextView) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
