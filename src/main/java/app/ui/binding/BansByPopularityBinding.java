/*
 * Holds the bans-by-popularity screen's frame root, its list and its loading view, stored as the
 * caller passes them; getView returns the frame so the screen can be used as a ViewProvider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/** View binding for bans_by_popularity.xml (BansByPopularityFragment looks its views up itself). */
public final class BansByPopularityBinding implements ViewProvider {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    /**
     * Nothing is inflated or searched here.
     */
    public BansByPopularityBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView,
            @NonNull LoadingView loadingView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    @Override
    public View getView() {
        return root;
    }
}
