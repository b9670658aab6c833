package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for all_my_builds_header_item.xml: a champion's header in the list of all builds. */
public final class AllMyBuildsHeaderItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final LinearLayout headerLayout;
    public final ImageView icon;
    public final TextView title;

    private AllMyBuildsHeaderItemBinding(LinearLayout root) {
        this.root = root;
        this.headerLayout = root;
        icon = ViewBindings.findChildViewById(root, R.id.header_icon);
        title = ViewBindings.findChildViewById(root, R.id.header_title);
    }

    @NonNull
    public static AllMyBuildsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.all_my_builds_header_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new AllMyBuildsHeaderItemBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
