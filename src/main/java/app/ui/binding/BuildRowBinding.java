/*
 * Inflates one saved build row for a champion and gathers its name text, build type and favourite
 * icons and seven item images. Unlike the other row bindings here, inflate does all the lookups
 * and passes the results to a private constructor that only stores them, so the constructor never
 * touches the view tree. The fields are final, and whoever fills the row reads them directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ReactiveImageView;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

/** View binding for my_build_item.xml: one saved build of the champion (name, type, favourite, its seven items). */
public final class BuildRowBinding implements ViewProvider {
    public final MaterialCardView root;
    public final MaterialCardView card;
    public final TextView nameText;
    public final ImageView buildTypeIcon;
    public final ImageView favouriteIcon;
    public final ReactiveImageView item1;
    public final ReactiveImageView item2;
    public final ReactiveImageView item3;
    public final ReactiveImageView item4;
    public final ReactiveImageView item5;
    public final ReactiveImageView item6;
    public final ReactiveImageView item7;

    private BuildRowBinding(MaterialCardView root, TextView nameText, ImageView buildTypeIcon, ImageView favouriteIcon,
            ReactiveImageView item1, ReactiveImageView item2, ReactiveImageView item3, ReactiveImageView item4,
            ReactiveImageView item5, ReactiveImageView item6, ReactiveImageView item7) {
        this.root = root;
        // card is the same object as root: the card view is the layout's top element.
        this.card = root;
        this.nameText = nameText;
        this.buildTypeIcon = buildTypeIcon;
        this.favouriteIcon = favouriteIcon;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
        this.item7 = item7;
    }

    @NonNull
    public static BuildRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand, which still gives it layout params from
        // parent and needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.my_build_item, parent, false);
        if (attachToParent) parent.addView(root);
        // Each findChildViewById result is passed in order; swapping two arguments would swap the
        // fields, since the constructor matches them only by position. An id that is not found
        // gives null.
        return new BuildRowBinding((MaterialCardView) root,
                ViewBindings.findChildViewById(root, R.id.build_name),
                ViewBindings.findChildViewById(root, R.id.build_type_icon),
                ViewBindings.findChildViewById(root, R.id.favourite_icon),
                ViewBindings.findChildViewById(root, R.id.item1),
                ViewBindings.findChildViewById(root, R.id.item2),
                ViewBindings.findChildViewById(root, R.id.item3),
                ViewBindings.findChildViewById(root, R.id.item4),
                ViewBindings.findChildViewById(root, R.id.item5),
                ViewBindings.findChildViewById(root, R.id.item6),
                ViewBindings.findChildViewById(root, R.id.item7));
    }

    @Override
    public View getView() {
        return root;
    }
}
