package app.composition;

import com.dormetec.fenteria.scrape.obj.ServerCggData;

import java.util.ArrayList;

public final class DamageGraphModel {
    public final double rating;
    public final ServerCggData.DamageDealt damage;
    public final ChartBundle chartData;
    public final ArrayList summaries;
    public final ArrayList lineEntries;
    public final ArrayList barEntries;
    public final ArrayList labels;

    public DamageGraphModel(double rating, ServerCggData.DamageDealt damage, ChartBundle chartData, ArrayList summaries) {
        // Only summaries comes from the caller. The line, bar and label lists always start empty
        // and belong to this model.
        ArrayList lineEntries = new ArrayList();
        ArrayList barEntries = new ArrayList();
        ArrayList labels = new ArrayList();
        this.rating = rating;
        this.damage = damage;
        this.chartData = chartData;
        this.summaries = summaries;
        this.lineEntries = lineEntries;
        this.barEntries = barEntries;
        this.labels = labels;
    }
}
