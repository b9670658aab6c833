package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dormetec.fenteria.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import view.ViewProvider;

/** View binding for champion_skills_title_item.xml: the title row above the champion page's skills: the rank chips and the options button. */
public final class ChampionSkillsTitleItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final ChipGroup toggleContainer;
    public final Chip chipA;
    public final Chip chipB;
    public final ImageView actionView;

    public ChampionSkillsTitleItemBinding(@NonNull LinearLayout root, @NonNull ChipGroup toggleContainer, @NonNull Chip chipA, @NonNull Chip chipB, @NonNull ImageView actionView) {
        this.root = root;
        this.toggleContainer = toggleContainer;
        this.chipA = chipA;
        this.chipB = chipB;
        this.actionView = actionView;
    }

    @NonNull
    public static ChampionSkillsTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.champion_skills_title_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new ChampionSkillsTitleItemBinding((LinearLayout) root, root.findViewById(R.id.toggleContainer), root.findViewById(R.id.chipA), root.findViewById(R.id.chipB), root.findViewById(R.id.actionView));
    }

    @Override
    public View getView() {
        return root;
    }
}
