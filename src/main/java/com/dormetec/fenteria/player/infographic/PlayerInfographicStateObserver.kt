/*
 * Turns each Result2 state into what the player infographic screen shows. Error and loading states
 * go straight to the fragment's loading view, and an empty result leaves the screen as it is. A
 * value result inflates a fresh infographic layout and fills it from the view model's summary
 * data: header, overall record and KDA line, champion grids, the pentakill section and per-queue
 * rows. It then swaps that layout into the container with a fade and points the activity's
 * floating button at sharing it. One SpannableHelper is created per value and takes every addNote
 * call before appendNotes writes into the footer, so the footer must stay the last text built.
 */
package com.dormetec.fenteria.player.infographic

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ChampionDetailBinding
import app.ui.binding.DividerRowBinding
import app.ui.binding.FragmentPlayerInfographicBinding
import callbacks.StatsEntryFilter
import coil.load
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.player.infographic.configuration.InfographicSectionType
import com.dormetec.fenteria.view.LoadingView
import app.ui3.DensityUtils
import app.infographic.ChampionCount
import app.infographic.PlayedChampionStats
import app.infographic.ChampionStatsMapper
import app.infographic.WinRateBarUpdater
import kotlinx.coroutines.launch
import app.ui.listeners.ChampionSummarySorter
import text.SpannableHelper
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.UiUtils
import app.ui3.ValueResult
import app.util2.CommonUtils
import views.ViewTasks
import java.util.Date
import kotlin.math.max
import com.dormetec.fenteria.R

