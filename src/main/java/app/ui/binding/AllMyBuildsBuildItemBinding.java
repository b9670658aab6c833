/*
 * Inflates one saved build row of the all-builds list and finds its views once, so a list adapter
 * can fill the name, type icon, badge and seven item slots without searching the tree again.
 * inflate produces the row and the private constructor does every lookup, searching below the card
 * root by resource id; the fields then stay fixed for the row's life.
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
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

/** View binding for all_my_builds_build_item.xml: one saved build in the list of all builds. */
public final class AllMyBuildsBuildItemBinding implements ViewProvider {
    public final MaterialCardView root;
    public final MaterialCardView card;
    public final LinearLayout content;
    public final TextView buildName;
    public final ImageView buildTypeIcon;
    public final ImageView badgeIcon;
    public final ImageView item1;
    public final ImageView item2;
    public final ImageView item3;
    public final ImageView item4;
    public final ImageView item5;
    public final ImageView item6;
    public final ImageView item7;

    private AllMyBuildsBuildItemBinding(MaterialCardView root) {
        this.root = root;
        // card and root name the same MaterialCardView, since the card is the layout's outermost
        // view.
        this.card = root;
        // ViewBindings.findChildViewById searches the root's children and their subtrees, and
        // returns null when no view has the id.
        content = ViewBindings.findChildViewById(root, R.id.build_content);
        buildName = ViewBindings.findChildViewById(root, R.id.build_name);
        buildTypeIcon = ViewBindings.findChildViewById(root, R.id.build_type_icon);
        badgeIcon = ViewBindings.findChildViewById(root, R.id.badge_icon);
        item1 = ViewBindings.findChildViewById(root, R.id.item1);
        item2 = ViewBindings.findChildViewById(root, R.id.item2);
        item3 = ViewBindings.findChildViewById(root, R.id.item3);
        item4 = ViewBindings.findChildViewById(root, R.id.item4);
        item5 = ViewBindings.findChildViewById(root, R.id.item5);
        item6 = ViewBindings.findChildViewById(root, R.id.item6);
        item7 = ViewBindings.findChildViewById(root, R.id.item7);
    }

    @NonNull
    public static AllMyBuildsBuildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params to the new root;
        // adding it afterwards when attachToParent is true needs a non-null parent.
        View root = inflater.inflate(R.layout.all_my_builds_build_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new AllMyBuildsBuildItemBinding((MaterialCardView) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
