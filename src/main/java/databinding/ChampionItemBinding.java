package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dormetec.fenteria.view.HexagonView;
import com.dormetec.fenteria.view.SquareImageView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for layout/list_item_tft_champion.xml, as Android generates it. */
public final class ChampionItemBinding implements ViewBinding, ViewProvider {
    public final ConstraintLayout rootView;
    public final TextView cost;
    public final TextView dps;
    public final TextView hp;
    public final SquareImageView portrait;
    public final TextView name;
    public final TextView stars;
    public final HexagonView trait1;
    public final HexagonView trait2;
    public final HexagonView trait3;

    public ChampionItemBinding(ConstraintLayout rootView, TextView cost, TextView dps, TextView hp, SquareImageView portrait, TextView name, TextView stars, HexagonView trait1, HexagonView trait2, HexagonView trait3) {
        this.rootView = rootView;
        this.cost = cost;
        this.dps = dps;
        this.hp = hp;
        this.portrait = portrait;
        this.name = name;
        this.stars = stars;
        this.trait1 = trait1;
        this.trait2 = trait2;
        this.trait3 = trait3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public static ChampionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChampionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_tft_champion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChampionItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cost;
            TextView cost = rootView.findViewById(id);
            if (cost == null) {
                break missingId;
            }
            id = R.id.dps;
            TextView dps = rootView.findViewById(id);
            if (dps == null) {
                break missingId;
            }
            id = R.id.hp;
            TextView hp = rootView.findViewById(id);
            if (hp == null) {
                break missingId;
            }
            id = R.id.icon;
            SquareImageView portrait = rootView.findViewById(id);
            if (portrait == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }
            id = R.id.range;
            TextView stars = rootView.findViewById(id);
            if (stars == null) {
                break missingId;
            }
            id = R.id.trait1;
            HexagonView trait1 = rootView.findViewById(id);
            if (trait1 == null) {
                break missingId;
            }
            id = R.id.trait2;
            HexagonView trait2 = rootView.findViewById(id);
            if (trait2 == null) {
                break missingId;
            }
            id = R.id.trait3;
            HexagonView trait3 = rootView.findViewById(id);
            if (trait3 == null) {
                break missingId;
            }
            return new ChampionItemBinding((ConstraintLayout) rootView, cost, dps, hp, portrait, name, stars, trait1, trait2, trait3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
