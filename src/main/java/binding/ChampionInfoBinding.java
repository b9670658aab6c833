package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.view.ChampionImageView;

import org.apmem.tools.layouts.FlowLayout;

import view.ViewProvider;

/**
 * View binding for row_champion_role.xml (a champion row of the team composition's analysis), in the
 * shape of app.ui.binding.ChampionInfoBinding3: titleText is the champion's icon, icon its name (with
 * the role drawn beside it), subtitleText the tags; viewType is the caller's layout kind (3).
 */
public final class ChampionInfoBinding implements ViewProvider {
    public final LinearLayout rootView;
    public final ChampionImageView titleText;
    public final TextView icon;
    public final FlowLayout subtitleText;
    public final int viewType;

    public ChampionInfoBinding(@NonNull LinearLayout rootView, @NonNull ChampionImageView titleText,
            @NonNull TextView icon, @NonNull FlowLayout subtitleText, int viewType) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }
}
