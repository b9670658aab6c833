/*
 * Shows a dialog with one champion's ranked statistics as a striped list of rows. onCreate reads
 * the summoner name, account id and ChampionStats from the arguments and keeps a LayoutInflater.
 * onCreateView inflates the binding. onViewCreated flags MainActivity that a dialog is shown,
 * fills in the name and, once AppServices has loaded, runs populateStats. populateStats adds "max"
 * rows, which can open the match where each maximum happened, and then plain total rows.
 * onDestroyView clears the flag again, and onStart sizes the window.
 */
package com.dormetec.fenteria.summoner_lookup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import services.AppServices
import app.core.base.data.ChampionLibrary
import app.core.base.databinding.DialogFragmentChampionRankedStatsBinding
import app.core.base.databinding.RankedStatsRowBinding
import app.core.base.image.ChampionIconBinder
import app.core.base.ui.dialog.BindingDialogFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.summoner_lookup.match.MatchDetailsTabbedFragment
import com.dormetec.fenteria.summoner_lookup.match.PlayerSelector
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionStats
import java.text.NumberFormat

class ChampionRankedStatsDialogFragment : BindingDialogFragment<DialogFragmentChampionRankedStatsBinding>() {
    private var summonerName: String? = null
    private lateinit var championStats: ChampionStats

    private lateinit var inflater: LayoutInflater
    private val numberFormat = NumberFormat.getNumberInstance()
    private val championLibrary: ChampionLibrary
    /**
     * Required argument: onCreate throws if it is absent.
     */
    private var accountId: String = ""

    /**
     * Runs at construction, before the fragment is attached, so the champion library comes from
     * the AppServices singleton rather than from a context.
     */
    init {
        championLibrary = AppServices.getInstance().championLibrary

        numberFormat.maximumFractionDigits = 1
    }

    private fun populateStats() {
        val champion = championLibrary.getChampion(championStats.id)

        // An id of 0 is shown as the average row: the icon is hidden and the title reads "average"
        // instead of a champion name.
        if (championStats.id == 0) {
            binding.imageView.visibility = View.GONE
            binding.titleTextView.setText(R.string.average)
        } else {
            ChampionIconBinder.bind(binding.imageView, champion, 2131230923)

            if (champion != null) {
                binding.titleTextView.text = champion.name
            } else {
                binding.titleTextView.setText(R.string.unknown_champion)
            }
        }

        // The order of these calls fixes the on-screen row order and the stripe pattern. The eight
        // linked max rows come first, then the totals.
        val s = championStats.stats
        addLinkedStatRow(R.string.ranked_stat_max_killing_spree, s.maxKillingSpree)
        addLinkedStatRow(R.string.ranked_stat_max_kills, s.maxChampionKills)
        addLinkedStatRow(R.string.ranked_stat_max_num_death, s.maxNumDeath)
        addLinkedStatRow(R.string.ranked_stat_max_assists, s.maxAssists)
        addLinkedStatRow(R.string.ranked_stat_max_crit, s.maxCrit)
        addLinkedStatRow(R.string.ranked_stat_max_game_length, s.maxTimePlayed)
        addLinkedStatRow(R.string.ranked_stat_max_time_spent_living, s.maxTimeSpentLiving)
        addLinkedStatRow(R.string.ranked_stat_max_vision_score, s.maxVisionScore)
        addStatRow(R.string.ranked_stat_num_ranked_flex_5v5_played, s.rankedFlex5v5GamesPlayed)
        addStatRow(R.string.ranked_stat_num_ranked_flex_3v3_played, s.rankedFlex3v3GamesPlayed)
        addStatRow(R.string.ranked_stat_num_ranked_solo_duo_played, s.rankedSoloGamesPlayed)
        addStatRow(R.string.ranked_stat_total_first_bloods, s.totalFirstBloods)
        addStatRow(R.string.ranked_stat_total_double_kills, s.totalDoubleKills)
        addStatRow(R.string.ranked_stat_total_triple_kills, s.totalTripleKills)
        addStatRow(R.string.ranked_stat_total_quadra_kills, s.totalQuadraKills)
        addStatRow(R.string.ranked_stat_total_penta_kills, s.totalPentaKills)
        addStatRow(R.string.ranked_stat_total_assists, s.totalAssists)
        addStatRow(R.string.ranked_stat_total_champion_kills, s.totalChampionKills)
        addStatRow(R.string.ranked_stat_total_damage_dealt, s.totalDamageDealt)
        addStatRow(R.string.ranked_stat_total_damage_taken, s.totalDamageTaken)
        addStatRow(R.string.ranked_stat_total_death, s.totalDeathPerSession)
        addStatRow(R.string.ranked_stat_total_gold_earned, s.totalGoldEarned)
        addStatRow(R.string.ranked_stat_total_heal, s.totalHeal)
        addStatRow(R.string.ranked_stat_total_magic_damage_dealt, s.totalMagicDamageDealt)
        addStatRow(R.string.ranked_stat_total_minions_killed, s.totalMinionsKilled)
        addStatRow(R.string.ranked_stat_total_neutral_minions_killed, s.totalNeutralMinionsKilled)
        addStatRow(R.string.ranked_stat_total_physical_damage_dealt, s.totalPhysicalDamageDealt)
        addStatRow(R.string.ranked_stat_total_games_played, s.totalGamesPlayed)
        addStatRow(R.string.ranked_stat_total_games_won, s.totalGamesWon)
        addStatRow(R.string.ranked_stat_total_games_lost, s.totalGamesLosses)
        addStatRow(R.string.ranked_stat_total_turrets_killed, s.totalTurretsKilled)
        addStatRow(R.string.ranked_stat_total_vision_score, s.totalVisionScore)
    }

