/*
 * Inflates sd_card_cache and binds its progress bar, error container, message and OK button.
 * inflate first checks that all four IDs are present and throws at the first one missing. Only
 * then does it look each view up again and construct the binding. getView returns the root
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** The SD-card switch's page (layout sd_card_cache): a progress bar, or the error message with its OK button. */
public final class SdCardCacheBinding implements ViewProvider {
    public final FrameLayout root;
    public final ProgressBar progressBar;
    public final View errorContainer;
    public final TextView message;
    public final Button okButton;

    public SdCardCacheBinding(FrameLayout root, ProgressBar progressBar, View errorContainer, TextView message, Button okButton) {
        this.root = root;
        this.progressBar = progressBar;
        this.errorContainer = errorContainer;
        this.message = message;
        this.okButton = okButton;
    }

    @Override public final View getView() {
        return root;
    }

    public static SdCardCacheBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sd_card_cache, parent, false);
        if (attachToParent) parent.addView(root);
        // The array order sets the check order. If both message and ok_button were missing, the
        // exception would name message, since it comes first.
        int[] ids = {R.id.progress_bar, R.id.error_container, R.id.message, R.id.ok_button};
        for (int id : ids) {
            // ViewBindings.findChildViewById searches only below root and returns null for an
            // absent ID, which turns into the exception naming that ID.
            if (ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        // The earlier loop guarantees each ID exists below root, so these second lookups return
        // views. The generic findViewById takes each view's type from the constructor parameter,
        // and the root cast needs a FrameLayout.
        return new SdCardCacheBinding((FrameLayout) root, root.findViewById(R.id.progress_bar), root.findViewById(R.id.error_container),
                root.findViewById(R.id.message), root.findViewById(R.id.ok_button));
    }
}
