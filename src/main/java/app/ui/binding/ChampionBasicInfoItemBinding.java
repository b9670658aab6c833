package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for champion_basic_info_item.xml: the champion page's header row: icon, name, title, roles, prices and three buttons. */
public final class ChampionBasicInfoItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView nameView;
    public final TextView titleView;
    public final TextView roleView;
    public final TextView ratingAView;
    public final TextView ratingBView;
    public final Button buttonA;
    public final Button buttonB;
    public final Button buttonC;

    public ChampionBasicInfoItemBinding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull TextView nameView, @NonNull TextView titleView, @NonNull TextView roleView, @NonNull TextView ratingAView, @NonNull TextView ratingBView, @NonNull Button buttonA, @NonNull Button buttonB, @NonNull Button buttonC) {
        this.root = root;
        this.icon = icon;
        this.nameView = nameView;
        this.titleView = titleView;
        this.roleView = roleView;
        this.ratingAView = ratingAView;
        this.ratingBView = ratingBView;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
    }

    @NonNull
    public static ChampionBasicInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.champion_basic_info_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new ChampionBasicInfoItemBinding((LinearLayout) root, root.findViewById(R.id.icon), root.findViewById(R.id.nameView), root.findViewById(R.id.titleView), root.findViewById(R.id.roleView), root.findViewById(R.id.ratingAView), root.findViewById(R.id.ratingBView), root.findViewById(R.id.buttonA), root.findViewById(R.id.buttonB), root.findViewById(R.id.buttonC));
    }

    @Override
    public View getView() {
        return root;
    }
}
