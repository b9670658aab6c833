/*
 * Gives typed access to the lore screen: a close button, a splash image, three text views, their
 * content container and a loading view. inflate leads to bind, which looks up all seven children
 * in a fixed order. bind throws on the first one missing and names it by resource name. The object
 * keeps only final references set once, and getRoot and getView return the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dormetec.fenteria.view.LoadingView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for layout/fragment_champion_lore.xml, as Android generates it. */
public final class ChampionLoreBinding implements ViewBinding, ViewProvider {
    public final ConstraintLayout rootView;
    public final ImageButton closeButton;
    public final ImageView splashImage;
    public final TextView nameText;
    public final TextView titleText;
    public final TextView loreText;
    public final LinearLayout contentView;
    public final LoadingView loadingView;

    public ChampionLoreBinding(ConstraintLayout rootView, ImageButton closeButton, ImageView splashImage, TextView nameText, TextView titleText, TextView loreText, LinearLayout contentView, LoadingView loadingView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.splashImage = splashImage;
        this.nameText = nameText;
        this.titleText = titleText;
        this.loreText = loreText;
        this.contentView = contentView;
        this.loadingView = loadingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public static ChampionLoreBinding inflate(LayoutInflater inflater) {
        // Passing a null parent and false inflates the root detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ChampionLoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False makes the inflater return the layout root itself. Attaching is done by hand, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_champion_lore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChampionLoreBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so on a break it holds the view that was not found.
        // With splash_image missing, the search stops there and name_text onward are never looked
        // up. findViewById searches rootView and all its descendants.
        missingId: {
            id = R.id.close_button;
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.splash_image;
            ImageView splashImage = rootView.findViewById(id);
            if (splashImage == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.lore_text;
            TextView loreText = rootView.findViewById(id);
            if (loreText == null) {
                break missingId;
            }
            id = R.id.content_view;
            LinearLayout contentView = rootView.findViewById(id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            LoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            // Reaching this line means all seven lookups returned views; the root must still be a
            // ConstraintLayout for the cast.
            return new ChampionLoreBinding((ConstraintLayout) rootView, closeButton, splashImage, nameText, titleText, loreText, contentView, loadingView);
        }
        // getResourceName expands the id into package:type/name form for the message. It throws
        // NotFoundException itself if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
