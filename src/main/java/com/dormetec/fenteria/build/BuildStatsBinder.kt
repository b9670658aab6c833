/*
 * Binds adapter rows by selector. Selector 0 fills the sixteen text views of a stats row, each
 * through the adapter's setStatValue or setStatValues with a value taken from the build. Any other
 * selector hands the row to the adapter's bindBuildItem. Each argument is cast to the type its
 * selector expects.
 */
package com.dormetec.fenteria.build

import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.databinding.BuildAnalysisItemBinding
import com.dormetec.fenteria.databinding.BuildAnalysisStatsBinding
import com.dormetec.data.shared.staticdata.ArType

class BuildStatsBinder(val adapter: BuildAnalysisFragment.BuildAnalysisAdapter,val selector: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        when(selector)
        {
            0 -> {p0 as BuildAnalysisFragment.BuildAnalysisAdapter.Item.BuildStatsItem
                p1 as BuildAnalysisStatsBinding
                p2 as RecyclerView.ViewHolder
                val b = p0.build
                // Each call passes a text view, one entry of the build's stats array picked by a
                // fixed index, and an integer format argument for setStatValue.
                adapter.setStatValue(
                    p1.text1,
                    b.stats[1],
                    0
                )
                adapter.setStatValue(
                    p1.text2,
                    b.stats[2],
                    1
                )
                // These two values show only when the champion's primary resource type is Mp; a
                // null stats or resource object falls to 0.0, but a null champion throws at the
                // !!.
                adapter.setStatValue(
                    p1.text3,
                    if (b.champion!!.stats?.primaryAbilityResource?.arType === ArType.Mp) b.stats[3] else 0.0,
                    0
                )
                adapter.setStatValue(
                    p1.text4,
                    if (b.champion!!.stats?.primaryAbilityResource?.arType === ArType.Mp) b.stats[4] else 0.0,
                    1
                )
                adapter.setStatValue(
                    p1.text5,
                    b.stats[38],
                    0
                )
                adapter.setStatValue(
                    p1.text6,
                    b.stats[5],
                    0
                )
                adapter.setStatValue(p1.text7, b.stats[6], 1)
                adapter.setStatValue(p1.text8, b.stats[12], 1)
                adapter.setStatValue(
                    p1.text9,
                    b.stats[10], 0
                )
                adapter.setStatValue(p1.text10, b.stats[7], 0)
                adapter.setStatValue(p1.text11, b.stats[8], 0)
                adapter.setStatValue(
                    p1.text12,
                    b.stats[9],
                    0
                )
                adapter.setStatValue(
                    p1.text13,
                    b.stats[73], 0
                )
                // This view gets two values, each adding stats[39] to a different second entry,
                // and both go through setStatValues.
                adapter.setStatValues(
                    p1.text14, listOf(
                        b.stats[39] + b.stats[13],
                        b.stats[39] + b.stats[24]
                    ), 1
                )
                adapter.setStatValue(
                    p1.text15,
                    b.stats[40], 1
                )
                // goldSum is converted to Double so it fits the same setter as the other stats.
                adapter.setStatValue(
                    p1.text16,
                    b.goldSum.toDouble(), 2
                )
            }
            else -> {BuildAnalysisFragment.BuildAnalysisAdapter.bindBuildItem(adapter,
                p0 as BuildAnalysisFragment.BuildAnalysisAdapter.Item.BuildItemItem,p1 as BuildAnalysisItemBinding,p2 as RecyclerView.ViewHolder)
            }
        }
    }
}
