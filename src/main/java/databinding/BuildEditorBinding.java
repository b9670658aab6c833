package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for build_editor.xml (the build editor dialog). */
public final class BuildEditorBinding implements ViewProvider {
    public final LinearLayout root;
    public final RecyclerView itemList;
    public final Button addItemButton;
    public final Button confirmButton;

    private BuildEditorBinding(LinearLayout root) {
        this.root = root;
        itemList = root.findViewById(R.id.item_list);
        addItemButton = root.findViewById(R.id.add_item_button);
        confirmButton = root.findViewById(R.id.confirm_button);
    }

    @NonNull
    public static BuildEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.build_editor, parent, false);
        if (attachToParent) parent.addView(root);
        return new BuildEditorBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