    /**
     * Adds one non-clickable row. It does nothing once the fragment has lost its context, and it
     * depends on inflater being set in onCreate.
     */
    fun addStatRow(strRes: Int, stat: Long) {
        val context = context ?: return

        val b = RankedStatsRowBinding.inflate(inflater, binding.statsContainer, false)

        b.name.text = getString(strRes)
        b.value.text = numberFormat.format(stat)

        // alternate row highlighting
        b.rowBackground.setBackgroundColor(
            if (binding.statsContainer.childCount % 2 == 0) {
                ContextCompat.getColor(context, R.color.colorHighlight)
            } else {
                0
            }
        )

        // The highlight color is chosen before addView, so the parity reflects this row's own
        // index. Rows 0, 2 and 4 get the highlight, and rows 1, 3 and 5 stay transparent.
        binding.statsContainer.addView(b.root)

        // INVISIBLE keeps the indicator's space in the layout while hiding it.
        b.more.visibility = View.INVISIBLE
    }

    /**
     * Like addStatRow, but maxStats must hold at least two entries, or reading index 1 throws.
     */
    fun addLinkedStatRow(strRes: Int, maxStats: LongArray) {
        val context = context ?: return

        val b = RankedStatsRowBinding.inflate(inflater, binding.statsContainer, false)

        b.name.text = getString(strRes)
        b.value.text = numberFormat.format(maxStats[0])

        b.rowBackground.setBackgroundColor(
            if (binding.statsContainer.childCount % 2 == 0) {
                ContextCompat.getColor(context, R.color.colorHighlight)
            } else {
                0
            }
        )

        binding.statsContainer.addView(b.root)

        // maxStats[1] holds the id of the match the maximum was reached in, 0 if none
        if (maxStats[1] == 0L) {
            // With no match to open, the row stops responding to taps and its indicator is dimmed
            // to half opacity.
            b.clickableView.isClickable = false
            b.more.alpha = 0.5f
        } else {
            // Opens the details of the match with id maxStats[1]. It passes a name selector only
            // when a summoner name was supplied, and null otherwise.
            b.clickableView.setOnClickListener {
                val fragment = MatchDetailsTabbedFragment.newInstance(
                    if (summonerName != null) {
                        PlayerSelector.SummonerNameSelector(
                            summonerName!!
                        )
                    } else null, maxStats[1], null
                )

                // Places the match fragment into the activity's content container, with fade
                // animations on enter, exit and back navigation.
                requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
                    .j(R.id.content, fragment, null)
                    .e(null)
                    .g()
            }
        }

        // The indicator is visible on every linked row, including dimmed rows that have no match.
        b.more.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept for the row methods, which inflate rows outside onCreateView.
        inflater = LayoutInflater.from(context)

        val bundle = requireArguments()
        summonerName = bundle.getString(ARG_SUMMONER_NAME)
        // The account id and stats are mandatory and throw NullPointerException when missing,
        // while the summoner name may be null.
        accountId = bundle.getString(ARG_ACCOUNT_ID)!!
        championStats = bundle.getParcelable(ARG_CHAMPION_STATS)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // binding must be set here, because onViewCreated and every row method read it.
        binding = DialogFragmentChampionRankedStatsBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before the base class builds the dialog, so that dialog picks it up.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes the host is MainActivity, and a different host throws ClassCastException. This
        // call is paired with setDialogShown(false) in onDestroyView.
        with(activity as MainActivity) {
            setDialogShown(true)
        }

        binding.sumNameTextView.text = summonerName

        AppServices.getInstance().runWhenLoaded {
            // Skips populating when the view was already destroyed by the time loading finishes.
            if (this@ChampionRankedStatsDialogFragment.view != null) populateStats(); Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        with(activity as MainActivity) {
            setDialogShown(false)
        }
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        // The dialog is null when the fragment is not shown as a dialog, and then no sizing is
        // applied.
        if (dialog != null) {
            val width = requireContext().resources
                .getDimensionPixelSize(R.dimen.encyclopedia_dialog_width)

            val window = dialog.window ?: throw RuntimeException("Window is null")

            // Fixed width from resources, full parent height.
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    companion object {
        private const val ARG_SUMMONER_NAME = "summoner_name"
        private const val ARG_ACCOUNT_ID = "account_id"
        private const val ARG_CHAMPION_STATS = "champion_stats"
    }
}
