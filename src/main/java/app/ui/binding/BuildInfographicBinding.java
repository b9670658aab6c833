/*
 * Inflates the build infographic screen and keeps its zoom layout, content container, overlay and
 * loading view, each found once by id under the frame root. inflate is the only way to get one,
 * since the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import com.otaliastudios.zoom.ZoomLayout;

import view.ViewProvider;

/** View binding for fragment_build_infographic.xml (the build infographic screen). */
public final class BuildInfographicBinding implements ViewProvider {
    public final FrameLayout root;
    public final ZoomLayout zoomLayout;
    public final FrameLayout container;
    public final View overlay;
    public final LoadingView loadingView;

    private BuildInfographicBinding(FrameLayout root) {
        this.root = root;
        // Each lookup walks the whole tree under root and yields null if the id is absent; none of
        // the four results is checked.
        zoomLayout = root.findViewById(R.id.zoomLayout);
        container = root.findViewById(R.id.container);
        overlay = root.findViewById(R.id.overlay);
        loadingView = root.findViewById(R.id.loadingView);
    }

    @NonNull
    public static BuildInfographicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_build_infographic, parent, false);
        // attachToParent is honoured by hand after inflating, so a null parent works only when it
        // is false.
        if (attachToParent) parent.addView(root);
        return new BuildInfographicBinding((FrameLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
