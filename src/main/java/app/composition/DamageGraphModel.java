/*
 * An immutable container for a rating, damage figures, a chart bundle and graph node summaries. It
 * also has three string lists that start empty.
 */
package app.composition;

import com.dormetec.fenteria.scrape.obj.ServerCggData;

import com.dormetec.fenteria.scrape.obj.GraphData;

import java.util.ArrayList;

public final class DamageGraphModel {
    public final double rating;
    public final ServerCggData.DamageDealt damage;
    public final ChartBundle chartData;
    public final ArrayList<GraphData.GraphNode> summaries;
    public final ArrayList<String> lineEntries;
    public final ArrayList<String> barEntries;
    public final ArrayList<String> labels;

    public DamageGraphModel(double rating, ServerCggData.DamageDealt damage, ChartBundle chartData, ArrayList<GraphData.GraphNode> summaries) {
        // These three lists are created empty and never filled here. The final fields fix only the
        // references, so callers can still add entries after construction.
        ArrayList<String> lineEntries = new ArrayList<>();
        ArrayList<String> barEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        this.rating = rating;
        this.damage = damage;
        this.chartData = chartData;
        this.summaries = summaries;
        this.lineEntries = lineEntries;
        this.barEntries = barEntries;
        this.labels = labels;
    }
}
