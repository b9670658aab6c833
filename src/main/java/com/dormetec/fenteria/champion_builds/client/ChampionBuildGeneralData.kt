/*
 * Defines the champion build payload types: per-opponent matchups, a damage split and per-role
 * build and stat data, all Parcelable and set up for Moshi-generated JSON adapters. RoleData keeps
 * raw numbers. Its getStatRows turns a fixed subset of those numbers into label-and-text
 * ChampionStat rows for display. Rates are held as percentages and scaled down before percent
 * formatting.
 */
package com.dormetec.fenteria.champion_builds.client

import android.os.Parcelable

import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.obj.GraphData
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import app.scrape.cgg.ChampionStat
import app.ui3.SpanFormatter

import java.text.NumberFormat

/**
 * Only groups the nested types and holds no state of its own.
 */
class ChampionBuildGeneralData {

    /**
     * Its adapter requires games, winRate and nwr in the JSON, while key may be absent or null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Matchup(
        val games: Int,
        val winRate: Double,
        val key: String?,
        val nwr: Double
    ) : Parcelable

    /**
     * Every field defaults to 0f, so fields missing from the JSON come out as zero through the
     * adapter's default-constructor path.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class DamageDealt(
        val physicalDmg: Float = 0f,
        val magicDmg: Float = 0f,
        val trueDmg: Float = 0f
    ) : Parcelable

    /**
     * A plain class rather than a data class, so equals compares references. The array fields and
     * damageDealt have no defaults and must always be supplied.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    class RoleData(
        val freqItemIds: List<Int>? = null,
        val freqRuneIds: List<Int>? = null,
        val freqSumKeys: Array<String>,
        val freqSkillSeq: IntArray,
        val freqMasteryIds: List<Int>? = null,

        val highWinItemIds: List<Int>? = null,
        val highWinRuneIds: List<Int>? = null,
        val highWinSumKeys: Array<String>,
        val highWinSkillSeq: IntArray,
        val highWinMasteryIds: List<Int>? = null,

        val freqMatchups: List<Matchup>? = null,
        val highWinMatchups: List<Matchup>? = null,

        val freqSpellIds: List<Int>? = null,

        val totalGames: Int = 0,
        val winRate: Double = 0.0,
        val pickRate: Double = 0.0,
        val banRate: Double = 0.0,
        val avgGold: Double = 0.0,
        val avgKills: Double = 0.0,
        val avgDeaths: Double = 0.0,
        val avgAssists: Double = 0.0,
        val avgDuration: Double = 0.0,
        val avgCs: Double = 0.0,
        val avgWardsPlaced: Double = 0.0,
        val avgWardsKilled: Double = 0.0,
        val avgTimeDead: Double = 0.0,
        val avgHealing: Double = 0.0,
        val avgMoney: Double = 0.0,
        val isReliable: Boolean = false,
        val damageDealt: DamageDealt,
        val lastUpdated: Long = 0L,
        val graphData: GraphData? = null
    ) : Parcelable {

        /**
         * Builds a new list on each call with seven rows in a fixed order: win, pick and ban rate,
         * average gold, KDA, time dead and money.
         */
        fun getStatRows(): ArrayList<ChampionStat> {
            val statsList = ArrayList<ChampionStat>()

            // A percent format multiplies by 100, which is why the rates are divided by 100 below;
            // it uses the default locale.
            val format = NumberFormat.getPercentInstance().apply {
                maximumFractionDigits = 2
            }
            val numberFormat = NumberFormat.getNumberInstance().apply {
                maximumFractionDigits = 2
            }

            // A stored winRate of 51.5 becomes 0.515, which formats as 51.5% in an English locale.
            val winRateText = format.format(winRate / 100.0)
            val pickRateText = format.format(pickRate / 100.0)
            val banRateText = format.format(banRate / 100.0)
            val avgGoldText = "" + numberFormat.format(avgGold)
            // The arguments are passed as assists, deaths, kills in that order, and only the
            // resulting text is kept.
            val kdaText = SpanFormatter.appendBoldNumbers(avgAssists, avgDeaths, avgKills).toString()
            val avgTimeDeadText = "" + numberFormat.format(avgTimeDead)
            val avgMoneyText = "" + numberFormat.format(avgMoney)

            // Pairs each string resource id with its text; the array order is the row order.
            arrayOf(
                R.string.overview_winrate to winRateText,
                R.string.overview_pickrate to pickRateText,
                R.string.overview_banrate to banRateText,
                R.string.champion_avg_gold to avgGoldText,
                R.string.champion_avg_kda to kdaText,
                R.string.champion_avg_time_dead to avgTimeDeadText,
                R.string.champion_avg_money to avgMoneyText
            ).map {
                val (key, value) = it
                // The row's label and value are set after construction.
                ChampionStat().apply {
                    labelRes = key
                    this.value = value
                }
            }.forEach { statsList += it }

            return statsList
        }
    }
}
