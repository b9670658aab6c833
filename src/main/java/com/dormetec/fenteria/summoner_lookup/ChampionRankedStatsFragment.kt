/*
 * Shows one champion's ranked statistics for a summoner as a striped list of label/value rows.
 * newInstance packs the summoner name, account id and a ChampionStats into the arguments, and
 * onCreate reads them back. onViewCreated fills the name header at once and hands bindStats to
 * DataRepository.instance.runWhenReady, guarded by a view check. bindStats then sets the champion
 * header and appends one inflated row per stat to the stats container. Max-stat rows that carry a
 * game id open MatchDetailsFragment when tapped.
 */
package com.dormetec.fenteria.summoner_lookup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import catalyst.core.app.ViewIds
import catalyst.core.app.library.ChampionRepository
import catalyst.core.app.library.DataRepository
import catalyst.core.app.ui.base.BaseFragment
import catalyst.core.app.util.ImageLoader
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.summoner_lookup.match.MatchDetailsFragment
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionStats
import com.dormetec.fenteria.view.CircleImageView
import java.text.NumberFormat

class ChampionRankedStatsFragment : BaseFragment() {

    /**
     * Formats by the default locale's grouping, so 1234567 shows as "1,234,567" under a US locale;
     * the fraction limit is set in init.
     */
    private val numberFormat = NumberFormat.getNumberInstance()
    /**
     * Captured once at construction and used only to resolve championStats.id to a champion.
     */
    private val championLibrary: ChampionRepository = DataRepository.instance.championLibrary

    /**
     * Set in onCreate; bindStats reads it, so it must not run before onCreate.
     */
    private lateinit var championStats: ChampionStats

    var summonerName: String? = null
    var accountId = "";

    /**
     * Built from the context in onCreate and used by both row builders, which run outside
     * onCreateView and so lack its inflater parameter.
     */
    lateinit var inflater: LayoutInflater

    init {
        numberFormat.maximumFractionDigits = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflater = LayoutInflater.from(context)

        // The fragment must be created through newInstance; without arguments it fails here.
        val args = arguments ?: throw IllegalStateException("Required value was null.")

        summonerName = args.getString(ARG_SUMMONER_NAME)
        // A missing account id throws here, even though the rest of the class never reads it.
        accountId = args.getString(ARG_ACCOUNT_ID)!!

        championStats = args.getParcelable(ARG_CHAMPION_STATS)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_champion_ranked_stats, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).enableBackButton();

        // The header is filled before the repository callback, so the name shows even while stats
        // wait.
        val summonerNameTextView = requireView().findViewById<TextView>(ViewIds.sumNameTextView)
        summonerNameTextView.text = summonerName

