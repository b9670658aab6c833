/*
 * Holds a LinearLayout row with a ChampionImageView and a name TextView. getView() hands out the
 * row, and callers fill the two children through the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.view.ChampionImageView;

import view.ViewProvider;

public final class ChampionImageBinding implements ViewProvider {
    public final LinearLayout root;
    public final ChampionImageView championImage;
    public final TextView nameView;

    public ChampionImageBinding(
        @NonNull LinearLayout root,
        @NonNull ChampionImageView championImage,
        @NonNull TextView nameView
    ) {
        this.root = root;
        this.championImage = championImage;
        this.nameView = nameView;
    }

    @Override public final View getView() {
        return root;
    }

}
