package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding of layout menu_button: one entry row of a bottom-sheet menu. */
public final class ButtonBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView title;
    public final ImageView icon;

    private ButtonBinding(LinearLayout root, TextView title, ImageView icon) {
        this.root = root;
        this.title = title;
        this.icon = icon;
    }

    @Override public View getView() {
        return root;
    }

    public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_button, parent, false);
        if (attachToParent) parent.addView(root);
        TextView title = ViewBindings.findChildViewById(root, R.id.title);
        ImageView icon = ViewBindings.findChildViewById(root, R.id.icon);
        if (title == null || icon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(title == null ? R.id.title : R.id.icon));
        }
        return new ButtonBinding((LinearLayout) root, title, icon);
    }
}
