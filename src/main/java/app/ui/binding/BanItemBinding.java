/*
 * Inflates one champion row of the bans list and looks up its image, name and three rate texts
 * once, in the private constructor, so binding a row later touches only fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ChampionImageView;

import view.ViewProvider;

/** View binding for ban_item.xml: one champion of the bans by popularity. */
public final class BanItemBinding implements ViewProvider {
    public final FrameLayout root;
    public final ChampionImageView championImage;
    public final TextView name;
    public final TextView pickRate;
    public final TextView banRate;
    public final TextView winRate;

    private BanItemBinding(FrameLayout root) {
        this.root = root;
        // findViewById searches the root and its whole subtree; an id that is not there leaves the
        // field null.
        championImage = root.findViewById(R.id.iv_champion);
        name = root.findViewById(R.id.champion_name);
        pickRate = root.findViewById(R.id.pick_rate);
        banRate = root.findViewById(R.id.ban_rate);
        winRate = root.findViewById(R.id.win_rate);
    }

    @NonNull
    public static BanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only lends layout params; the root must
        // be a FrameLayout for the cast below.
        View root = inflater.inflate(R.layout.ban_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new BanItemBinding((FrameLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
