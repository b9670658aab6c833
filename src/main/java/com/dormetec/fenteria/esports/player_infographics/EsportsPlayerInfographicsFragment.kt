/*
 * Builds an esports player's infographic as a view tree from view-model data and lets the user
 * save or share it as an image. Each call to generateInfographic inflates a fresh layout, fills it
 * from the player data and the current configuration, and swaps it into the zoom layout. It runs
 * whenever the library finishes loading or the data or configuration changes, and only proceeds
 * once both data and configuration exist. The save menu item and the FAB ask the view model to
 * render the displayed layout into an image, and the resulting state comes back through
 * handleState. For a save, handleState stores the image URI in uriToSave and opens a document
 * picker, whose result callback copies that URI's bytes into the chosen file; uriToSave is kept in
 * the instance state so it survives recreation while the picker is open.
 */
package com.dormetec.fenteria.esports.player_infographics

import adapters.AdapterHelper
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import coil.imageLoader
import coil.request.ImageRequest
import com.dormetec.fenteria.R
import app.ui.binding.DividerRowBinding
import com.dormetec.fenteria.databinding.EsportsPlayerInfographicMostPlayedChampionItemBinding
import com.dormetec.fenteria.databinding.EsportsPlayerInfographicsFragmentBinding
import com.dormetec.fenteria.databinding.PlayerInfographicBinding
import com.dormetec.fenteria.esports.objs.StatsByChampion
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.player.infographic.ChampionCountAdapter
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.SpanFormatter
import app.ui3.ValueResult
import common.fadeIn
import dagger.hilt.android.AndroidEntryPoint
import extensions.loadChampionIcon
import extensions.showDialog
import app.infographic.ChampionCount
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import offline.OfflineStorage
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import app.image.ImageUtils
import text.SpannableHelper
import toolbar.setupActionBar
import app.ui4.GridItemDecoration
import app.ui4.TeamHistoryData
import views.TeamHistoryEntry
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class EsportsPlayerInfographicsFragment : Hilt_EsportsPlayerInfographicsFragment<EsportsPlayerInfographicsFragmentBinding>() {
    /**
     * Date formatter in the default style of the default locale, used only for the "updated on"
     * footer date.
     */
    private val dateFormat = DateFormat.getDateInstance()

    /**
     * Navigation arguments; playerId drives the fetch, the configuration dialog, image generation
     * and the suggested file name.
     */
    val args by navArgs<EsportsPlayerInfographicsFragmentArgs>()

    @Inject lateinit var libraryManager: LibraryManager

    @Inject lateinit var championLibrary: ChampionRepository

    @Inject lateinit var offlineDataManager: OfflineStorage

    companion object {
        private const val TAG = "EsportsPlayerInfograph"

        /**
         * Bundle key under which uriToSave is stored as a string.
         */
        private const val SIS_URI_TO_SAVE = "SIS_URI_TO_SAVE"

        /**
         * Percent formatter from SpanFormatter, capped at one fraction digit before any use here.
         */
        private val pf = SpanFormatter.percentFormat.also {
            it.maximumFractionDigits = 1
        }
        private val nf = SpanFormatter.getDecimalFormat()

        /**
         * Gives a grid two columns with spacing decoration. Each call targets a list from a
         * freshly inflated infographic, so decorations never pile up on one view across
         * regenerations.
         */
        private fun setupGridAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>) {
            view.apply {
                setAdapter(adapter)
                setHasFixedSize(false)
                layoutManager = GridLayoutManager(context, 2)
                val spacing = resources.getDimensionPixelOffset(R.dimen.divider_small)
                val d = GridItemDecoration(spacing, false, true, true).apply {
                    currentSpacing = resources.getDimensionPixelOffset(R.dimen.default_margin)
                }
                addItemDecoration(d)
            }
        }
        /**
         * Per-game average for one stat: a null stat shows "-", zero games formats infinity, and
         * e.g. 30 kills over 10 games formats 3.0.
         */
        private fun formatRatio(games: Long, value: Long?) =
                if (value == null) {
                    "-"
                } else {
                    if (games == 0L) {
                        nf.format(Double.POSITIVE_INFINITY)
                    } else {
                        nf.format(value.toDouble() / games)
                    }
                }

        /**
         * Maps the image-generation state to the loading overlay: loading shows the spinner and
         * scrim, error and value hide them, and empty leaves them as they are. A value carries a
         * UriResult whose reason picks the save path or the share path.
         */
        private fun handleState(fragment: EsportsPlayerInfographicsFragment, state: Result2) {
            when (state) {
                is ErrorState -> {
                    fragment.requireBinding().loadingView.hide()
                    fragment.requireBinding().scrim.visibility = View.GONE
                }
                is EmptyResult -> {
                }
                is LoadingState -> {
                    fragment.requireBinding().loadingView.show()
                    fragment.requireBinding().scrim.visibility = View.VISIBLE
                }
                is ValueResult -> {
                    fragment.requireBinding().scrim.visibility = View.GONE
                    fragment.requireBinding().loadingView.hide()
                    val res = state.value as EsportsPlayerInfographicsViewModel.UriResult
                    when (res.reason) {
                        EsportsPlayerInfographicsViewModel.UriResult.Reason.Save -> {
                            // Must be set before launching, because the picker's result callback
                            // reads uriToSave to find the bytes to copy.
                            fragment.uriToSave = res.uri
                            // Suggested document name is "FenteRia_" followed by the player id.
                            fragment.createDocumentLauncher.launch("FenteRia_${fragment.args.playerId}")
                        }
                        EsportsPlayerInfographicsViewModel.UriResult.Reason.Share -> {
                            ImageUtils.shareImage(fragment, res.uri)
                        }
                    }
                }
            }
        }
    }

    /**
     * Adapter over a fixed list of champion stats, handed over at construction and set once; it
     * has a single view type bound by bindItem.
     */
    class MostPlayedChampionsAdapter(
            private val context: Context,
            private val mostPlayedChampions: List<StatItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * champion is nullable; a null one is shown with the unknown string as its name.
         */
        class StatItem(val stats: StatsByChampion, val champion: ChampionInfo2?)

        /**
         * StatItem does not override equals, so both callbacks end up comparing by identity.
         */
        private val adapterHelper = AdapterHelper<StatItem>(
                { oldItem, newItem -> oldItem === newItem },
                { oldItem, newItem -> oldItem == newItem }
        )

        init {
            adapterHelper.addViewType(
                    StatItem::class,
                    EsportsPlayerInfographicMostPlayedChampionItemBinding::class,
                    EsportsPlayerInfographicMostPlayedChampionItemBinding::inflate,
                    { item, b, h -> bindItem(item, b, h) },
                    null
            )

            // Items are set once here and never replaced, so the adapter shows exactly the list it
            // was built with.
            adapterHelper.setItems(mostPlayedChampions, this, null)
        }

        /**
         * Fills one grid cell; rank is the adapter position plus one. Missing counts are read as
         * zero, and KDA is (kills + assists) / deaths, infinite with no deaths: 20 kills, 30
         * assists and 10 deaths give 5.0.
         */
        private fun bindItem(stat: StatItem, binding: EsportsPlayerInfographicMostPlayedChampionItemBinding, holder: RecyclerView.ViewHolder) {
            val c = stat.stats

            val games = (c.losses ?: 0L) + (c.wins ?: 0L)

            val rank = holder.bindingAdapterPosition
            binding.rank.text = (rank + 1).toString()
            binding.championIcon.loadChampionIcon(stat.champion) {}
            binding.championName.text = stat.champion?.name ?: context.getString(R.string.unknown)
            binding.kda.text = context.getString(R.string.stats_kda, nf.format(if ((c.deaths ?: 0L) == 0L) Double.POSITIVE_INFINITY else (((c.kills ?: 0L) + (c.assists ?: 0L)).toDouble() / (c.deaths ?: 0L))))
            binding.winRate.text = context.getString(R.string.esports_win_rate, pf.format((c.wins ?: 0L).toDouble() / games))
            binding.gamesPlayed.text = context.getString(R.string.num_games, games)
        }

        override fun getItemCount(): Int = adapterHelper.getItemCount()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                adapterHelper.onCreateViewHolder(viewGroup, viewType)

    }

    /**
     * URI of the generated image waiting to be copied to a user-picked document, set by
     * handleState and read by the picker callback.
     */
    private var uriToSave: Uri? = null

    // Copies the generated image into the document the user picked.
    private val createDocumentLauncher = registerForActivityResult(
            ActivityResultContracts.CreateDocument("image/png")
    ) { newDocumentUri: Uri? ->
        newDocumentUri?.also { newDocumentUri ->
            lifecycleScope.launch {
                // Defers the copy until the fragment is resumed, because the picker result can
                // arrive earlier. Cancelling the enclosing launch ends the repeat, so the copy
                // runs at most once.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // With no pending image, the coroutine is cancelled without copying anything.
                    val res = uriToSave ?: return@repeatOnLifecycle this@launch.cancel()
                    val ctx = requireContext()
                    // If either stream cannot be opened (null), nothing is copied; `use` closes
                    // both streams even if the copy throws.
                    ctx.contentResolver.openInputStream(res)?.use { input ->
                        ctx.contentResolver.openOutputStream(newDocumentUri)?.use { output ->
                            input.copyTo(output)
                        }
                    }
                    // Stops repeatOnLifecycle from running the copy again on the next resume.
                    this@launch.cancel()
                }
            }
        }
    }

    val viewModel by viewModels<EsportsPlayerInfographicsViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The superclass result is discarded; the binding is stored through setBinding so
        // requireBinding works for the rest of the view's life.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = EsportsPlayerInfographicsFragmentBinding.inflate(inflater, container, false)
        setBinding(binding)
        return requireBinding().root
    }

    /**
     * Releases the FAB only if this fragment still owns it, which drops the share click handler
     * bound in generateInfographic.
     */
    override fun onDestroyView() {
        (requireActivity() as MainActivity).fabController.clearIfOwnerMatches(this)
        super.onDestroyView()
    }

    /**
     * Writes the pending URI only when one exists; onViewCreated reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        uriToSave?.toString()?.let {
            outState.putString(SIS_URI_TO_SAVE, it)
        }
    }

    /**
     * Three triggers call generateInfographic: library loading, player data and configuration.
     * Since it returns early until data and configuration both exist, they may fire in any order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            uriToSave = it.getString(SIS_URI_TO_SAVE)?.let { uri -> Uri.parse(uri) }
        }

        setupActionBar(getString(R.string.loading_stats), elevation = 0)
        // false asks for no forced refresh; the refresh menu item passes true.
        viewModel.fetchPlayerInfo(args.playerId, false)
        // Champion lookups in the grids depend on the library, so the infographic is rebuilt once
        // loading completes.
        libraryManager.loadAllIfNeeded(false) {
            generateInfographic()
        }

        viewModel.playerInfographicData.observe(viewLifecycleOwner) {
            generateInfographic()
        }
        viewModel.infographicConfig.observe(viewLifecycleOwner) {
            generateInfographic()
        }
        viewModel.generatedImageUri.observe(viewLifecycleOwner) {
            handleState(this, it)
        }

        bindView(requireBinding().zoomLayout)

        bindToolbarLifecycle(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.esports_player_infographic, menu)
            }

            override fun onPrepareMenu(menu: Menu) {

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.configure -> {
                        // The dialog opens only once a configuration exists; the item counts as
                        // handled either way.
                        viewModel.infographicConfig.value?.let {
                            EsportsPlayerInfographicConfigurationDialogFragment.newInstance(args.playerId, it).showDialog(childFragmentManager)
                        }
                        true
                    }
                    R.id.save_to_photos -> {
                        // The zoom layout's first child is the infographic currently shown; before
                        // one is built, nothing is rendered.
                        val root = requireBinding().zoomLayout.getChildAt(0)
                        if (root != null) {
                            viewModel.generateImage(root, args.playerId, EsportsPlayerInfographicsViewModel.UriResult.Reason.Save)
                        }
                        true
                    }
                    R.id.refresh -> {
                        viewModel.fetchPlayerInfo(args.playerId, refresh = true)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            override fun onMenuClosed(menu: Menu) {

            }
        })
    }

    /**
     * Same KDA formula as the adapter. Deathless champions get infinity, so they sort first in the
     * highest-KDA list.
     */
    private fun ratioOf(v: StatsByChampion) =
            if ((v.deaths ?: 0L) == 0L) {
                Double.POSITIVE_INFINITY
            } else ((v.kills ?: 0L) + (v.assists ?: 0L)).toDouble() / (v.deaths ?: 0L)

    /**
     * Wins over total games, 0.0 when there are none: 7 wins and 3 losses give 0.7.
     */
    private fun winRateOf(v: StatsByChampion): Double {
        val wins = v.wins ?: 0L
        val total = (v.losses ?: 0L) + wins
        return if (total == 0L) 0.0 else wins.toDouble() / total
    }

    /**
     * Inflates a brand-new infographic and fills it section by section. Footnotes are gathered in
     * spannableHelper as titles are built, then written into the footer, so the footer has to come
     * after every addFootnote call.
     */
    fun generateInfographic() {
        val infographics = viewModel.playerInfographicData.data ?: return
        val infographicConfig = viewModel.infographicConfig.value ?: return

        // Skips the work when no view binding is currently held.
        if (!hasBinding()) {
            return
        }

        val ctx = requireContext()
        val inflater = LayoutInflater.from(ctx)
        val spannableHelper = SpannableHelper()

        // Inflated with the zoom layout as parent for layout parameters but not attached; it is
        // added at the end.
        val binding = PlayerInfographicBinding.inflate(inflater, requireBinding().zoomLayout, false)

        val profileImage = infographicConfig.profileUrl
        if (profileImage != null) {
            // The profile bitmap is fetched and processed off the calling code path; a null bitmap
            // still goes through the image request with null data.
            lifecycleScope.launch {
                val bitmap = InfographicUtils.fetchProcessedProfileImage(ctx, profileImage)
                // Wide profile pictures get half of the header.
                if (bitmap != null && bitmap.width.toDouble() / bitmap.height > 1.2) {
                    // For example a 600×400 picture (ratio 1.5) moves the guideline to the middle.
                    binding.guideline.setGuidelinePercent(0.5f)
                }
                val loader = binding.profileImage.context.imageLoader
                val request = ImageRequest.Builder(binding.profileImage.context).apply {
                    data(bitmap)
                    target(binding.profileImage)
                }.build()
                loader.enqueue(request)
            }
        } else {
            // With no profile URL, the same null-data request path is used as when processing
            // yields no bitmap.
            val loader = binding.profileImage.context.imageLoader
            val request = ImageRequest.Builder(binding.profileImage.context).apply {
                data(null)
                target(binding.profileImage)
            }.build()
            loader.enqueue(request)
        }


        val splashSrc = infographicConfig.splashSource?.getSource()

        val loader = binding.splashImage.context.imageLoader
        val request = ImageRequest.Builder(binding.splashImage.context).apply {
            data(splashSrc)
            target(binding.splashImage)
            // Keeps the splash as a software bitmap; hardware bitmaps cannot be drawn on a
            // software canvas.
            allowHardware(false)
        }.build()
        loader.enqueue(request)

        binding.playerName.text = infographics.playerInfo.name

        val team = infographics.playerInfo.team
        // "Region team" formatting is used only when both are non-blank; otherwise the team is
        // shown as is, possibly null.
        if (team?.isNotBlank() == true && infographics.playerInfo.region?.isNotBlank() == true) {
            binding.teamText.text = getString(R.string.region_team, infographics.playerInfo.team, infographics.playerInfo.region)
        } else {
            binding.teamText.text = infographics.playerInfo.team
        }
        // A current player shows the join year of the first sorted tenure, or the unknown string.
        // Otherwise the player's status text is shown, falling back to the retired string when
        // blank.
        binding.statusText.text = if (infographics.playerInfo.isCurrent == true) {
            val date = infographics.sortedTenures.firstOrNull()?.tenure?.dateJoin
            val year = if (date != null) {
                Calendar.getInstance().apply { time = date }[Calendar.YEAR].toString()
            } else {
                getString(R.string.unknown)
            }
            getString(R.string.since_year, year)
        } else {
            val status = infographics.playerInfo.nextIsRetired
            if (status.isNullOrBlank()) getString(R.string.retired) else status
        }

        binding.positionText.text = infographics.playerInfo.position
        // Shows "-" when the count is null.
        binding.countText.text = infographics.playerInfo.count?.toString() ?: "-"
        binding.roleText.text = infographics.playerInfo.role

        // Overall stats are read from the entry keyed "123". Without it the method stops here, and
        // the half-filled layout is never added to the zoom layout.
        val c = infographics.esportsPlayerInfographicsData.statsByRole["123"] ?: return

        val wins = c.wins ?: 0L
        val losses = c.losses ?: 0L

        binding.winsLossesText.text = ctx.getString(R.string.wins_losses_abbrev, wins, losses)
        val totalGames = losses + wins
        // Zero games formats infinity here, unlike winRateOf.
        binding.winRateText.text = pf.format(if (totalGames == 0L) Double.POSITIVE_INFINITY else wins.toDouble() / totalGames)
        binding.averageKdaText.text = ctx.getString(R.string.avg_kda_abbrev, formatRatio(totalGames, c.kills),
                formatRatio(totalGames, c.deaths), formatRatio(totalGames, c.assists))

        // Counts every champion entry, including the one keyed "0" that the grids leave out.
        binding.championCountText.text = nf.format(infographics.esportsPlayerInfographicsData.statsByChampion.size)

        // Top six by games, ignoring key "0"; toInt throws on a non-numeric key.
        setupGridAdapter(binding.mostPlayedChampions, MostPlayedChampionsAdapter(ctx, infographics.esportsPlayerInfographicsData.statsByChampion.entries
                .filter { it.key != "0" }
                .sortedByDescending { it.value.games ?: 0L }
                .take(6)
                .map { MostPlayedChampionsAdapter.StatItem(it.value, championLibrary.getChampionById(it.key.toInt())) }))

        val infographicSections = infographicConfig.infographicSections
        // A section is shown only if the configuration lists it; otherwise its title and grid are
        // hidden.
        if (infographicSections.any { it.type == InfographicSectionType.HighestKdaChampions }) {
            binding.highestKdaChampionsTitle.text = SpannedString(SpannableStringBuilder().apply {
                append(getString(R.string.highest_kda_champions))
                // Registers a footnote marker that appendFootnotes later expands in the footer.
                append(spannableHelper.addFootnote(getString(R.string.stats_footnote)))
            })

            // Only champions with recorded kills are ranked, by ratioOf, top six.
            setupGridAdapter(binding.highestKdaChampions, MostPlayedChampionsAdapter(ctx, infographics.esportsPlayerInfographicsData.statsByChampion.entries.asSequence()
                    .filter { it.key != "0" }
                    .filter { it.value.kills != null }
                    .sortedByDescending { (_, v) -> ratioOf(v) }
                    .take(6)
                    .map { MostPlayedChampionsAdapter.StatItem(it.value, championLibrary.getChampionById(it.key.toInt())) }
                    .toList()))
        } else {
            binding.highestKdaChampionsTitle.visibility = View.GONE
            binding.highestKdaChampions.visibility = View.GONE
        }

        if (infographicSections.any { it.type == InfographicSectionType.HighestWrChampions }) {
            binding.highestWrChampionsTitle.text = SpannedString(SpannableStringBuilder().apply {
                append(getString(R.string.highest_win_rate_champions))
                append(spannableHelper.addFootnote(getString(R.string.stats_footnote)))
            })

            // Only champions with recorded wins are ranked, by winRateOf, top six.
            setupGridAdapter(binding.highestWrChampions, MostPlayedChampionsAdapter(ctx, infographics.esportsPlayerInfographicsData.statsByChampion.entries
                    .asSequence()
                    .filter { it.key != "0" }
                    .filter { it.value.wins != null }
                    .sortedByDescending { (_, v) -> winRateOf(v) }
                    .take(6)
                    .map { MostPlayedChampionsAdapter.StatItem(it.value, championLibrary.getChampionById(it.key.toInt())) }
                    .toList()))
        } else {
            binding.highestWrChampionsTitle.visibility = View.GONE
            binding.highestWrChampions.visibility = View.GONE
        }

        // The pentakill section is visible only with a positive total.
        if ((c.pentaKills ?: 0L) <= 0L) {
            binding.pentakillSection.visibility = View.GONE
        } else {
            binding.pentakillSection.visibility = View.VISIBLE
            val pentakillList = (c.pentaKillGames ?: emptyList())
            // Groups games by champion and sums pentaKills, counting null as 1. The first six
            // groups in encounter order are kept, unsorted: games for champion 5 with 2 and null
            // give 5 to 3.
            setupGridAdapter(binding.pentakillChampions, ChampionCountAdapter(ctx, pentakillList.groupBy { it.championId }.map { it.key to it.value.sumOf { game -> game.pentaKills ?: 1 } }.take(6).map {
                ChampionCount(championLibrary.getChampionById(it.first), it.second)
            }))
        }

        val sortedTenures = infographics.sortedTenures
        // Turns tenures into dated entries. A missing start falls back to the previous tenure's
        // leave date, or the tenure is dropped. A missing end falls back to the next join date, or
        // now.
        var teamHistoryData: List<TeamHistoryEntry> = sortedTenures.mapIndexed { index, tenure ->
            val following = sortedTenures.getOrNull(index + 1)
            val preceding = sortedTenures.getOrNull(index - 1)
            val name = tenure.team?.name ?: tenure.tenure.teamName.orEmpty()
            val start = tenure.tenure.dateJoin ?: preceding?.tenure?.dateLeave ?: return@mapIndexed null
            val end = tenure.tenure.dateLeave ?: following?.tenure?.dateJoin ?: Date()
            TeamHistoryEntry(name, start, end)
        }.filterNotNull()
        var finalList: MutableList<TeamHistoryEntry>
        var foundDuplicate: Boolean
        // Merge consecutive entries for the same team that are less than a week apart,
        // repeating until nothing more can be merged.
        do {
            finalList = mutableListOf()
            foundDuplicate = false
            var index = 0
            while (index < teamHistoryData.size) {
                val entry = teamHistoryData[index]
                val other = teamHistoryData.getOrNull(index + 1)
                if (other != null && entry.name == other.name) {
                    // The gap is taken as an absolute value, so overlapping dates merge too: an
                    // end on the 1st and a start on the 5th are 4 days apart and merge.
                    val dur = Duration.between(Instant.ofEpochMilli(entry.end.time), Instant.ofEpochMilli(other.start.time))
                    val daysSinceLast = dur.abs().toDays()
                    if (daysSinceLast < 7) {
                        finalList += TeamHistoryEntry(entry.name, entry.start, other.end)
                        foundDuplicate = true
                        // Both merged entries are consumed, so a third same-team entry can only
                        // merge on the next pass; that is why the outer loop repeats.
                        index += 2
                        continue
                    }
                }

                finalList += entry
                index++
            }
            teamHistoryData = finalList
        } while (foundDuplicate)

        binding.teamHistory.teamHistoryData = TeamHistoryData(finalList)
        // The section is hidden when the history is null or empty.
        if (binding.teamHistory.teamHistoryData?.teamHistories?.isEmpty() != false) {
            binding.teamHistorySection.visibility = View.GONE
        }

        // Widest natural win-rate text over all years, later applied to every row so the bars
        // start at the same x.
        var maxTakenSpace = 0
        val rows = mutableListOf<DividerRowBinding>()
        for ((year, yearStats) in infographics.aggregatedStatsByYear) {
            val row = DividerRowBinding.inflate(inflater, binding.yearlyStats)
            row.yearText.text = year.toString()
            val champStats = yearStats.statsByRole["123"]
            val yearWins = champStats?.wins ?: 0L
            val yearLosses = champStats?.losses ?: 0L
            val yearTotal = yearLosses + yearWins
            // Zero games gives infinity; the text then shows "0" and the bar uses 0.
            val rate = if (yearTotal == 0L) {
                Double.POSITIVE_INFINITY
            } else {
                yearWins.toDouble() / (yearTotal)
            }

            val winRateText = getString(R.string.esports_win_rate, if (yearTotal == 0L) {
                        "0"
                    } else {
                        pf.format(rate)
                    })

            row.winRateText.text = winRateText
            // Unconstrained measurement gives the text's natural width before any layout pass.
            row.winRateText.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            maxTakenSpace = row.winRateText.measuredWidth.coerceAtLeast(maxTakenSpace)

            // Bar width needs the measured track, so it is set just before drawing. For example
            // rate 0.6 on a 300px track gives 180px; the 1% floor keeps a sliver visible.
            row.root.doOnPreDraw {
                val parentWidth = row.winRateBar.measuredWidth
                row.winRateProgressBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = ((if (rate == Double.POSITIVE_INFINITY) 0F else rate.toFloat()).coerceAtLeast(0.01f) * parentWidth).toInt()
                }
            }
            row.gamesText.text = SpannedString(SpannableStringBuilder().apply {
                append(getString(R.string.num_games, yearTotal))
            })

            binding.yearlyStats.addView(row.root)
            rows += row
        }

        rows.forEach {
            it.winRateSpace.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = maxTakenSpace
            }
        }

        // Footer order: credit, today's date, then the footnotes collected while building the
        // section titles.
        binding.footerText.text = StringBuilder().apply {
            append(getString(R.string.powered_by))
            append(". ")
            append(getString(R.string.updated_on, dateFormat.format(Date())))
            append('\n')

            spannableHelper.appendFootnotes(this)
        }.toString()

        // An existing infographic fades out over 125 ms before being replaced; the first one is
        // added and faded in from transparent.
        requireBinding().zoomLayout.apply {
            if (childCount > 0) {
                val firstChild = requireBinding().zoomLayout.getChildAt(0)
                firstChild.animate().apply {
                    alpha(0f)
                    duration = 125
                    withEndAction {
                        removeAllViews()
                        addView(binding.root)
                    }
                }
            } else {
                addView(binding.root)
                binding.root.apply {
                    alpha = 0f
                    fadeIn(125L, 0L, false)
                }
            }
        }

        (requireActivity() as MainActivity).fabController.apply {
            // The FAB shares an image of this newly built layout, and the click binding is tied to
            // the view lifecycle.
            setIconResource(R.drawable.saved_photo_24)
            showFab()
            bindToLifecycle(viewLifecycleOwner) {
                viewModel.generateImage(binding.root, args.playerId, EsportsPlayerInfographicsViewModel.UriResult.Reason.Share)
            }
        }
    }
}
