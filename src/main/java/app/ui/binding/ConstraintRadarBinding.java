/*
 * Binds a ConstraintLayout that holds a ProgressBar and a RadarChart and exposes both as fields.
 * getView() returns the root. Creation goes through the static inflate(), which hands the work to
 * a separate singleton inflater and casts its result.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.RadarChart;

import view.ViewProvider;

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

    @Override public final View getView() {
        return root;
    }


    /** Inflates layout champion_ratings_item through ChampionRatingsItemInflater, which checks each view. */
    public static ConstraintRadarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // If the inflater returns any other binding type, this cast throws ClassCastException. The
        // arguments, including attachToParent, reach the inflater unchanged.
        return (ConstraintRadarBinding) com.dormetec.fenteria.encyclopedia.championinfo.ChampionRatingsItemInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