class PlayerInfographicStateObserver(
    private val fragment: PlayerInfographicFragment
) : Observer<Result2> {
    /**
     * Runs again on every emission, so each value result builds a whole new layout rather than
     * updating the one already shown.
     */
    override fun onChanged(result: Result2) {
        when (result) {
            is ErrorState -> {
                val binding = fragment.requireBinding() as FragmentPlayerInfographicBinding
                binding.loadingView.showError(result.error)
            }
            is LoadingState -> {
                val binding = fragment.requireBinding() as FragmentPlayerInfographicBinding
                binding.loadingView.showLoading()
            }
            is EmptyResult -> {
            }
            is ValueResult -> {
                val binding = fragment.requireBinding() as FragmentPlayerInfographicBinding
                // This runs before the two early returns below, so it still applies when there is
                // no summary data or no binding.
                LoadingView.applyAnimationQuality(binding.loadingView, 3)

                // The rendered data comes from the view model's summaryEvent, not from the
                // ValueResult itself; with no data the method stops here and the container keeps
                // its current content.
                val data = fragment.viewModel.summaryEvent.data ?: return
                if (!fragment.hasBinding()) return

                val context = fragment.requireContext()
                val inflater = LayoutInflater.from(context)

                val spannableHelper = SpannableHelper()

                // Inflated without attaching to the container; it is added only at the end, after
                // every child is filled.
                val v = inflater.inflate(R.layout.summoner_player_infographic, binding.container, false)

                // Looks up a required child view and fails on the first missing one.
                fun <T : View> requireChild(id: Int): T =
                    ViewBindings.findChildViewById<T>(v, id)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + v.resources.getResourceName(id)
                        )

                val summaryText: TextView = requireChild(R.id.infographic_summary)
                val playStyleText: TextView = requireChild(R.id.infographic_kda)
                // Lookups whose result is unused still run, so a layout missing any of these ids
                // fails here with the resource name in the message.
                requireChild<LinearLayout>(R.id.infographic_data_layout)
                val dataSourcesText: TextView = requireChild(R.id.infographic_data_sources)
                requireChild<LinearLayout>(R.id.infographic_country_layout)
                val countryText: TextView = requireChild(R.id.infographic_country)
                requireChild<LinearLayout>(R.id.infographic_footer_layout)
                val footerText: TextView = requireChild(R.id.infographic_footer)
                val personalInfoLayout: LinearLayout = requireChild(R.id.infographic_personal_info)
                requireChild<TextView>(R.id.infographic_personal_label)
                val splashGuideline: Guideline = requireChild(R.id.infographic_guideline)
                val highestKdaHeader: TextView = requireChild(R.id.highest_kda_title)
                val highestKdaList: RecyclerView = requireChild(R.id.highest_kda_champions)
                val highestWrHeader: TextView = requireChild(R.id.highest_wr_title)
                val highestWrList: RecyclerView = requireChild(R.id.highest_wr_champions)
                // The inflated root must be a ConstraintLayout, otherwise this cast throws
                // ClassCastException.
                val rootLayout = v as ConstraintLayout
                val mostPlayedList: RecyclerView = requireChild(R.id.most_played_champions)
                val mostPlayedHeader: TextView = requireChild(R.id.most_played_title)
                val titleText: TextView = requireChild(R.id.infographic_title)
                val pentaKillList: RecyclerView = requireChild(R.id.pentakill_champions)
                val pentaKillSection: LinearLayout = requireChild(R.id.pentakill_section)
                val pentaKillHeader: TextView = requireChild(R.id.pentakill_title)
                val profileImage: ImageView = requireChild(R.id.infographic_profile_image)
                val recordText: TextView = requireChild(R.id.infographic_record)
                val roleText: TextView = requireChild(R.id.infographic_role)
                val splashImage: ImageView = requireChild(R.id.skin_splash)
                val queueRowsLayout: LinearLayout = requireChild(R.id.queue_rows)
                val queueSection: LinearLayout = requireChild(R.id.queue_section)
                val subtitleText: TextView = requireChild(R.id.pick_description)
                val teamNameText: TextView = requireChild(R.id.infographic_team)
                val summonerNameText: TextView = requireChild(R.id.pick_title)
                val separatorView: View = requireChild(R.id.infographic_separator)
                val uniqueChampionsText: TextView = requireChild(R.id.infographic_unique_champions)
                requireChild<Space>(R.id.infographic_space)
                val winRateText: TextView = requireChild(R.id.recommended_ban_win_rate)

                // The binding is assembled by hand from the views found above, and its constructor
                // takes them by position, so each argument's position must match its parameter.
                // Later code and the share action reach the views through it.
                val infographicBinding = ChampionDetailBinding(
                    rootLayout, summaryText, playStyleText, dataSourcesText, countryText, footerText,
                    personalInfoLayout, splashGuideline, highestKdaHeader, highestKdaList, highestWrHeader,
                    highestWrList, mostPlayedList, mostPlayedHeader, titleText, pentaKillList,
                    pentaKillSection, pentaKillHeader, profileImage, recordText, roleText, splashImage,
                    queueRowsLayout, queueSection, subtitleText, teamNameText, summonerNameText,
                    separatorView, uniqueChampionsText, winRateText
                )

                val config = data.config
                // A null URL clears the image, a blank one hides the image and collapses its
                // space, and any other value is loaded asynchronously.
                val profileRes = config.profileUrl
                if (profileRes != null) {
                    if (profileRes.isBlank()) {
                        profileImage.visibility = View.GONE
                        // With the image gone, the guideline moves to 0 and the title gets a 20 dp
                        // top padding in its place; the other paddings are copied so only the top
                        // changes.
                        splashGuideline.setGuidelinePercent(0f)
                        val topPadding = DensityUtils.dpToPx(20f).toInt()
                        titleText.setPadding(
                            titleText.paddingLeft,
                            topPadding,
                            titleText.paddingRight,
                            titleText.paddingBottom
                        )
                    } else {
                        // Loading runs in the fragment's lifecycleScope, so it is cancelled with
                        // the fragment and may finish after the layout is already on screen.
                        fragment.lifecycleScope.launch {
                            fragment.loadProfileImage(context, profileRes, infographicBinding)
                        }
                    }
                } else {
                    profileImage.load(null)
                }

                val customSplash = config.splashSource?.getSource()
                // Crossfade is turned off, so the splash appears without a fade; a null source is
                // passed to load just the same.
                splashImage.load(customSplash) {
                    crossfade(false)
                }

                val title = data.challengeSummary?.title?.name
                // Without a challenge title the title view keeps whatever text the layout gives
                // it.
                if (title != null) {
                    titleText.text = title
                }

                val playerStatsData = data.playerStatsData
                val summonerInfo = data.summonerInfo

                // The styled name from summonerInfo takes precedence; the plain player name is
                // used only when summonerInfo is null.
                summonerNameText.text = if (summonerInfo != null) {
                    summonerInfo.getStyledName(context)
                } else {
                    playerStatsData.playerInfo.name
                }

                val queueType = playerStatsData.queueType
                val year = playerStatsData.year
                // A null queue type and queue 0 are treated alike: both give the year-only
                // subtitle, for example just 2023, while any other queue adds its resolved name.
                subtitleText.text = if (queueType == null || queueType == 0) {
                    fragment.getString(R.string.player_infographic_subtitle_year, year.toString())
                } else {
                    fragment.getString(
                        R.string.player_infographic_subtitle_queue,
                        year.toString(),
                        CommonUtils.getQueueName(context, queueType)
                    )
                }

                val personalInfo = config.personalInfo
                // Without personal info the whole block is hidden and its four text views are left
                // untouched.
                if (personalInfo == null) {
                    personalInfoLayout.visibility = View.GONE
                } else {
                    teamNameText.text = personalInfo.teamName
                    roleText.text = personalInfo.role
                    summaryText.text = personalInfo.summary
                    countryText.text = personalInfo.country
                }

                val footnoteText = SpannableStringBuilder()
                footnoteText.append(fragment.getString(R.string.player_infographic_data_sources, year.toString()))
                // The PvE note is added only when PvE games are excluded; the same check repeats
                // for each section header below.
                if (!config.includePveGames) {
                    footnoteText.append(spannableHelper.addNote(fragment.getString(R.string.player_infographic_pve_note)))
                }
                dataSourcesText.text = SpannedString(footnoteText)

                val aggregatedStats = playerStatsData.aggregatedPlayerStats

                // Stats over all champions are stored under the key "123".
                val overallStats = aggregatedStats.champions["123"] ?: return
                // Missing counts become 0, so a record with no decided games shows 0 and 0.
                val wins = overallStats.wins ?: 0L
                val losses = overallStats.losses ?: 0L
                recordText.text = context.getString(R.string.esports_player_record_value, wins, losses)

                val total = wins + losses
                // With zero decided games the rate is positive infinity, not NaN, and the text
                // shows "0". Otherwise, for example, 30 wins and 20 losses give 0.6.
                val winRate = if (total == 0L) Double.POSITIVE_INFINITY else wins.toDouble() / total
                // The rate shown uses the shared decimalFormat of PlayerInfographicFragment.
                winRateText.text = if (total == 0L) "0" else PlayerInfographicFragment.decimalFormat.format(winRate)
                // Kills, deaths and assists are each passed through formatPercent together with
                // the same total of wins and losses.
                playStyleText.text = context.getString(
                    R.string.esports_player_kda_line,
                    PlayerInfographicFragment.formatPercent(total, overallStats.kills),
                    PlayerInfographicFragment.formatPercent(total, overallStats.deaths),
                    PlayerInfographicFragment.formatPercent(total, overallStats.assists)
                )

                val champStats = aggregatedStats.byChampion
                // The count is the size of byChampion, so every entry counts, including a "0" key
                // that the most-played list below drops.
                uniqueChampionsText.text = PlayerInfographicFragment.countFormat.format(champStats.size)

                val mostPlayedText = SpannableStringBuilder()
                mostPlayedText.append(fragment.getString(R.string.player_infographic_most_played))
                if (!config.includePveGames) {
                    mostPlayedText.append(spannableHelper.addNote(fragment.getString(R.string.player_infographic_pve_note)))
                }
                mostPlayedHeader.text = SpannedString(mostPlayedText)

                // Keys other than "0" are parsed with toInt, so a non-numeric champion key throws
                // NumberFormatException here. The list keeps at most placesToShow entries after
                // sorting.
                val mostPlayedChampions = champStats.entries
                    .filter { it.key != "0" }
                    .sortedWith(ChampionSummarySorter(4))
                    .take(config.placesToShow)
                    .map { PlayedChampionStats(it.value, fragment.championLibrary.getChampionById(it.key.toInt())) }

                PlayerInfographicFragment.configureGrid(
                    mostPlayedList,
                    MostPlayedChampionsAdapter(context, mostPlayedChampions)
                )

                val sections = config.sections
                // The section is shown only if any configured section has this type; otherwise its
                // header and list are hidden.
                if (sections.any { it.type == InfographicSectionType.HighestKdaChampions }) {
                    val highestKdaText = SpannableStringBuilder()
                    highestKdaText.append(fragment.getString(R.string.player_infographic_highest_kda))
                    highestKdaText.append(spannableHelper.addNote(fragment.getString(R.string.player_infographic_champion_note)))
                    if (!config.includePveGames) {
                        highestKdaText.append(spannableHelper.addNote(fragment.getString(R.string.player_infographic_pve_note)))
                    }
                    infographicBinding.highestKdaHeader.text = SpannedString(highestKdaText)

                    // A lazy sequence: both filters apply to each entry before sorting, and only
                    // the first placesToShow sorted entries are mapped to champion stats.
                    val highestKda = champStats.entries
                        .asSequence()
                        .filter(StatsEntryFilter(5))
                        .filter(StatsEntryFilter(2))
                        .sortedWith(ChampionSummarySorter(1))
                        .take(config.placesToShow)
                        .map(ChampionStatsMapper(fragment, 0))
                        .toList()

                    // When no champion passes the filters, the header and list are hidden instead
                    // of showing an empty grid.
                    if (highestKda.isEmpty()) {
                        infographicBinding.highestKdaHeader.visibility = View.GONE
                        infographicBinding.highestKdaList.visibility = View.GONE
                    } else {
                        PlayerInfographicFragment.configureGrid(
                            infographicBinding.highestKdaList,
                            MostPlayedChampionsAdapter(context, highestKda)
                        )
                    }
                } else {
                    infographicBinding.highestKdaHeader.visibility = View.GONE
                    infographicBinding.highestKdaList.visibility = View.GONE
                }

                // Same structure as the KDA section, but with different filter, sorter and mapper
                // arguments.
                if (sections.any { it.type == InfographicSectionType.HighestWrChampions }) {
                    val highestWrText = SpannableStringBuilder()
                    highestWrText.append(fragment.getString(R.string.player_infographic_highest_wr))
                    highestWrText.append(spannableHelper.addNote(fragment.getString(R.string.player_infographic_champion_note)))
                    if (!config.includePveGames) {
                        highestWrText.append(spannableHelper.addNote(fragment.getString(R.string.player_infographic_pve_note)))
                    }
                    infographicBinding.highestWrHeader.text = SpannedString(highestWrText)

                    val highestWr = champStats.entries
                        .asSequence()
                        .filter(StatsEntryFilter(3))
                        .filter(StatsEntryFilter(4))
                        .sortedWith(ChampionSummarySorter(2))
                        .take(config.placesToShow)
                        .map(ChampionStatsMapper(fragment, 1))
                        .toList()

                    PlayerInfographicFragment.configureGrid(
                        infographicBinding.highestWrList,
                        MostPlayedChampionsAdapter(context, highestWr)
                    )
                } else {
                    infographicBinding.highestWrHeader.visibility = View.GONE
                    infographicBinding.highestWrList.visibility = View.GONE
                }

                val pentaKills = overallStats.pentaKills ?: 0L
                // A missing pentakill count is treated as 0 and hides the section, so no grid is
                // built.
                if (pentaKills <= 0L) {
                    infographicBinding.pentaKillSection.visibility = View.GONE
                } else {
                    infographicBinding.pentaKillSection.visibility = View.VISIBLE
                    val pentakillText = SpannableStringBuilder()
                    pentakillText.append(fragment.getString(R.string.player_infographic_pentakills))
                    if (!config.includePveGames) {
                        pentakillText.append(spannableHelper.addNote(fragment.getString(R.string.player_infographic_pve_note)))
                    }
                    infographicBinding.pentaKillHeader.text = SpannedString(pentakillText)

                    // Games are grouped by champion and each group's pentakills are summed, with a
                    // null count counting as 1. For example, two games on one champion with counts
                    // 2 and null give that champion 3.
                    val games = overallStats.pentakillGames ?: emptyList()
                    val groups = games.groupBy { it.championId }
                    val championCounts = groups.map { (champId, list) ->
                        val count = list.sumOf { it.pentakills ?: 1 }
                        champId to count
                    }

                    // All champion groups are sorted first, and then the top placesToShow counts
                    // are kept.
                    val topCounts = championCounts
                        .sortedWith(ChampionSummarySorter(5))
                        .take(config.placesToShow)
                        .map { ChampionCount(fragment.championLibrary.getChampionById(it.first), it.second) }

                    PlayerInfographicFragment.configureGrid(
                        infographicBinding.pentaKillList,
                        GamesAdapter(context, ArrayList(topCounts))
                    )
                }

                val inflater2 = LayoutInflater.from(context)
                val dividers = mutableListOf<DividerRowBinding>()

                // A queue is kept when wins, losses and ties add up to more than 0. A queue with 0
                // wins, 0 losses and 2 ties is therefore kept, even though its rate below uses
                // only wins and losses.
                val sortedQueues = playerStatsData.statsByQueue.entries
                    .filter { entry ->
                        val allchamps = entry.value.champions["123"]
                        val queueWins = allchamps?.wins ?: 0L
                        val queueLosses = allchamps?.losses ?: 0L
                        val otherGames = allchamps?.ties ?: 0L
                        queueWins + queueLosses + otherGames > 0L
                    }
                    .sortedWith(ChampionSummarySorter(3))

                // The per-queue section is hidden when no queue remains, or when exactly one
                // remains, since that row would repeat the overall record.
                if (sortedQueues.size <= 1) {
                    infographicBinding.queueSection.visibility = View.GONE
                } else {
                    infographicBinding.queueSection.visibility = View.VISIBLE
                }

                // Running maximums of the natural widths of the name and rate texts across all
                // rows, applied after the loop.
                var keyWidth = 0
                var valueWidth = 0
                for ((queueId, queueStats) in sortedQueues) {
                    val rowsLayout = infographicBinding.queueRowsLayout
                    // Each row is inflated with the rows layout as its parent and added to it
                    // explicitly below.
                    val row = DividerRowBinding.inflate(inflater2, rowsLayout)

                    val keyText = CommonUtils.getQueueName(context, queueId)
                    row.queueNameText.text = keyText
                    // Measuring with UNSPECIFIED gives the text's natural width without a parent
                    // constraint; the row has not been laid out yet.
                    row.queueNameText.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    keyWidth = max(row.queueNameText.measuredWidth, keyWidth)

                    val queueOverall = queueStats.champions["123"]
                    val queueWins = queueOverall?.wins ?: 0L
                    val queueLosses = queueOverall?.losses ?: 0L
                    val queueTotal = queueWins + queueLosses
                    // With no decided games the ratio is positive infinity and the text shows "0".
                    // The 2-tie queue from above gets a ratio of infinity, a rate of "0" and a
                    // games count of 0.
                    val winRatio = if (queueTotal == 0L) Double.POSITIVE_INFINITY else queueWins.toDouble() / queueTotal
                    val valueText = fragment.getString(
                        R.string.esports_player_winrate_value,
                        if (queueTotal == 0L) "0" else PlayerInfographicFragment.decimalFormat.format(winRatio)
                    )
                    row.winRateText.text = valueText
                    row.winRateText.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    valueWidth = max(row.winRateText.measuredWidth, valueWidth)

                    val subtext = row.root
                    // The updater is scheduled on the row root with the raw ratio, infinity
                    // included, rather than run right away.
                    ViewTasks.schedule(subtext, WinRateBarUpdater(subtext, row, winRatio))

                    val subtextText = SpannableStringBuilder()
                    // The games count is wins plus losses, so ties are not included.
                    subtextText.append(fragment.getString(R.string.esports_player_games_count, queueTotal))
                    row.gamesPlayedText.text = SpannedString(subtextText)

                    rowsLayout.addView(subtext)
                    dividers += row
                }

                // Align the columns of all rows to the widest measured entry.
                for (row in dividers) {
                    val keyParams = row.queueNameText.layoutParams as ConstraintLayout.LayoutParams
                    keyParams.width = keyWidth
                    row.queueNameText.layoutParams = keyParams

                    val valueParams = row.winRateColumn.layoutParams as ConstraintLayout.LayoutParams
                    valueParams.width = valueWidth
                    row.winRateColumn.layoutParams = valueParams
                }

                // The footer reads: the made-with text, ". ", the generated text with the current
                // time formatted by the fragment's dateFormat, a newline, and then the notes
                // collected by every addNote call above.
                val footnoteBuilder = StringBuilder()
                footnoteBuilder.append(fragment.getString(R.string.player_infographic_made_with))
                footnoteBuilder.append(". ")
                val now = Date()
                footnoteBuilder.append(fragment.getString(R.string.player_infographic_generated, fragment.dateFormat.format(now)))
                footnoteBuilder.append('\n')
                spannableHelper.appendNotes(footnoteBuilder)
                val footnote = footnoteBuilder.toString()
                infographicBinding.footerText.text = footnote

                val parent = binding.container
                // An existing child is faded out over 125 ms and only then replaced, so the new
                // layout appears after the old one has gone; with an empty container the new root
                // starts at alpha 0 and fades in.
                if (parent.childCount > 0) {
                    val animator = parent.getChildAt(0).animate().alpha(0f)
                    animator.setDuration(125L)
                    animator.withEndAction {
                        parent.removeViewAt(0)
                        parent.addView(infographicBinding.root)
                        UiUtils.fadeIn(infographicBinding.root, 125L, 0L, false)
                    }
                } else {
                    val root = infographicBinding.root
                    parent.addView(root)
                    root.alpha = 0f
                    UiUtils.fadeIn(root, 125L, 0L, false)
                }

                val activity = fragment.requireActivity()
                // The hosting activity must be a MainActivity, otherwise this cast throws.
                val fab = (activity as MainActivity).fabController
                fab.setIconResource(R.drawable.ic_infographic_share)
                fab.showFab()
                // The share action captures this infographicBinding and is bound to the fragment's
                // view lifecycle owner, so sharing uses the layout built in this call.
                fab.bindToLifecycle(fragment.viewLifecycleOwner) {
                    fragment.sharePlayerInfographic(infographicBinding)
                }
            }
        }
    }
}
