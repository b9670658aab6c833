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

/** View binding for dialog_add_build_segment.xml. */
public final class AddBuildSegmentBinding implements ViewProvider {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final Button cancel;
    public final Button confirm;

    private AddBuildSegmentBinding(LinearLayout root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
        cancel = root.findViewById(R.id.cancel);
        confirm = root.findViewById(R.id.confirm);
    }

    @NonNull
    public static AddBuildSegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_build_segment, parent, false);
        if (attachToParent) parent.addView(root);
        return new AddBuildSegmentBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
