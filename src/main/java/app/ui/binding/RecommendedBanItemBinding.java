/*
 * Holds the views of one recommended-ban row: the FrameLayout root, an inner LinearLayout
 * container, the champion image and name, and three texts for ban, pick and win rates. The
 * constructor only stores what the caller found. getView exposes the root to code that takes any
 * ViewProvider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.view.ChampionImageView;

import view.ViewProvider;

/** View binding for recommended_ban_item.xml (made by RecommendedBanItemInflater): one recommended ban. */
public final class RecommendedBanItemBinding implements ViewProvider {
    public final FrameLayout root;
    public final TextView banRateText;
    public final TextView championName;
    public final LinearLayout container;
    public final ChampionImageView championImage;
    public final TextView pickRateText;
    public final TextView winRateText;

    /**
     * Parameter order differs from the order a reader might expect; callers must pass the three
     * rate TextViews in the positions declared here, since all share one type and a swap would not
     * fail to compile.
     */
    public RecommendedBanItemBinding(@NonNull FrameLayout root, @NonNull TextView banRateText,
            @NonNull TextView championName, @NonNull LinearLayout container,
            @NonNull ChampionImageView championImage, @NonNull TextView pickRateText,
            @NonNull TextView winRateText) {
        this.root = root;
        this.banRateText = banRateText;
        this.championName = championName;
        this.container = container;
        this.championImage = championImage;
        this.pickRateText = pickRateText;
        this.winRateText = winRateText;
    }

    @Override
    public View getView() {
        return root;
    }
}
