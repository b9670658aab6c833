/*
 * Builds a sideways-scrolling table of per-participant match statistics. setMatchDetails clears
 * the table, adds a header row of champion names, then adds one row per ROWS entry in list order.
 * row puts a label cell before the value cells, and cell makes each padded TextView.
 */
package app.ui4

import android.content.Context
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.riotdto.ParticipantStats
import services.AppServices

/**
 * The match details' Stats table: one row a statistic, one column a participant (headed by the
 * champion's name), scrolling sideways. Each value cell is at most [maxWidth] pixels wide.
 */
class StatsTableView(context: Context) : HorizontalScrollView(context) {
    /**
     * Read only while rows are built, so a change shows after the next setMatchDetails call.
     */
    var maxWidth: Int = Int.MAX_VALUE

    private val table = TableLayout(context)

    init {
        addView(table)
    }

    fun setMatchDetails(matchDetail: MatchDetail) {
        table.removeAllViews()
        // Null participants leave the table empty, because removeAllViews has already run.
        val participants = matchDetail.participants ?: return
        val champions = AppServices.championLibrary
        // A champion missing from the library shows its numeric id as text instead of a name.
        table.addView(row(null, participants.map { champions.getChampionById(it.championId)?.name ?: it.championId.toString() }))
        for ((label, value) in ROWS) {
            // A participant with null stats shows "-" in every row. Each list keeps one entry per
            // participant in the same order, so the columns stay aligned.
            table.addView(row(context.getString(label), participants.map { p -> p.stats?.let { value(it).toString() } ?: "-" }))
        }
    }

    private fun row(label: String?, values: List<String>): TableRow {
        val row = TableRow(context)
        // The header row passes a null label and gets an empty first cell, which keeps the
        // champion names over their value columns.
        row.addView(cell(label ?: "", Gravity.START))
        // Only value cells get the width cap; the label column can grow.
        values.forEach { row.addView(cell(it, Gravity.END).apply { maxWidth = this@StatsTableView.maxWidth }) }
        return row
    }

    private fun cell(text: String, gravity: Int) = TextView(context).apply {
        this.text = text
        this.gravity = gravity
        // Six density-independent pixels converted to pixels: at density 2.0 this is 12, and toInt
        // truncates any fraction.
        val pad = (resources.displayMetrics.density * 6).toInt()
        setPadding(pad, pad, pad, pad)
    }

    companion object {
        /**
         * List order sets the row order. visionScore can be null, and it is shown as 0.
         */
        private val ROWS: List<Pair<Int, (ParticipantStats) -> Any>> = listOf(
            R.string.stat_kills to { s -> s.kills },
            R.string.stat_deaths to { s -> s.deaths },
            R.string.stat_assists to { s -> s.assists },
            R.string.stat_largest_killing_spree to { s -> s.largestKillingSpree },
            R.string.stat_largest_multi_kill to { s -> s.largestMultiKill },
            R.string.stat_champion_damage to { s -> s.totalDamageDealtToChampions },
            R.string.stat_physical_champion_damage to { s -> s.physicalDamageDealtToChampions },
            R.string.stat_magic_champion_damage to { s -> s.magicDamageDealtToChampions },
            R.string.stat_true_champion_damage to { s -> s.trueDamageDealtToChampions },
            R.string.stat_total_damage to { s -> s.totalDamageDealt },
            R.string.stat_damage_taken to { s -> s.totalDamageTaken },
            R.string.stat_healing to { s -> s.totalHeal },
            R.string.stat_vision_score to { s -> s.visionScore ?: 0L },
            R.string.stat_wards_placed to { s -> s.wardsPlaced },
            R.string.stat_wards_killed to { s -> s.wardsKilled },
            R.string.stat_gold_earned to { s -> s.goldEarned },
            R.string.stat_minions_killed to { s -> s.totalMinionsKilled },
            R.string.stat_neutral_minions_killed to { s -> s.neutralMinionsKilled },
            R.string.stat_champion_level to { s -> s.champLevel },
            R.string.stat_turret_kills to { s -> s.turretKills },
        )
    }
}
