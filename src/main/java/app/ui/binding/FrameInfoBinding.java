/*
 * Inflates the ranked_info_entry layout and binds its FrameLayout root together with five child
 * views. inflate() checks each child in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. getView() returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.R;

import app.support.ViewFinder;

import view.ViewProvider;

public final class FrameInfoBinding implements ViewProvider {
    public final FrameLayout root;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView valueView;
    public final TextView captionView;

    public FrameInfoBinding(
        @NonNull FrameLayout root,
        @NonNull TextView titleView,
        @NonNull TextView subtitleView,
        @NonNull ImageView iconView,
        @NonNull TextView valueView,
        @NonNull TextView captionView
    ) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.valueView = valueView;
        this.captionView = captionView;
    }

    @Override public final View getView() {
        return root;
    }

    /**
     * Creates the view detached, attaches it only when asked, then looks up the five required
     * children, so the caller gets either a complete binding or an exception.
     */
    public static FrameInfoBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching makes inflate() return the entry's own root rather than the
        // parent, while still applying the parent's layout params.
        View rootView = inflater.inflate(R.layout.ranked_info_entry, parent, false);
        // When attachToParent is true, parent must be non-null for addView.
        if (attachToParent) parent.addView(rootView);
        int id;
        // Before each lookup, id is set to the id being looked up, and a null result breaks out of
        // the block. The code after the block therefore reports exactly the first missing view,
        // and reaching the return means all five were found.
        missingId: {
            id = R.id.description_label_subtext;
            TextView descriptionLabelSubtext = (TextView) ViewFinder.find(rootView, R.id.description_label_subtext);
            if (descriptionLabelSubtext == null) break missingId;

            id = R.id.description_label_subtext2;
            TextView descriptionLabelSubtext2 = (TextView) ViewFinder.find(rootView, R.id.description_label_subtext2);
            if (descriptionLabelSubtext2 == null) break missingId;

            id = R.id.description_graphic;
            ImageView descriptionGraphic = (ImageView) ViewFinder.find(rootView, R.id.description_graphic);
            if (descriptionGraphic == null) break missingId;

            id = R.id.description_text;
            TextView descriptionText = (TextView) ViewFinder.find(rootView, R.id.description_text);
            if (descriptionText == null) break missingId;

            id = R.id.title;
            TextView title = (TextView) ViewFinder.find(rootView, R.id.title);
            if (title == null) break missingId;

            // Arguments map as follows: description_label_subtext becomes titleView,
            // description_label_subtext2 becomes subtitleView, description_graphic becomes
            // iconView, description_text becomes valueView and title becomes captionView.
            return new FrameInfoBinding((FrameLayout) rootView,
                    descriptionLabelSubtext, descriptionLabelSubtext2, descriptionGraphic,
                    descriptionText, title);
        }
        // This line is reached only through a break. For example, if description_graphic is
        // absent, id holds R.id.description_graphic and the message ends with that resource's
        // name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
