/*
 * Inflates the ranked_info layout and binds its LinearLayout root with the ranked_info_title
 * TextView. inflate() throws a NullPointerException naming the title's id if the title is missing.
 * getView() returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.R;

import app.support.ViewFinder;

import view.ViewProvider;

public final class LinearTextItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView labelView;

    public LinearTextItemBinding(
        @NonNull LinearLayout root,
        @NonNull TextView labelView
    ) {
        this.root = root;
        this.labelView = labelView;
    }

    @Override public final View getView() {
        return root;
    }

    /**
     * Returns a binding whose labelView is never null, or throws.
     */
    public static LinearTextItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching returns the section root itself while still applying the
        // parent's layout params. Attaching is optional, and needs a non-null parent when it
        // happens.
        View rootView = inflater.inflate(R.layout.ranked_info, parent, false);
        if (attachToParent) parent.addView(rootView);
        int id;
        // The labelled block has one check here, but it follows the same pattern as the other
        // inflaters: set id, look up, break on null.
        missingId: {
            id = R.id.ranked_info_title;
            TextView rankedInfoTitle = (TextView) ViewFinder.find(rootView, R.id.ranked_info_title);
            if (rankedInfoTitle == null) break missingId;

            return new LinearTextItemBinding((LinearLayout) rootView, rankedInfoTitle);
        }
        // Reached only when ranked_info_title is missing, so the message always names that id.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
