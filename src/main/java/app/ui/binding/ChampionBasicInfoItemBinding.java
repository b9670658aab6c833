/*
 * Holds the champion page header's views as public final fields: a root ConstraintLayout, three
 * buttons, a shaped image and five text views. An instance comes either from the public
 * constructor, given views that are already found, or from inflate, which hands the work to a
 * singleton inflater and casts what it returns. getView exposes the root, so the header fits
 * wherever a ViewProvider is expected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionBasicInfoItemInflater;

import view.ViewProvider;

/** View binding of layout champion_basic_info_item: the champion page's header (icon, name, title, roles, prices and three buttons). */
public final class ChampionBasicInfoItemBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final Button applyButton;
    public final Button backButton;
    public final Button clearButton;
    public final ShapeableImageView heroImage;
    public final TextView heroSubtitle;
    public final TextView heroTitle;
    public final TextView imageSubtitleText;
    public final TextView imageTitleText;
    public final TextView title;

    /**
     * Stores the references exactly as given, with no lookups or null checks, so each argument
     * must already belong to the inflated header.
     */
    public ChampionBasicInfoItemBinding(ConstraintLayout root, Button applyButton, Button backButton, Button clearButton, ShapeableImageView heroImage, TextView heroSubtitle, TextView heroTitle, TextView imageSubtitleText, TextView imageTitleText, TextView title) {
        this.root = root;
        this.applyButton = applyButton;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.heroImage = heroImage;
        this.heroSubtitle = heroSubtitle;
        this.heroTitle = heroTitle;
        this.imageSubtitleText = imageSubtitleText;
        this.imageTitleText = imageTitleText;
        this.title = title;
    }

    @Override public View getView() {
        return root;
    }

    /** Inflates through ChampionBasicInfoItemInflater, which checks each view. */
    public static ChampionBasicInfoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast means invoke must return an instance of this class, or ClassCastException is
        // thrown here. Whether parent is used and whether the view gets attached is left to that
        // call.
        return (ChampionBasicInfoItemBinding) ChampionBasicInfoItemInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
