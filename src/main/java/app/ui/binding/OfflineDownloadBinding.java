package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

/** The offline download screen (layout fragment_offline_download): a frame with a progress bar and the list. */
public final class OfflineDownloadBinding implements ViewProvider {
    public final FrameLayout root;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public OfflineDownloadBinding(FrameLayout root, ProgressBar progressBar, RecyclerView recyclerView) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override public final View getView() {
        return root;
    }
}
