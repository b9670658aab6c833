/*
 * Orders arbitrary values for a Comparator, with the rule fixed at construction by kind and the
 * context held in target. Kinds 1, 2, 8 and 9 compute the order inline. Every other kind,
 * including any value above 11 or below 0, forwards both arguments to an m method on target and
 * converts its boxed Number result to an Int. The type target must have depends on kind, and a
 * mismatch surfaces as a ClassCastException on the first compare call.
 */
package app.callbacks

import I3.u_2
import app.ordering.OrderFunction
import app.sorting.SortFunction
import com.dormetec.fenteria.champion_builds.fragments.BuildSortFunction
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.champions.ChampionInfo
import com.dormetec.fenteria.view.ChampionStatsView
import app.encyclopedia.LocalizedNameInfo
import g9.q_2
import stats.ChampionStatsEntry

import java.util.Comparator

/** Comparator whose ordering is selected by [kind]. */
class ComparatorDispatch(
    val target: Any?,
    val kind: Int
) : Comparator<Any?> {
    override fun compare(arg1: Any?, arg2: Any?): Int {

        return when (kind) {
            // Kinds 0 and 5 take the same path. The result is truncated to Int, so a fractional
            // value such as 0.7 from m becomes 0 and the two arguments count as equal.
            0 -> return (target as ComparisonFunction)
                .m(arg1, arg2)
                .let {
                    (it as Number).toInt()

                }
            1 -> {
                val comparators = target as Array<N7.b_2>
                    val p1 = arg1
                    val p2 = arg2
                    var diff = 0

                    // Keys are tried in array order and the first non-zero comparison decides. An
                    // empty array leaves diff at 0, so every pair compares equal.
                    for (c in comparators) {
                        val c1 = c.a(p1) as Comparable<*>?
                        val c2 = c.a(p2) as Comparable<*>?

                        diff = S4.a_2.d(c1, c2)
                        if (diff != 0) {
                            break
                        }
                    }
                    return diff
                }
            2 -> {
                    val i1 = target as u_2
                    val i2 = arg2
                    // Orders by the value c returns, largest first: with c(arg1)=5 and c(arg2)=3
                    // the result is -2, so arg1 sorts ahead.
                    return i1.c(i2) - i1.c(arg1)
                }
            3 -> return (target as SortFunction).m(arg1, arg2).let { (it as Number).toInt() }
            4 -> return (target as BuildSortFunction).m(arg1, arg2).let {
                (it as Number).toInt() }
            5 -> return (target as ComparisonFunction).m(arg1, arg2).let {
                (it as Number).toInt() }
            6 -> return (target as SortFunction).m(arg1, arg2).let {
                (it as Number).toInt()
            }
            7 -> return (target as OrderFunction).m(arg1, arg2)
                .let { (it as Number).toInt() }
            8 -> {
                    val c1: ChampionStatsEntry = arg1 as ChampionStatsEntry;
                    val c2: ChampionStatsEntry = arg2 as ChampionStatsEntry;
                    val view = target as ChampionStatsView;
                    var v1 = 0.0;
                    var v2 = 0.0;

                    // -2 selects the overall value; any other key indexes the stat map.
                    if (view.sortKey == -2) {
                        v1 = c1.stats?.winRate ?: 0.0;
                    } else {
                        v1 = c1.stats?.statValues?.get(view.sortKey) ?: 0.0;
                    }
                    if (view.sortKey == -2) {
                        v2 = c2.stats?.winRate ?: 0.0;
                    } else {
                        v2 = c2.stats?.statValues?.get(view.sortKey) ?: 0.0;
                    }
                    // The highest value comes first and NaN is pushed to the end: v1=0.6 and
                    // v2=0.4 give 0.4.compareTo(0.6) = -1, so c1 sorts first. A missing stats
                    // object or map entry counts as 0.0, not NaN.
                    return when{
                        v1.isNaN() && v2.isNaN() -> 0;
                        v1.isNaN() -> 1;
                        v2.isNaN() -> -1;
                        else -> v2.compareTo(v1);
                    }
                }
            9 -> {
                val pair1 = arg1 as LocalizedNameInfo?
                val pair2 = arg2 as LocalizedNameInfo?
                val champ1 = pair1?.value as ChampionInfo
                val champ2 = pair2?.value as ChampionInfo
                val fragment = target as EncyclopediaFragment
                var newestSkinTimestamp1: Long? = null
                var newestSkinTimestamp2: Long? = null

                // A champion's key is the latest timestamp among its skins. A skin the store
                // cannot resolve counts as 0, and a champion with no skins also ends up with 0.
                for (skin1 in champ1.skins) {
                    val thisTimestamp = fragment.skinStore().getSkinInfo(skin1.id)?.timestamp ?: 0L
                    if (newestSkinTimestamp1 == null || newestSkinTimestamp1 < thisTimestamp) {
                        newestSkinTimestamp1 = thisTimestamp
                    }
                }

                for (skin2 in champ2.skins) {
                    val thisTimestamp = fragment.skinStore().getSkinInfo(skin2.id)?.timestamp ?: 0L
                    if (newestSkinTimestamp2 == null || newestSkinTimestamp2 < thisTimestamp) {
                        newestSkinTimestamp2 = thisTimestamp
                    }
                }

                val newest1 = newestSkinTimestamp1 ?: 0L
                val newest2 = newestSkinTimestamp2 ?: 0L
                // Newest comes first: timestamps 200 and 150 give -1, placing the first champion
                // ahead. Ties, including two champions with no known skins, return 0.
                return when {
                    newest1 > newest2 -> -1
                    newest1 < newest2 -> 1
                    else -> 0
                }
            }
            10 -> return (target as q_2).m(arg1, arg2).let { (it as Number).toInt() }
            11 -> return (this.target as q_2).m(arg1, arg2)
                .let { (it as Number).toInt() }
            else -> return (target as OrderFunction).m(arg1, arg2)
                .let { (it as Number).toInt() }


        }
    }
}
