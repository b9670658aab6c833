package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.RadarChart;

import view.ViewProvider;

/**
 * ConstraintLayout root with a ProgressBar and a RadarChart; all three are final.
 */
public final class ConstraintRadarBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final RadarChart radarChart;

    public ConstraintRadarBinding(
        @NonNull ConstraintLayout root,
        @NonNull ProgressBar progressBar,
        @NonNull RadarChart radarChart
    ) {
        this.root = root;
        this.progressBar = progressBar;
        this.radarChart = radarChart;
    }

    /** Inflates champion_ratings_item.xml. */
    @NonNull
    public static ConstraintRadarBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.champion_ratings_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new ConstraintRadarBinding((ConstraintLayout) root, root.findViewById(com.dormetec.fenteria.R.id.progressBar), root.findViewById(com.dormetec.fenteria.R.id.radarChart));
    }

    /**
     * Returns the root, not the chart.
     */
    @Override public final View getView() {
        return root;
    }

}
