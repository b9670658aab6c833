/*
 * Holds a ConstraintLayout root with a title TextView and a HexagonView. getView() returns the
 * root, and callers set the title and the hexagon through the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.view.HexagonView;

import view.ViewProvider;

public final class HexagonItemBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView titleView;
    public final HexagonView hexagonView;

    public HexagonItemBinding(
        @NonNull ConstraintLayout root,
        @NonNull TextView titleView,
        @NonNull HexagonView hexagonView
    ) {
        this.root = root;
        this.titleView = titleView;
        this.hexagonView = hexagonView;
    }

    @Override public final View getView() {
        return root;
    }

}
