package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/** View binding for the guides tab (layout 0x7f0d012f, champion_guides.xml): the guide list under a loading view. */
public final class GuidesBinding implements ViewProvider {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    public GuidesBinding(FrameLayout root, RecyclerView recyclerView, LoadingView loadingView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    @Override
    public View getView() {
        return root;
    }
}
