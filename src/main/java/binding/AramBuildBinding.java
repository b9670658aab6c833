/*
 * Inflates aram_build.xml through inflate and keeps the ScrollView root and seven views found
 * under it as final fields. The page reads these fields instead of looking the views up again.
 * getRoot and getView return the same root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.PerksView;

import view.ViewProvider;

/** View binding for aram_build.xml (the ARAM build page). */
public final class AramBuildBinding implements ViewProvider {
    public final ScrollView root;
    public final ImageView imgChamp;
    public final TextView tvChamp;
    public final LinearLayout parentSummonerSpells;
    public final PerksView parentRunes;
    public final LinearLayout parentStartingItems;
    public final LinearLayout parentCoreItems;
    public final LinearLayout parentMiscItems;

    private AramBuildBinding(ScrollView root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks. None of these fields are checked.
        imgChamp = root.findViewById(R.id.img_champ);
        tvChamp = root.findViewById(R.id.tv_champ);
        parentSummonerSpells = root.findViewById(R.id.parent_summoner_spells);
        parentRunes = root.findViewById(R.id.parent_runes);
        parentStartingItems = root.findViewById(R.id.parent_starting_items);
        parentCoreItems = root.findViewById(R.id.parent_core_items);
        parentMiscItems = root.findViewById(R.id.parent_misc_items);
    }

    @NonNull
    public static AramBuildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.aram_build, parent, attach);
        // The cast expects the view that inflate returns to be a ScrollView.
        return new AramBuildBinding((ScrollView) root);
    }

    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @Override
    public View getView() {
        // ViewProvider callers get the same root that getRoot returns.
        return root;
    }
}
