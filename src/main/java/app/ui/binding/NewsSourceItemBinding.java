/*
 * Inflates one article row from news_source_item and binds its seven child views: colour strip,
 * source name, time, title, excerpt, icon and divider. inflate is the only factory and returns
 * either a complete binding or throws. The child lookups run in a fixed order and stop at the
 * first missing view, whose resource name goes into a NullPointerException. Code that takes any
 * ViewProvider gets the root LinearLayout from getView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;

import app.support.ViewFinder;
import view.ViewProvider;

/**
 * Binding of news_source_item: one article row (source colour strip and name, time, title,
 * excerpt, icon) and the divider below it.
 */
public final class NewsSourceItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final View sourceColor;
    public final TextView sourceName;
    public final TextView time;
    public final TextView title;
    public final TextView excerpt;
    public final ImageView icon;
    public final View divider;

    public NewsSourceItemBinding(@NonNull LinearLayout root, @NonNull View sourceColor,
            @NonNull TextView sourceName, @NonNull TextView time, @NonNull TextView title,
            @NonNull TextView excerpt, @NonNull ImageView icon, @NonNull View divider) {
        this.root = root;
        this.sourceColor = sourceColor;
        this.sourceName = sourceName;
        this.time = time;
        this.title = title;
        this.excerpt = excerpt;
        this.icon = icon;
        this.divider = divider;
    }

    @NonNull
    public static NewsSourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand. That way root is always the row
        // itself, never the parent the inflater would return with attachToRoot set to true.
        View root = inflater.inflate(R.layout.news_source_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each lookup overwrites id first, so the throw below reports the first view that is
        // missing in this order. If title is absent, for example, source_color, source_name and
        // time have already passed and the message names title.
        int id = R.id.source_color;
        View sourceColor = ViewFinder.findChildViewById(root, id);
        if (sourceColor != null) {
            id = R.id.source_name;
            TextView sourceName = ViewFinder.findChildViewById(root, id);
            if (sourceName != null) {
                id = R.id.time;
                TextView time = ViewFinder.findChildViewById(root, id);
                if (time != null) {
                    id = R.id.title;
                    TextView title = ViewFinder.findChildViewById(root, id);
                    if (title != null) {
                        id = R.id.excerpt;
                        TextView excerpt = ViewFinder.findChildViewById(root, id);
                        if (excerpt != null) {
                            id = R.id.icon;
                            ImageView icon = ViewFinder.findChildViewById(root, id);
                            if (icon != null) {
                                id = R.id.divider;
                                View divider = ViewFinder.findChildViewById(root, id);
                                if (divider != null) {
                                    // Every one of the seven nested checks must pass to get here.
                                    // The root cast requires the layout's top element to be a
                                    // LinearLayout.
                                    return new NewsSourceItemBinding((LinearLayout) root, sourceColor, sourceName, time, title, excerpt, icon, divider);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the failure path reaches this line, with id still set to the lookup that returned
        // null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Declared final so getView and getRoot can never differ; both give the same LinearLayout.
     */
    @Override public final View getView() {
        return root;
    }
}
