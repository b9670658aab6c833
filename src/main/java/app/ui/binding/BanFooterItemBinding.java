package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import view.ViewProvider;

/** View binding for ban_footer_item.xml (made by BanFooterItemInflater): the gap after a ban list. */
public final class BanFooterItemBinding implements ViewProvider {
    public final FrameLayout root;

    public BanFooterItemBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    public View getView() {
        return root;
    }
}
