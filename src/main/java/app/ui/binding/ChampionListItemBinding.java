/*
 * Inflates the champion list item layout and binds a card root with a champion portrait, name,
 * level label and a label text. inflate checks a chain of views in a fixed order. It keeps four of
 * them as fields and checks the others only for presence. It throws with the id of the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.support.ViewFinder;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ChampionImageView;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

public final class ChampionListItemBinding implements ViewProvider {
    public final MaterialCardView root;
    public final MaterialCardView cardView;
    public final ChampionImageView iconChampion;
    public final TextView textChampionName;
    public final TextView textLevel;
    public final TextView textLabel;

    public ChampionListItemBinding(MaterialCardView root, MaterialCardView cardView,
                                   ChampionImageView iconChampion, TextView textChampionName,
                                   TextView textLevel, TextView textLabel) {
        this.root = root;
        this.cardView = cardView;
        this.iconChampion = iconChampion;
        this.textChampionName = textChampionName;
        this.textLevel = textLevel;
        this.textLabel = textLabel;
    }

    /**
     * parent must not be null when attachToParent is true, because it is used directly for
     * addView. With attachToParent false it may be null.
     */
    public static ChampionListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand afterwards. That way the
        // returned view is always the item's own root, never the parent, while a given parent
        // still supplies its layout parameters.
        View view = inflater.inflate(R.layout.item_champion_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // This cast throws ClassCastException if the layout's root is not a MaterialCardView.
        MaterialCardView root = (MaterialCardView) view;
        // id is moved forward just before each lookup, so a failed lookup leaves its own id here
        // for the error message.
        int id = R.id.linearContainer;

        // linearContainer, infoLayout, linearBuild, textBuild, linearProgress and textValue are
        // only checked for presence and are not stored.
        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearContainer) != null) {
            id = R.id.infoLayout;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, R.id.infoLayout) != null) {
                id = R.id.iconChampion;
                ChampionImageView iconChampion = (ChampionImageView) ViewFinder.findChildViewById(view,
                        R.id.iconChampion);
                if (iconChampion != null) {
                    id = R.id.textChampionName;
                    TextView textChampionName = (TextView) ViewFinder.findChildViewById(view, R.id.textChampionName);
                    if (textChampionName != null) {
                        id = R.id.linearBuild;
                        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearBuild) != null) {
                            id = R.id.textLevel;
                            TextView textLevel = (TextView) ViewFinder.findChildViewById(view, R.id.textLevel);
                            if (textLevel != null) {
                                id = R.id.textBuild;
                                if ((TextView) ViewFinder.findChildViewById(view, R.id.textBuild) != null) {
                                    id = R.id.linearProgress;
                                    if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearProgress) != null) {
                                        id = R.id.textLabel;
                                        TextView textLabel = (TextView) ViewFinder.findChildViewById(view, R.id.textLabel);
                                        if (textLabel != null) {
                                            id = R.id.textValue;
                                            if ((TextView) ViewFinder.findChildViewById(view, R.id.textValue) != null) {
                                                // root is passed twice, so the cardView field and
                                                // root are the same card.
                                                return new ChampionListItemBinding(root, root,
                                                        iconChampion, textChampionName, textLevel, textLabel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName gives the full name of the id
        // recorded last.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getView() {
        return root;
    }
}
