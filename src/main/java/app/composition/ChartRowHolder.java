package app.composition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.G0_2;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartRowHolder extends G0_2 {
    /**
     * Both views start null; the constructor only passes itemView on.
     */
    public LineChart chart;
    public TextView label;

    public ChartRowHolder(View itemView) {
        super(itemView);
    }
}
