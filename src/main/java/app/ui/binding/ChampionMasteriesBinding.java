package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** One player's gold on the esports game page: champion icon, name, gold and a bar. */
public final class ChampionMasteriesBinding implements ViewProvider {
    public final ConstraintLayout layout;
    public final ImageView championImage;
    public final TextView nameView;
    public final TextView goldView;
    public final ProgressBar progressBar;

    private ChampionMasteriesBinding(ConstraintLayout layout) {
        this.layout = layout;
        this.championImage = layout.findViewById(R.id.championImage);
        this.nameView = layout.findViewById(R.id.gold_player_name);
        this.goldView = layout.findViewById(R.id.gold_value);
        this.progressBar = layout.findViewById(R.id.progress);
    }

    @Override
    public View getView() {
        return layout;
    }

    public static ChampionMasteriesBinding bind(View rootView) {
        return new ChampionMasteriesBinding((ConstraintLayout) rootView);
    }
}
