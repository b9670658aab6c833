/*
 * Shows one composition as a page inside DrameDexAnalysisTabbedFragment, and builds chart line
 * data for such pages. When its view is created it reads its composition index from the arguments.
 * It then passes the parent fragment, itself and that index to an AnalysisObserver, which runs
 * through AppServices once services are ready. The companion's createLineDataSet turns graph nodes
 * into a styled LineDataSet and widens a caller-owned min/max array as it goes, so one array can
 * collect the range over several sets.
 */
package com.dormetec.fenteria.lol_composition

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.composition.AnalysisObserver
import app.extensions.resolveColorAttr
import services.AppServices
import app.ui.binding.FrameRecyclerListBinding
import app.ui2.BaseBindingFragment2
import colors.ColorUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.obj.GraphData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils

class DrameDexAnalysisFragment : BaseBindingFragment2<FrameRecyclerListBinding>() {
    val dataStore = AppServices.getInstance().dataStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        setBinding(
            FrameRecyclerListBinding.inflate(inflater, container, false)
        )

        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialises the chart library's Utils with this Context before any chart work on this
        // page.
        Utils.init(context)

        val args = requireArguments()
        // Fails fast with IllegalArgumentException when the index is missing, since getInt would
        // otherwise silently return 0.
        require(args.containsKey(DrameDexAnalysisTabbedFragment.ARG_COMPOSITION_INDEX))

        val index = args.getInt(DrameDexAnalysisTabbedFragment.ARG_COMPOSITION_INDEX)

        // The cast throws unless this page is hosted inside DrameDexAnalysisTabbedFragment.
        val fragment = parentFragment as DrameDexAnalysisTabbedFragment

        AppServices.getInstance().runWhenReady(false, AnalysisObserver(fragment, this, index))
    }

    companion object {
        /**
         * minMax is a two-element array, [0] the minimum and [1] the maximum, and is changed in
         * place. Nodes whose value is 0 or below are left out.
         */
        fun createLineDataSet(
            context: Context,
            compName: String,
            graphNodes: List<GraphData.GraphNode>,
            minMax: FloatArray
        ): LineDataSet {
            val values = ArrayList<Entry>()
            // x position of each graph node, by node index
            val xValues = floatArrayOf(15f, 22.5f, 27.5f, 35f, 45f)
            // i counts every node, skipped ones included, so each node keeps its own x slot from
            // xValues.
            var i = 0
            for (node in graphNodes) {
                if (node.value > 0f) {
                    // For example, nodes with values 0, 250 and 1200 give no point for the first,
                    // 2.5 at x 22.5 and 12.0 at x 27.5.
                    val newValue = node.value / 100f
                    val newValueFloat = newValue.toFloat()

                    // widen the shared min/max range to include this value
                    if (newValueFloat < minMax[0]) {
                        minMax[0] = newValueFloat
                    }

                    if (newValueFloat > minMax[1]) {
                        minMax[1] = newValueFloat
                    }
                    values.add(Entry(xValues[i], newValue.toFloat()))
                }
                i++
            }

            // The label is compName, and both the line and its circles take the theme's solid_blue
            // attribute.
            val set = LineDataSet(values, compName)
            set.mode = LineDataSet.Mode.CUBIC_BEZIER
            set.circleRadius = 3f
            set.lineWidth = 1f
            set.color = context.resolveColorAttr(R.attr.solid_blue)
            set.highLightColor = ColorUtils.getColor(context, R.color.text_primary)
            set.setDrawCircleHole(false)
            set.setDrawValues(false)
            set.circleColor = context.resolveColorAttr(R.attr.solid_blue)
            return set
        }
    }
}
