/*
 * Collects the chart widgets of R.layout.fragment_charts under a FrameLayout root: the charting
 * library's horizontal bar, line and pie charts, a FlowLayout for the legend, a LoadingView and a
 * LinearLayout of spinners. inflate resolves the views through bind, which checks six ids in turn
 * and fails on the first missing one. The public constructor instead lets a caller assemble the
 * binding from views it already holds, with no checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.dormetec.fenteria.view.LoadingView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import org.apmem.tools.layouts.FlowLayout;

/** View binding of layout fragment_charts.xml, made as Android makes it. */
public final class ChartsBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalBarChart barChart;

  @NonNull
  public final FlowLayout legendContainer;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final PieChart pieChart;

  /**
   * Named flowLayout but typed LinearLayout and bound to R.id.chart_spinners; the legend's
   * FlowLayout is legendContainer.
   */
  @NonNull
  public final LinearLayout flowLayout;

  /**
   * Public, so code outside bind can build the object; nothing here checks that the views belong
   * to the same layout.
   */
  public ChartsBinding(@NonNull FrameLayout rootView, @NonNull HorizontalBarChart barChart, @NonNull FlowLayout legendContainer, @NonNull LineChart lineChart, @NonNull LoadingView loading, @NonNull PieChart pieChart, @NonNull LinearLayout flowLayout) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.legendContainer = legendContainer;
    this.lineChart = lineChart;
    this.loading = loading;
    this.pieChart = pieChart;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static ChartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar_chart;
      HorizontalBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.legend_container;
      FlowLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      // The id is loading_view while the field is loading, so a missing view is reported as
      // loading_view in the exception.
      id = R.id.loading_view;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // This is the last lookup, so a missing chart_spinners is reported only when all five
      // earlier views were found.
      id = R.id.chart_spinners;
      LinearLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      // Requires the inflated root to be a FrameLayout, or the cast throws.
      return new ChartsBinding((FrameLayout) rootView, barChart, legendContainer, lineChart, loading, pieChart, flowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
