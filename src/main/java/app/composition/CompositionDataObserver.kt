/*
 * Turns a loaded composition result into the rows of the fragment's recycler list. For each value
 * it takes the role entries at the observer's index and builds one win-rate-by-game-length line
 * per champion plus an averaged line. It also works out damage shares weighted by average time
 * dead. Threshold checks on damage, rank ratios and win rates fill three text lists held by a
 * DamageGraphModel. It then rebuilds the list items in a fixed order and sets a new
 * CompositionAdapter on every value.
 */
package app.composition

import androidx.lifecycle.Observer
import android.util.SparseIntArray
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FrameRecyclerListBinding
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import colors.ContextColors
import com.dormetec.fenteria.R
import com.dormetec.fenteria.lol_composition.DrameDexAnalysisFragment
import com.dormetec.fenteria.lol_composition.DrameDexData
import com.dormetec.fenteria.scrape.obj.GraphData
import com.dormetec.fenteria.scrape.obj.ServerCggData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class CompositionDataObserver(val fragment: DrameDexAnalysisFragment,
    val index: Int) : Observer<Result2> {
  /**
   * Error, loading and empty states are ignored, so whatever list is already shown stays on
   * screen.
   */
  override fun onChanged(result: Result2) {
    when (result) {
      is ErrorState, is LoadingState, is EmptyResult -> {
      }
      is ValueResult -> {
        // The cast throws if the value is not DrameDexData, and the index must lie within
        // allRoleData.
        val roleData = (result.value as DrameDexData).allRoleData[index]
        // When the fragment has no context, nothing is built or bound.
        val context = fragment.context ?: return

        val avgNodes = ArrayList<GraphData.GraphNode>()
        val lineDataSets = ArrayList<ILineDataSet>()

        // The same two-element array goes to every createLineDataSet call, and its entries are
        // later read, padded by 0.005, as the chart's lower and upper bounds.
        val chartYRange = floatArrayOf(0.5f, 0.5f)

        // These sums weight each champion's damage by its avgTimeDead. For example, times 2 and 3
        // with magic 40 and 10 give (80 + 30) / 5 = 22 once divided by weighSum.
        var magicSum = 0.0
        var physicalSum = 0.0
        var trueSum = 0.0
        var weighSum = 0.0

        val colors = intArrayOf(
            R.color.CATEGORY_10_color,
            R.color.CATEGORY_20_1_color,
            R.color.CATEGORY_10_2_color,
            R.color.CATEGORY_10_3_color,
            R.color.CATEGORY_20_2_color,
            R.color.CATEGORY_20_5_color
        )
        // Parallel to avgNodes: it counts how many champions gave a positive value at each
        // interval position.
        val weight = ArrayList<Int>()

        for (r in roleData) {
          // Throws IllegalStateException if the data store has no champion for this id.
          val champion = checkNotNull(fragment.dataStore.getChampionById(r.championId))

          val damageDealt = r.cggRoleData.damageDealt

          val avgTimeDead = r.cggRoleData.avgTimeDead

          magicSum += avgTimeDead * damageDealt.magicDmg
          physicalSum += avgTimeDead * damageDealt.physicalDmg
          trueSum += avgTimeDead * damageDealt.trueDmg

          weighSum += avgTimeDead

          val graphNodes = r.cggRoleData.graphData?.winRateByGameLength
          if(graphNodes != null) {
            // This local index shadows the constructor's index, which has already been used to
            // pick roleData.
            var index = 0
            for (node in graphNodes) {
              // avgNodes grows to the longest champion series, so shorter series add to only the
              // leading positions.
              if (index >= avgNodes.size) {
                avgNodes.add(GraphData.GraphNode())
                weight.add(0)
              }
              val aNode = avgNodes[index]
              // intervalMin is overwritten by each champion in turn, so the last series that
              // reaches a position sets it.
              aNode.intervalMin = node.intervalMin
              // Non-positive values are neither summed nor counted, so they do not pull the
              // average down.
              if (node.value > 0) {
                aNode.value += node.value
                weight[index] += 1
              }
              index++
            }

            val lineDataSet =
              DrameDexAnalysisFragment.createLineDataSet(
                  context,
                  champion.name,
                  graphNodes, chartYRange)
            lineDataSet.lineWidth = 1f
            lineDataSet.setDrawCircles(false)
            // The colour is picked by role ordinal from a six-entry array, so the ordinal must be
            // below 6.
            lineDataSet.color = ContextColors.getColor(context, colors[r.role.ordinal])
            lineDataSets.add(lineDataSet)
          }
        }

        var index = 0
        for(node in avgNodes) {
          // Sums become means, e.g. 52 and 48 from two champions give 50. A position with no
          // positive value is set to -1.0.
          if (weight[index] != 0) {
            node.value /= weight[index]
          } else {
            node.value = -1.0
          }
          index++
        }
        val lineChartDataSet =
          DrameDexAnalysisFragment.createLineDataSet(context,
              fragment.getString(R.string.average),
              avgNodes, chartYRange)
        lineChartDataSet.lineWidth = 2f
        lineDataSets.add(lineChartDataSet)


        val damage = ServerCggData.DamageDealt(
            (physicalSum / weighSum).toFloat(),
            (magicSum / weighSum).toFloat(),
            (trueSum / weighSum).toFloat()
            )
        val chartBundle = ChartBundle(LineData(lineDataSets),
            chartYRange[0] - 0.005f,
            chartYRange[1] + 0.005f)
        // The line, bar and label lists filled below belong to this model and are later shown
        // through the adapter.
        val damageGraphModel = DamageGraphModel(weighSum, damage, chartBundle, avgNodes)

        val magicDmg = damageGraphModel.damage.magicDmg
        val lineEntries = damageGraphModel.lineEntries
        var lowMagic = false
        // Magic below 10 counts as none and below 30 as low. Either case skips the per-champion
        // magic check.
        if (magicDmg < 10) {
          lineEntries.add(fragment.getString(R.string.no_magic_dmg))
          lowMagic = true
        } else if (magicDmg < 30) {
          lineEntries.add(fragment.getString(R.string.low_magic_dmg))
          lowMagic = true
        }
        var unBalancedMagic = false
        // A champion's weighted magic is compared with magicDmg times rating. Above 0.6 of it, a
        // row naming that champion is added.
        val maxMagic = magicDmg * damageGraphModel.rating
        val champMagicThresh = 0.6f
        val barEntries = damageGraphModel.barEntries
        if (!lowMagic) {
          // It starts true and stays true only if no champion crosses the magic threshold. A low
          // physical result or any physical row clears it.
          unBalancedMagic = true
          for (r in roleData) {

            val damageDealt = r.cggRoleData.damageDealt
            val magicDamage = damageDealt.magicDmg
            if (magicDamage*r.cggRoleData.avgTimeDead/maxMagic > champMagicThresh) {
              val champName = fragment.dataStore.getChampionById(r.championId)!!.name
              barEntries.add(fragment.getString(R.string.many_magic_dmg, champName))
              unBalancedMagic = false
            }
          }
        }

        var lowPhysical = false
        val physicalDmg = damage.physicalDmg
        if (physicalDmg < 10) {
          lineEntries.add(fragment.getString(R.string.no_phy_dmg))
          lowPhysical = true
          unBalancedMagic = false
        } else if (physicalDmg < 30) {
          lineEntries.add(fragment.getString(R.string.low_phy_dmg))
          lowPhysical = true
          unBalancedMagic = false
        }

        val maxPhysical = physicalDmg * damageGraphModel.rating
        val champPhysicalThresh = 0.6f

        if (!lowPhysical) {
          for (r in roleData) {
            val damageDealt = r.cggRoleData.damageDealt
            val physicalDamage = damageDealt.physicalDmg
            if (physicalDamage*r.cggRoleData.avgTimeDead/maxPhysical > champPhysicalThresh) {
              val champName = fragment.dataStore.getChampionById(r.championId)!!.name
              barEntries.add(fragment.getString(R.string.many_phy_dmg, champName))
              unBalancedMagic = false
            }
          }
        }

        val labels = damageGraphModel.labels

        val isEmptyRoleData = roleData.isEmpty()
        if (!isEmptyRoleData) {
          var healRankSum = 0.0
          var tankRankSum = 0.0
          var dmgRankSum = 0.0
          var avgWinRateSum = 0.0

          val tagsCountIntArray = SparseIntArray()

          // Rank ratios are all taken against the first entry's maxRank, so the entries are
          // expected to share it.
          val maxRank: Int = roleData[0].maxRank

          for (r in roleData) {
            for (t in r.tags) {
              // SparseIntArray.get returns 0 for a missing key, so each tag's count starts at
              // zero.
              tagsCountIntArray.put(t, tagsCountIntArray.get(t) + 1)
            }

            healRankSum += r.healRank
            tankRankSum += r.tankRank
            dmgRankSum += r.damageDealtRank
            avgWinRateSum += r.cggRoleData.winRate
          }

          val avgHealRank = healRankSum/roleData.size
          val avgTankRank = tankRankSum/roleData.size
          val avgDmgRank = dmgRankSum/roleData.size
          val avgWinRate = avgWinRateSum/roleData.size

          // For example, an average heal rank of 3 with maxRank 10 gives 0.3, which falls below
          // 0.33 and adds high_no_heal.
          val HealRatio = avgHealRank/maxRank
          val TankRatio = avgTankRank/maxRank
          val DmgRatio = avgDmgRank/maxRank

          when {
            HealRatio < 0.33 -> labels.add(fragment.getString(R.string.high_no_heal))
            HealRatio < 0.5 -> labels.add(fragment.getString(R.string.no_heal))
          }

          when {
            TankRatio < 0.33 -> labels.add(fragment.getString(R.string.high_no_cc))
            TankRatio > 0.6 -> barEntries.add(fragment.getString(R.string.high_cc))
          }

          when {
            DmgRatio < 0.4 -> labels.add(fragment.getString(R.string.no_dmg_cc))
            DmgRatio > 0.6 -> barEntries.add(fragment.getString(R.string.high_dmg))
          }

          var isBalancedWinRate = true
          val nodes = damageGraphModel.summaries
          // The phase checks run only when exactly five summary nodes exist. Otherwise
          // isBalancedWinRate stays true.
          if (nodes.size == 5) {
            // The early rate weights node 0 by 0.67 and node 1 by 0.33. If node 0 is non-positive,
            // node 1 alone is used.
            var shortWinRate = nodes[0].value * 0.67 + nodes[1].value * 0.33
            var middleWinRate = nodes[1].value * 1 / 2 + nodes[2].value * 1 / 2
            var longWinRate = nodes[3].value * 1 / 2 + nodes[4].value * 1 / 2
            if(nodes[0].value <= 0) {
              shortWinRate = nodes[1].value
            }
            // With an average of 50, an early rate above 51 marks the team strong, and one below
            // 47 marks it weak early.
            if(shortWinRate > avgWinRate+1) {
              labels.add(fragment.getString(R.string.strong_team))
            } else if(shortWinRate < avgWinRate - 3) {
              barEntries.add(fragment.getString(R.string.early_game_weak))
              isBalancedWinRate = false
            }
            if (middleWinRate > avgWinRate+1) {
              labels.add(fragment.getString(R.string.strong_middle))
            } else if(middleWinRate < avgWinRate - 3) {
              barEntries.add(fragment.getString(R.string.mid_weak))
            }
            // A late result needs both a rate beyond the band and a trend between the last two
            // nodes in the same direction.
            if (longWinRate > avgWinRate+1 &&
                nodes[4].value > nodes[3].value) {
              labels.add(fragment.getString(R.string.strong_team_ultimate))
            } else if(longWinRate < avgWinRate - 3 &&
                nodes[4].value < nodes[3].value) {
              labels.add(fragment.getString(R.string.late_game_weak))
            }
            var allGood = true
            for(node in nodes) {
              // any interval noticeably below the average win rate
              if(node.value > 0 && node.value < avgWinRate - 0.5f) {
                allGood = false
                break
              }
            }
            // A mean win rate under 47 adds bad_team and suppresses allGood.
            if(avgWinRate < 47) {
              barEntries.add(fragment.getString(R.string.bad_team))
              isBalancedWinRate = false
            } else if(allGood) {
              labels.add(fragment.getString(R.string.allGood))
            }
          }


          // The balanced label needs low tank and damage ratios, unBalancedMagic still true, and
          // no early-game or bad-team result.
          if (TankRatio < 0.5 && DmgRatio < 0.55f && (unBalancedMagic) && isBalancedWinRate) {
            labels.add(fragment.getString(R.string.balanced))
          }
        }

        // The fragment's binding must be a FrameRecyclerListBinding, or this cast throws.
        val fragmentBinding = fragment.requireBinding() as FrameRecyclerListBinding

        fragmentBinding.recyclerView.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(fragment.context)
        fragmentBinding.recyclerView.layoutManager = layoutManager

        val listItems = ArrayList<ListItem>()
        // Rows go in a fixed order: header, then line, bar and label texts with ids 10, 11 and 12,
        // then RowItem(0).
        listItems.add(HeaderRow(fragment.getString(R.string.basic_composition)))
        for (b in lineEntries) {
          listItems.add(TitledRow(10, b))
        }
        for (b in barEntries) {
          listItems.add(TitledRow(11, b))
        }
        for (b in labels) {
          listItems.add(TitledRow(12, b))
        }

        listItems.add(RowItem(0))
        // RowItem(1) is added only when the chart has at least one entry.
        if(chartBundle.data.entryCount>0) {
          listItems.add(RowItem(1))
        }
        for (r in roleData) {
          listItems.add(ChampionRoleItem(r))
        }

        listItems.add(RowItem(4))

        // A new adapter replaces the previous one on every value, built from the model and the
        // full item list.
        val adapter = CompositionAdapter(fragment, context, damageGraphModel, listItems)
        fragmentBinding.recyclerView.adapter = adapter
      }
    }
  }
}
