/*
 * Holds a champion row's linear-layout root, champion icon and name text, each stored in a final
 * field as passed to the constructor; getView returns the root so the row can be handled as any
 * ViewProvider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormetec.fenteria.view.ChampionImageView;
import view.ViewProvider;

public final class ChampionRowBinding implements ViewProvider {
    public final LinearLayout rootView;

    public final ChampionImageView iconImage;
    public final TextView nameText;

    public ChampionRowBinding(
            LinearLayout rootView,
            ChampionImageView iconImage,
            TextView nameText
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.nameText = nameText;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
