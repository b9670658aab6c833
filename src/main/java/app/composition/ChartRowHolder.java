/*
 * A recycler row holder for a line chart and a text label. Both view fields start null and must be
 * assigned after construction.
 */
package app.composition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartRowHolder extends RecyclerView.ViewHolder {
    public LineChart chart;
    public TextView label;

    public ChartRowHolder(View itemView) {
        super(itemView);
    }
}
