/*
 * Binds the header of a meta card, finding its title, icon and subtitle once in the private
 * constructor. bind is the only way to get an instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for champion_info_general.xml (the champion header of a meta card). */
public final class ChampionInfoBinding implements ViewProvider {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final ImageView icon;
    public final TextView subtitleText;

    /**
     * The lookups are not checked, so an id missing from the layout leaves its field null and
     * shows up only when that field is used.
     */
    private ChampionInfoBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.title_text);
        icon = rootView.findViewById(R.id.icon);
        subtitleText = rootView.findViewById(R.id.subtitle_text);
    }

    @NonNull
    public static ChampionInfoBinding bind(@NonNull View view) {
        // The passed view must be the ConstraintLayout root, or the cast throws
        // ClassCastException.
        return new ChampionInfoBinding((ConstraintLayout) view);
    }

    @Override
    public View getView() {
        return rootView;
    }
}
