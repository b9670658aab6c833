package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for champion_info_skill_item.xml: the champion page's skill row; button wraps the icon and carries the ability video address as its tag. */
public final class ButtonHolder22 implements ViewProvider {
    public final LinearLayout root;
    public final FrameLayout button;
    public final ImageView iconView;
    public final TextView keyView;
    public final TextView nameView;
    public final TextView descriptionView;
    public final TextView costView;
    public final TextView cooldownView;
    public final TextView rangeView;

    public ButtonHolder22(@NonNull LinearLayout root, @NonNull FrameLayout button, @NonNull ImageView iconView, @NonNull TextView keyView, @NonNull TextView nameView, @NonNull TextView descriptionView, @NonNull TextView costView, @NonNull TextView cooldownView, @NonNull TextView rangeView) {
        this.root = root;
        this.button = button;
        this.iconView = iconView;
        this.keyView = keyView;
        this.nameView = nameView;
        this.descriptionView = descriptionView;
        this.costView = costView;
        this.cooldownView = cooldownView;
        this.rangeView = rangeView;
    }

    @NonNull
    public static ButtonHolder22 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.champion_info_skill_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new ButtonHolder22((LinearLayout) root, root.findViewById(R.id.button), root.findViewById(R.id.iconView), root.findViewById(R.id.keyView), root.findViewById(R.id.nameView), root.findViewById(R.id.descriptionView), root.findViewById(R.id.costView), root.findViewById(R.id.cooldownView), root.findViewById(R.id.rangeView));
    }

    @Override
    public View getView() {
        return root;
    }
}
