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

/** View binding for champion_info_stats_item.xml: the champion page's base stats row. */
public final class ItemStatsBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView statHealth;
    public final TextView statHealthRegen;
    public final TextView statMana;
    public final TextView statManaRegen;
    public final TextView statRange;
    public final TextView statAtkDamage;
    public final TextView statAtkSpeed;
    public final TextView statArmor;
    public final TextView statMagicRes;
    public final TextView statMovSpeed;

    public ItemStatsBinding(@NonNull LinearLayout root, @NonNull TextView statHealth, @NonNull TextView statHealthRegen, @NonNull TextView statMana, @NonNull TextView statManaRegen, @NonNull TextView statRange, @NonNull TextView statAtkDamage, @NonNull TextView statAtkSpeed, @NonNull TextView statArmor, @NonNull TextView statMagicRes, @NonNull TextView statMovSpeed) {
        this.root = root;
        this.statHealth = statHealth;
        this.statHealthRegen = statHealthRegen;
        this.statMana = statMana;
        this.statManaRegen = statManaRegen;
        this.statRange = statRange;
        this.statAtkDamage = statAtkDamage;
        this.statAtkSpeed = statAtkSpeed;
        this.statArmor = statArmor;
        this.statMagicRes = statMagicRes;
        this.statMovSpeed = statMovSpeed;
    }

    @NonNull
    public static ItemStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.champion_info_stats_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemStatsBinding((LinearLayout) root, root.findViewById(R.id.statHealth), root.findViewById(R.id.statHealthRegen), root.findViewById(R.id.statMana), root.findViewById(R.id.statManaRegen), root.findViewById(R.id.statRange), root.findViewById(R.id.statAtkDamage), root.findViewById(R.id.statAtkSpeed), root.findViewById(R.id.statArmor), root.findViewById(R.id.statMagicRes), root.findViewById(R.id.statMovSpeed));
    }

    @Override
    public View getView() {
        return root;
    }
}
