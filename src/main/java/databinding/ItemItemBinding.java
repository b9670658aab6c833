/*
 * Wraps item_item's LinearLayout root and caches its icon, name, touch trigger and reorder views,
 * each found once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for item_item.xml (one item of a build segment). */
public final class ItemItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView name;
    public final View touchTrigger;
    public final ImageView reorder;

    private ItemItemBinding(LinearLayout root) {
        this.root = root;
        // findViewById also checks root itself and returns null for an absent id, so each of these
        // fields can be null, and nothing here checks them.
        icon = root.findViewById(R.id.icon);
        name = root.findViewById(R.id.name);
        touchTrigger = root.findViewById(R.id.touch_trigger);
        reorder = root.findViewById(R.id.reorder);
    }

    @NonNull
    public static ItemItemBinding bind(@NonNull View root) {
        // Throws ClassCastException if root is not a LinearLayout.
        return new ItemItemBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
