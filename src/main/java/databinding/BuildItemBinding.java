package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for item_build_item.xml (one item row of the build editor). */
public final class BuildItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView nameText;
    public final TextView descriptionText;
    public final ImageView removeButton;
    public final ImageView dragHandle;

    private BuildItemBinding(LinearLayout root) {
        this.root = root;
        icon = root.findViewById(R.id.icon);
        nameText = root.findViewById(R.id.name_text);
        descriptionText = root.findViewById(R.id.description_text);
        removeButton = root.findViewById(R.id.remove_button);
        dragHandle = root.findViewById(R.id.drag_handle);
    }

    @NonNull
    public static BuildItemBinding bind(@NonNull View root) {
        return new BuildItemBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
