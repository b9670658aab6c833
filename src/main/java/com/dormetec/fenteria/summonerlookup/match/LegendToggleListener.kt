/*
 * Shows or hides one line data set when its legend view is tapped. The view's alpha records
 * whether the set is shown, and its String tag is matched against data set labels.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.view.View
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LegendToggleListener(
    val visibleDataSets: ArrayList<ILineDataSet>,
    val allDataSets: ArrayList<ILineDataSet>,
    val chartsFragment: ChartsFragment
): View.OnClickListener {
    override fun onClick(v: View) {
        // A null or non-String tag throws here.
        val thisTag: String = v.tag as String
        val thisTeamId = thisTag
        // Full alpha means shown: the tap dims the view to 0.5 and removes the first visible set
        // whose label equals the tag. Any other alpha restores full opacity and copies the first
        // matching set from allDataSets back in.
        if (v.alpha == 1f) {
            v.alpha = 0.5f
            for (i in visibleDataSets.indices) {
                val set = visibleDataSets[i]
                if (set.label == thisTeamId) {
                    visibleDataSets.removeAt(i)
                    break
                }
            }
        } else {
            v.alpha = 1.0f
            for (i in allDataSets.indices) {
                val set = allDataSets[i]
                if (set.label == thisTeamId) {
                    visibleDataSets.add(allDataSets[i])
                    break
                }
            }
        }
        // notifyDataSetChanged recomputes the chart from its data before invalidate redraws it.
        chartsFragment.binding.lineChart.notifyDataSetChanged()
        chartsFragment.binding.lineChart.invalidate()
    }
}
