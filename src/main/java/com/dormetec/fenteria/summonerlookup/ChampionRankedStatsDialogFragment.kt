/*
 * Shows one champion's ranked statistics for a player in a dialog with a fixed width. The
 * arguments read in onCreate (player name, tagline, account id and a parcelled ChampionStats) are
 * kept in fields. onCreateView builds the binding, and onViewCreated waits for AppServices to
 * finish loading before populateStats fills the header and appends one row per stat through
 * addStatRow. Rows alternate their background, and a row whose stat carries a match reference
 * opens that match's details when tapped.
 */
package com.dormetec.fenteria.summonerlookup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui2.BaseBindingFragment
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionStats
import com.dormetec.fenteria.summonerlookup.riotdto.RankedStat
import com.dormetec.fenteria.view.ChampionImageView
import compat.BundleUtils
import common.ChampionImageLoader
import layouts.ChampionRankedStatsBinding
import mainutil.MainActivityUtils
import navigation.NavigationUtils
import androidx.navigation.fragment.findNavController
import tint.ThemeColors
import services.AppServices
import java.text.NumberFormat

class ChampionRankedStatsDialogFragment : BaseBindingFragment<ChampionRankedStatsBinding>() {

    /**
     * Formats with the device's default locale and at most one fraction digit, so 1234.56 shows as
     * 1,234.6 under a US locale.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    private val championLibrary: ChampionRepository = AppServices.getInstance().championLibrary
    private var accountId: String = ""
    private lateinit var championStats: ChampionStats

    private var gameName: String? = null
    private var tagline: String? = null

    /**
     * Captured in onCreate from the fragment context and used by addStatRow to inflate every row,
     * so rows can only be added after onCreate has run.
     */
    private lateinit var inflater: LayoutInflater