        DataRepository.instance.runWhenReady {
            // The callback may run after the view was destroyed; without this check, the
            // requireView calls in bindStats would throw.
            if (this@ChampionRankedStatsFragment.view != null) bindStats()
        }
    }

    private fun bindStats() {
        // May return null for an unknown id; it is also looked up for id 0, where the result goes
        // unused.
        val champion = championLibrary.getChampion(championStats.id)

        // A champion id of 0 holds the stats averaged over all champions
        if (championStats.id == 0) {
            requireView().findViewById<ImageView>(ViewIds.imageView).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.titleTextView)
                    .setText(R.string.average)
        } else {
            val imageView = requireView().findViewById<CircleImageView>(ViewIds.imageView)

            // The champion is passed even when null, with ic_no_champion given as the fallback
            // image.
            ImageLoader.loadChampionImage(imageView, champion, R.drawable.ic_no_champion)

            if (champion != null) {
                requireView().findViewById<TextView>(ViewIds.titleTextView).text = champion.name
            } else {
                requireView().findViewById<TextView>(ViewIds.titleTextView)
                        .setText(R.string.unknown_champion)
            }
        }

        val stats = championStats.stats

        // Rows appear in call order, so the eight max rows come first, then the totals, and the
        // stripe pattern runs on across both groups.
        addMaxStatRow(R.string.ranked_stat_max_killing_spree, stats.maxKillingSpree)
        addMaxStatRow(R.string.ranked_stat_max_kills, stats.maxKills)
        addMaxStatRow(R.string.ranked_stat_max_num_death, stats.maxNumDeaths)
        addMaxStatRow(R.string.ranked_stat_max_assists, stats.maxAssists)
        addMaxStatRow(R.string.ranked_stat_max_crit, stats.maxCrit)
        addMaxStatRow(R.string.ranked_stat_max_game_length, stats.maxGameLength)
        addMaxStatRow(R.string.ranked_stat_max_time_spent_living, stats.maxTimeSpentLiving)
        addMaxStatRow(R.string.ranked_stat_max_vision_score, stats.maxVisionScore)

        addStatRow(R.string.ranked_stat_num_ranked_flex_5v5_played, stats.numRankedFlex5v5Played)
        addStatRow(R.string.ranked_stat_num_ranked_flex_3v3_played, stats.numRankedFlex3v3Played)
        addStatRow(R.string.ranked_stat_num_ranked_solo_duo_played, stats.numRankedSoloDuoPlayed)
        addStatRow(R.string.ranked_stat_total_first_bloods, stats.totalFirstBloods)
        addStatRow(R.string.ranked_stat_total_double_kills, stats.totalDoubleKills)
        addStatRow(R.string.ranked_stat_total_triple_kills, stats.totalTripleKills)
        addStatRow(R.string.ranked_stat_total_quadra_kills, stats.totalQuadraKills)
        addStatRow(R.string.ranked_stat_total_penta_kills, stats.totalPentaKills)
        addStatRow(R.string.ranked_stat_total_assists, stats.totalAssists)
        addStatRow(R.string.ranked_stat_total_champion_kills, stats.totalChampionKills)
        addStatRow(R.string.ranked_stat_total_damage_dealt, stats.totalDamageDealt)
        addStatRow(R.string.ranked_stat_total_damage_taken, stats.totalDamageTaken)
        addStatRow(R.string.ranked_stat_total_death, stats.totalDeaths)
        addStatRow(R.string.ranked_stat_total_gold_earned, stats.totalGoldEarned)
        addStatRow(R.string.ranked_stat_total_heal, stats.totalHeal)
        addStatRow(R.string.ranked_stat_total_magic_damage_dealt, stats.totalMagicDamageDealt)
        addStatRow(R.string.ranked_stat_total_minions_killed, stats.totalMinionsKilled)
        addStatRow(R.string.ranked_stat_total_neutral_minions_killed, stats.totalNeutralMinionsKilled)
        addStatRow(R.string.ranked_stat_total_physical_damage_dealt, stats.totalPhysicalDamageDealt)
        addStatRow(R.string.ranked_stat_total_games_played, stats.totalGamesPlayed)
        addStatRow(R.string.ranked_stat_total_games_won, stats.totalGamesWon)
        addStatRow(R.string.ranked_stat_total_games_lost, stats.totalGamesLost)
        addStatRow(R.string.ranked_stat_total_turrets_killed, stats.totalTurretsKilled)
        addStatRow(R.string.ranked_stat_total_vision_score, stats.totalVisionScore)
    }

    // value[0] is the stat, value[1] the id of the game it was reached in (0 if none)
    private fun addMaxStatRow(strId: Int, value: LongArray) {
        // Returns without adding a row if the fragment is detached, since colors need a context.
        val context = this.context ?: return
        // The container is passed only for layout params; the row is added explicitly after its
        // color is chosen.
        val row = inflater.inflate(R.layout.ranked_stats_row, requireView().findViewById(ViewIds.statsContainer), false)
        val namTextView = row.findViewById<TextView>(R.id.name)
        val valTextView = row.findViewById<TextView>(R.id.value)
        val mainContainer = row.findViewById<View>(R.id.main_container)
        val clickableView = row.findViewById<View>(R.id.clickable_view)

        namTextView.text = getString(strId)
        valTextView.text = numberFormat.format(value[0])

        // The color is picked from the container's child count before this row is added: with an
        // empty container, the first row sees 0 and gets colorPrimaryLight5, the second sees 1 and
        // gets colorPrimary, and so on.
        mainContainer.setBackgroundColor(if ((requireView().findViewById(ViewIds.statsContainer) as LinearLayout).childCount % 2 == 0) ContextCompat.getColor(context, R.color.colorPrimaryLight5) else ContextCompat.getColor(context, R.color.colorPrimary))
        (requireView().findViewById(ViewIds.statsContainer) as LinearLayout).addView(row)

        // A game id of 0 leaves the row inert and dims its "more" indicator to half opacity.
        if (value[1] == 0L) {
            clickableView.isClickable = false
            row.findViewById<View>(R.id.more).alpha = 0.5f
        } else {
            clickableView.setOnClickListener {
                // A null summoner name is passed as an empty string.
                val newFragment = MatchDetailsFragment.newInstanceForGameId(summonerName ?: "", value[1])

                // Read at click time, so a click after the fragment is detached throws here.
                val transaction = fragmentManager!!.beginTransaction()
                transaction.setCustomAnimations(R.animator.fade_in,
                        R.animator.fade_out,
                        R.animator.fade_in,
                        R.animator.fade_out)
                // add rather than replace keeps this fragment under the details view, and the back
                // stack entry lets Back remove the details again.
                transaction.add(R.id.content, newFragment, null)
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }

        // Max rows always show the indicator, dimmed or not, unlike plain stat rows.
        row.findViewById<View>(R.id.more).visibility = View.VISIBLE
    }

    /**
     * Same row building and striping as addMaxStatRow, but with a single value and no click
     * handling.
     */
    private fun addStatRow(strId: Int, value: Long) {
        val context = this.context ?: return
        val row = inflater.inflate(R.layout.ranked_stats_row, requireView().findViewById(ViewIds.statsContainer), false)
        val namTextView = row.findViewById<TextView>(R.id.name)
        val valTextView = row.findViewById<TextView>(R.id.value)
        val mainContainer = row.findViewById<View>(R.id.main_container)

        namTextView.text = getString(strId)
        valTextView.text = numberFormat.format(value)

        mainContainer.setBackgroundColor(if ((requireView().findViewById(ViewIds.statsContainer) as LinearLayout).childCount % 2 == 0) ContextCompat.getColor(context, R.color.colorPrimaryLight5) else ContextCompat.getColor(context, R.color.colorPrimary))
        (requireView().findViewById(ViewIds.statsContainer) as LinearLayout).addView(row)

        // INVISIBLE rather than GONE keeps the indicator's space in the row layout.
        row.findViewById<View>(R.id.more).visibility = View.INVISIBLE
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ARG_CHAMPION_STATS = "champion_stats"
        const val ARG_SUMMONER_NAME = "summoner_name"
        const val ARG_ACCOUNT_ID = "account_id"

        /**
         * The same three keys are read back in onCreate; the account id and stats must be present
         * there or onCreate throws.
         */
        fun newInstance(summonerName: String, accountId: String, championStats: ChampionStats): Fragment {
            val fragment = ChampionRankedStatsFragment()
            val args = Bundle()
            args.putString(ARG_SUMMONER_NAME, summonerName)
            args.putString(ARG_ACCOUNT_ID, accountId)
            args.putParcelable(ARG_CHAMPION_STATS, championStats)
            fragment.arguments = args
            return fragment
        }
    }
}
