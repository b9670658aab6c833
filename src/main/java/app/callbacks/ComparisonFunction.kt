/*
 * Implements a two-argument callback whose behaviour is fixed by kind, with target and argument
 * supplying the adapter, fragment or delegate it needs. Kinds 0 and 1 return an Int ordering for
 * lists of masteries and of matchups. Each call reads the current sort setting from the adapter,
 * so a changed setting takes effect at the next sort. Any other kind passes argument to target and
 * returns A7.f_2.a.
 */
package app.callbacks

import android.view.View
import com.dormetec.fenteria.champion_builds.fragments.MatchupsAdapter
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesAdapter
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries
import stats.LazyViewHolder
import stats.StatsRow

/** Two-argument callback whose behaviour is selected by [kind]; mostly used for sorting. */
class ComparisonFunction(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : N7.c_2 {
    override fun m(arg1: Any?, arg2: Any?): Any {

        return when (kind) {
            0 -> {
                val p1 = arg1 as ChampionMasteries
                val p2 = arg2 as ChampionMasteries
                when ((target as ChampionMasteriesAdapter).sortOrder) {
                    // Most points come first, and null points count as 0: p1 at 1200 and p2 at 800
                    // yield 800 - 1200 = -400, so p1 leads.
                    ChampionMasteriesFragment.SortOrder.MASTERY -> return (p2.championPoints ?: 0) - (p1.championPoints
                        ?: 0)
                    ChampionMasteriesFragment.SortOrder.NAME -> {
                        val l = argument as ChampionMasteriesFragment
                        val pl = l.championLibrary

                        val c1 = pl.getChampion(p1.championId)
                        val c2 = l.championLibrary.getChampion(p2.championId)

                        // A champion missing from the library compares as an empty name and so
                        // sorts before every named one.
                        return (c1?.name ?: "").compareTo(c2?.name ?: "")
                    }
                }
            }
            1 -> {
                val m1 = arg1 as MatchupsFragment.MergedMatchup
                val m2 = arg2 as MatchupsFragment.MergedMatchup
                // Sort mode 2 ranks by score, highest first. Every other mode sorts by champion
                // name, with unknown champions placed last.
                return if ((target as MatchupsAdapter).sortMode == 2) {
                    java.lang.Double.compare(m2.score, m1.score)
                } else {
                    val fragment = argument as MatchupsFragment
                    val info1 = fragment.championLibrary.getChampion(m1.championId)
                    val info2 = fragment.championLibrary.getChampion(m2.championId)
                    val c1 = info1?.name
                    val c2 = info2?.name

                    when {
                        c1 == null && c2 == null -> 0
                        c1 == null -> 1
                        c2 == null -> -1
                        else -> c1.compareTo(c2)
                    }
                }
            }
            else -> {
                // arg1 and arg2 must be a LazyViewHolder and a View, or the casts throw before
                // target is called.
                val p2 = arg1 as LazyViewHolder
                val p3 = arg2 as View
                (target as N7.b_2).a(argument as StatsRow)
                A7.f_2.a
            }
        }
    }
}
