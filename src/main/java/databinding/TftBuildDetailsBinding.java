/*
 * Stores a build details screen's views supplied by the caller: a FrameLayout root, an
 * ImageButton, a ConstraintLayout, the championsLayout and traitsLayout FlowLayouts, a
 * TftHexFieldView and a LoadingView. No lookup happens here. The constructor keeps each reference
 * as given, and getView returns root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.view.LoadingView;
import com.dormetec.fenteria.view.TftHexFieldView;

import org.apmem.tools.layouts.FlowLayout;

import view.ViewProvider;

/** View binding for fragment_tft_build_details.xml (TftBuildDetailsFragment looks its views up itself). */
public final class TftBuildDetailsBinding implements ViewProvider {
    public final FrameLayout root;
    public final ImageButton button;
    public final ConstraintLayout constraintLayout;
    public final FlowLayout championsLayout;
    public final FlowLayout traitsLayout;
    public final TftHexFieldView hexField;
    public final LoadingView loadingView;

    public TftBuildDetailsBinding(@NonNull FrameLayout root, @NonNull ImageButton button, @NonNull ConstraintLayout constraintLayout,
            @NonNull FlowLayout championsLayout, @NonNull FlowLayout traitsLayout, @NonNull TftHexFieldView hexField,
            @NonNull LoadingView loadingView) {
        // The fields are final, so swapping a view means building a new binding.
        this.root = root;
        this.button = button;
        this.constraintLayout = constraintLayout;
        this.championsLayout = championsLayout;
        this.traitsLayout = traitsLayout;
        this.hexField = hexField;
        this.loadingView = loadingView;
    }

    @Override
    public View getView() {
        return root;
    }
}
