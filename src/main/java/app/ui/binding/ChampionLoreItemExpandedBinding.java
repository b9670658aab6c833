package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for champion_lore_item_expanded.xml: the champion page's lore row, expanded, with the release date. */
public final class ChampionLoreItemExpandedBinding implements ViewProvider {
    public final LinearLayout root;
    public final LinearLayout container;
    public final TextView labelView;
    public final TextView dateView;

    public ChampionLoreItemExpandedBinding(@NonNull LinearLayout root, @NonNull LinearLayout container, @NonNull TextView labelView, @NonNull TextView dateView) {
        this.root = root;
        this.container = container;
        this.labelView = labelView;
        this.dateView = dateView;
    }

    @NonNull
    public static ChampionLoreItemExpandedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.champion_lore_item_expanded, parent, false);
        if (attachToParent) parent.addView(root);
        return new ChampionLoreItemExpandedBinding((LinearLayout) root, root.findViewById(R.id.container), root.findViewById(R.id.labelView), root.findViewById(R.id.dateView));
    }

    @Override
    public View getView() {
        return root;
    }
}
