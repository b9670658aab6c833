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

/** View binding for champion_info_passive_item.xml: the champion page's passive row; button wraps the icon and carries the ability video address as its tag. */
public final class ButtonHolder implements ViewProvider {
    public final LinearLayout root;
    public final View divider;
    public final FrameLayout button;
    public final ImageView icon;
    public final TextView nameView;
    public final TextView cooldownView;
    public final TextView descriptionView;

    public ButtonHolder(@NonNull LinearLayout root, @NonNull View divider, @NonNull FrameLayout button, @NonNull ImageView icon, @NonNull TextView nameView, @NonNull TextView cooldownView, @NonNull TextView descriptionView) {
        this.root = root;
        this.divider = divider;
        this.button = button;
        this.icon = icon;
        this.nameView = nameView;
        this.cooldownView = cooldownView;
        this.descriptionView = descriptionView;
    }

    @NonNull
    public static ButtonHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.champion_info_passive_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new ButtonHolder((LinearLayout) root, root.findViewById(R.id.divider), root.findViewById(R.id.button), root.findViewById(R.id.icon), root.findViewById(R.id.nameView), root.findViewById(R.id.cooldownView), root.findViewById(R.id.descriptionView));
    }

    @Override
    public View getView() {
        return root;
    }
}
