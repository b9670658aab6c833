package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.view.ItemFilterView;

import view.ViewProvider;

/**
 * FrameLayout root with an overlay view and an ItemFilterView; the references are final.
 */
public final class FrameItemFilterBinding implements ViewProvider {
    public final FrameLayout root;
    public final View overlay;
    public final ItemFilterView filterView;

    public FrameItemFilterBinding(
        @NonNull FrameLayout root,
        @NonNull View overlay,
        @NonNull ItemFilterView filterView
    ) {
        this.root = root;
        this.overlay = overlay;
        this.filterView = filterView;
    }

    @NonNull
    public static FrameItemFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.frame_item_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FrameItemFilterBinding((FrameLayout) root, root.findViewById(com.dormetec.fenteria.R.id.item_filter_overlay),
            (ItemFilterView) root.findViewById(com.dormetec.fenteria.R.id.item_filter_sheet));
    }

    /**
     * Returns the frame root.
     */
    @Override public final View getView() {
        return root;
    }

}