    init {
        numberFormat.maximumFractionDigits = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.inflater = LayoutInflater.from(context)
        val args0 = requireArguments()
        this.gameName = args0.getString("game_name")
        this.tagline = args0.getString("tagline")
        // Account id and champion stats are required arguments: a missing one throws here, while a
        // missing name or tagline stays null.
        this.accountId = args0.getString("account_id")!!
        this.championStats = BundleUtils.getParcelableCompat(args0, "champion_stats", ChampionStats::class.java)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent; the layout root must be a ScrollView, or the cast in the
        // binding constructor below fails.
        val view = inflater.inflate(R.layout.champion_ranked_stats, null, false)
        // Every view of the layout is required; a missing one is reported by its resource name.
        val championIcon = view.findViewById<ChampionImageView>(R.id.ranked_champion_icon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ranked_champion_icon))
        val statsContainer = view.findViewById<LinearLayout>(R.id.ranked_stats_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ranked_stats_container))
        val summonerName = view.findViewById<TextView>(R.id.ranked_summoner_name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ranked_summoner_name))
        val championName = view.findViewById<TextView>(R.id.ranked_champion_name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ranked_champion_name))
        setBinding(ChampionRankedStatsBinding(view as ScrollView, championIcon, statsContainer, summonerName, championName))
        return binding.root
    }

    /**
     * The style is set before super creates the dialog, so the no-title black-background style
     * applies to that dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BlackBackgroundDialogStyle)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Once the dialog exists, its window is set to the ranked_stats_dialog_width dimension and
        // to full height; with no dialog, nothing is resized.
        if (dialog != null) {
            val width = requireContext().resources.getDimensionPixelSize(R.dimen.ranked_stats_dialog_width)
            val window = dialog.window ?: throw RuntimeException("Window is null")
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MainActivityUtils.configure(activity as MainActivity, false, 3)
        binding.summonerName.text = gameName
        // Stats are filled in only after AppServices has loaded, and only if the binding still
        // exists when the callback runs, since the view may be gone by then.
        AppServices.getInstance().ensureLoaded(false) { if (hasBinding) populateStats(this) }
    }

    companion object {
        private const val ARG_ACCOUNT_ID = "account_id"
        private const val ARG_CHAMPION_STATS = "champion_stats"
        private const val ARG_GAME_NAME = "game_name"
        private const val ARG_TAGLINE = "tagline"

        /**
         * Fills the header with the champion's icon and name, then appends the stat rows in a
         * fixed display order that differs from the stat index order; for example, deaths (index
         * 6) comes second, right after kills (index 0).
         */
        fun populateStats(fragment: ChampionRankedStatsDialogFragment) {
            // The library lookup runs before the id check, so it also runs for id 0, where its
            // result goes unused.
            val libraryChampion = fragment.championLibrary.getChampionById(fragment.championStats.id)
            // For id 0 the icon is removed from the layout and the generic ranked_stats_champion
            // label is used. Any other id loads the image and falls back to unknown_champion when
            // the library has no match.
            if (fragment.championStats.id == 0) {
                fragment.binding.championIcon.visibility = View.GONE
                fragment.binding.championName.setText(R.string.ranked_stats_champion)
            } else {
                ChampionImageLoader.loadChampionImage(fragment.binding.championIcon, libraryChampion) { }
                if (libraryChampion != null) {
                    fragment.binding.championName.text = libraryChampion.name
                } else {
                    fragment.binding.championName.setText(R.string.unknown_champion)
                }
            }
            // Each call appends one row, so running populateStats again would add a second set of
            // rows beneath the first.
            val stats = fragment.championStats.stats
            fragment.addStatRow(R.string.stat_kills, stats.getStat(0))
            fragment.addStatRow(R.string.stat_deaths, stats.getStat(6))
            fragment.addStatRow(R.string.stat_assists, stats.getStat(3))
            fragment.addStatRow(R.string.stat_damage_dealt, stats.getStat(1))
            fragment.addStatRow(R.string.stat_damage_taken, stats.getStat(2))
            fragment.addStatRow(R.string.stat_damage_soaked, stats.getStat(4))
            fragment.addStatRow(R.string.stat_damage_healed, stats.getStat(5))
            fragment.addStatRow(R.string.stat_longest_killing_spree, stats.getStat(7))
            fragment.addStatRow(R.string.stat_largest_multi_kill, stats.getStat(8))
            fragment.addStatRow(R.string.stat_largest_critical_strike, stats.getStat(9))
            fragment.addStatRow(R.string.stat_largest_killing_spree, stats.getStat(10))
            fragment.addStatRow(R.string.stat_double_kills, stats.getStat(17))
            fragment.addStatRow(R.string.stat_triple_kills, stats.getStat(16))
            fragment.addStatRow(R.string.stat_objectives_stolen, stats.getStat(29))
            fragment.addStatRow(R.string.stat_largest_turret_killing_spree, stats.getStat(25))
            fragment.addStatRow(R.string.stat_magic_damage_dealt_to_champions, stats.getStat(23))
            fragment.addStatRow(R.string.stat_minions_killed, stats.getStat(11))
            fragment.addStatRow(R.string.stat_neutral_minions_killed, stats.getStat(12))
            fragment.addStatRow(R.string.stat_barons_killed, stats.getStat(13))
            fragment.addStatRow(R.string.stat_neutral_minions_killed_enemy_jungle, stats.getStat(14))
            fragment.addStatRow(R.string.stat_neutral_minions_killed_your_jungle, stats.getStat(15))
            fragment.addStatRow(R.string.stat_nexus_killed, stats.getStat(18))
            fragment.addStatRow(R.string.stat_turrets_killed, stats.getStat(19))
            fragment.addStatRow(R.string.stat_inhibitors_killed, stats.getStat(20))
            fragment.addStatRow(R.string.stat_total_heal, stats.getStat(21))
            fragment.addStatRow(R.string.stat_total_units_healed, stats.getStat(22))
            fragment.addStatRow(R.string.stat_physical_damage_dealt_to_champions, stats.getStat(24))
            fragment.addStatRow(R.string.stat_gold_earned, stats.getStat(27))
            fragment.addStatRow(R.string.stat_total_time_spent_dead, stats.getStat(28))
            fragment.addStatRow(R.string.stat_true_damage_dealt_to_champions, stats.getStat(26))
            fragment.addStatRow(R.string.stat_wins, stats.getStat(30))
            fragment.addStatRow(R.string.stat_losses, stats.getStat(31))
        }


    }

    /**
     * Inflates one stat row, fills in its label and formatted value, and appends it to
     * statsContainer; the row's position sets its background and its stat type decides whether it
     * can be tapped.
     */
    fun addStatRow(resId: Int, statObj: RankedStat) {
        // Without an attached context, no row is added and no error is raised.
        val context = context ?: return
        // The container is passed only for layout parameters; the row is attached at the end with
        // addView, after it is fully set up.
        val row = this.inflater.inflate(R.layout.row_champion_ranked_stat, binding.statsContainer, false)
        val rowBg = row.findViewById<LinearLayout>(R.id.ranked_stat_row_bg)
            ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.ranked_stat_row_bg))
        val rowRoot = row as FrameLayout
        val refButton = row.findViewById<ImageView>(R.id.ranked_stat_match_reference)
            ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.ranked_stat_match_reference))
        val name = row.findViewById<TextView>(R.id.ranked_stat_name)
            ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.ranked_stat_name))
        val value = row.findViewById<TextView>(R.id.ranked_stat_value)
            ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.ranked_stat_value))
        name.text = getString(resId)
        value.text = this.numberFormat.format(statObj.stat)
        // Alternate row backgrounds
        val bgColorBack: Int = if (binding.statsContainer.childCount % 2 == 0) ThemeColors.getColor(context, R.color.detail_header) else 0
        rowRoot.setBackgroundColor(bgColorBack)
        // Only stats tied to a match get a click handler, and it is placed on the inner
        // ranked_stat_row_bg view rather than on the row root.
        if (statObj is RankedStat.StatWithMatchRef) {
            rowBg.setOnClickListener {
                val name0 = gameName
                val tag0 = tagline
                // The player selector is built only when both name and tagline were passed; if
                // either is null, null is sent along with the match id.
                val directions = SummonerProfileFragmentDirections.actionToMatchDetails(
                    null,
                    if (name0 != null && tag0 != null) PlayerSelector.FullNameSelector(name0, tag0) else null,
                    statObj.matchId
                )
                NavigationUtils.navigateSafely(findNavController(), directions)
            }
        } else {
            // INVISIBLE keeps the reference icon's space, so the values stay aligned with rows
            // that show the icon.
            refButton.visibility = View.INVISIBLE
        }
        binding.statsContainer.addView(rowRoot)
    }
}
