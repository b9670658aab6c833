/*
 * Shows one esports player's page: a collapsing header with name, role, avatar, team and a
 * champion splash, and below it a list of stats for one tournament. The view model loads the
 * player once AppServices.ensureLoaded calls back, and again on each retry or swipe. Its LiveData
 * states go through the companion's handlePlayerState, which switches between loading, content and
 * error views. On a value it binds the header, chooses the team icon and splash image, and passes
 * every tournament's stats to EsportsPlayerAdapter. The adapter keeps the chosen tournament slug
 * and rebuilds a flat list of typed Item rows from it, and its tournament popup changes that slug
 * and rebuilds the list in place.
 */
package com.dormetec.fenteria.esports.player

import adapters.AdapterHelper
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import colors.ColorUtils
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.objs.BestGame
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.objs.GameSelector
import com.dormetec.fenteria.esports.objs.Player
import com.dormetec.fenteria.esports.objs.TournamentPlayerStats
import com.dormetec.fenteria.esports.objs.toMatchTeamData
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import databinding.ChampionStatSummaryBinding
import databinding.ChampionsHeaderBinding
import app.ui.binding.ConstraintButtonBinding2
import app.ui.binding.ConstraintDetailBinding
import app.ui.binding.ConstraintLabelPairBinding
import app.ui.binding.ConstraintStatsBinding
import app.ui.binding.ConstraintTitleSubtitleBinding
import databinding.DoubleStatBinding
import app.ui.binding.EsportsPlayerBinding
import databinding.GameReferenceBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.TextPairBinding2
import common.ChampionImageLoader
import fragments.FragmentShower
import app.build.StaticDataLoader
import reporting.ErrorReporter
import navigation.NavigationUtils
import services.AppServices
import offline.OfflineStorage
import menu.showBottomSheet
import menu.MenuItemInfo
import app.champion.ChampionSkinImages
import app.ui3.ColorRamp
import app.ui3.DensityUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.FilterSheet
import ui.ImageFilterItem
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.EsportsMatchUtils
import ui.UrlIcon
import app.ui3.ValueResult
import colors.ContextColors
import java.io.Serializable
import java.text.DecimalFormat
import java.text.NumberFormat
import javax.inject.Inject
import com.dormetec.fenteria.R

/**
 * The adapter and the fetched team list are built once per fragment and outlive view recreation.
 * The binding, layout manager, listeners and LiveData observer are set up again in each
 * onViewCreated.
 */
@AndroidEntryPoint
class EsportsPlayerFragment : Hilt_EsportsPlayerFragment<EsportsPlayerBinding>() {

    /**
     * Its blend(fraction) gives the text color for winrates and decorated percent rows. It goes
     * into the adapter in onCreate, so injection must be done by then, which Hilt does before
     * onCreate runs.
     */
    @Inject
    lateinit var lolHelper: ColorRamp

    /**
     * Used only in handlePlayerState, where loadChampion runs on the top champion before its first
     * skin is read for the header splash.
     */
    @Inject
    lateinit var libraryHelper: StaticDataLoader

    /**
     * Resolves champion ids to ChampionInfo2 for the header splash and for every champion-bearing
     * row. It is read when the fragment object is constructed.
     */
    private val championLibrary: ChampionRepository = AppServices.championLibrary
    /**
     * Scoped to this fragment. Its playerInfoLiveData drives every header and list update through
     * handlePlayerState.
     */
    val viewModel: EsportsPlayerViewModel by viewModels()
    /**
     * args.player is optional and lets the header fill in before loading ends. args.id is what the
     * view model loads by, and it also names the info sheet.
     */
    val args: EsportsPlayerFragmentArgs by navArgs()
    /**
     * Together with isAnimatingTitleOut, this records which fade was started last, so repeated app
     * bar offset callbacks start at most one animation per direction change. Both are reset for
     * every new view.
     */
    private var isAnimatingTitleIn: Boolean = false
    private var isAnimatingTitleOut: Boolean = false
    private var inflater: LayoutInflater? = null

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created in onCreate and kept across view recreation. The companion reaches it as
     * fragment.adapter to push new stats.
     */
    private lateinit var adapter: EsportsPlayerAdapter

    /**
     * Null until the first ValueResult arrives, then replaced on each one. It is read by the team
     * button and by the lazy team picker.
     */
    private var esportsTeams: List<EsportsTeam>? = null
    /**
     * Built on first access from esportsTeams as they are at that moment. Later loads that replace
     * esportsTeams do not change an already-built sheet.
     */
    private val teamPickerMenu: FilterSheet by lazy {
        buildTeamPickerMenu(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        // The adapter gets the parent fragment manager, for encyclopedia dialogs, and the nav
        // controller, for match history. A best-game tap is handed to a new BestGameClickHandler
        // bound to this fragment.
        adapter = EsportsPlayerAdapter(
            ctx,
            parentFragmentManager,
            championLibrary,
            lolHelper,
            findNavController(),
            { bestGame -> BestGameClickHandler(this).invoke(bestGame) }
        ).apply {
            // With PREVENT_WHEN_EMPTY, RecyclerView holds back the saved scroll position until the
            // adapter has items. After the view is recreated, the position is applied once stats
            // rows exist instead of being spent on an empty list.
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        inflater = LayoutInflater.from(ctx)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stores the inflated binding through setBinding before the root is returned. Every later
        // requireBinding call in this class depends on this step.
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(EsportsPlayerBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resetOffsetFromActivity()

        val ctx = requireContext()
        val mainActivity = requireActivity() as MainActivity
        val player = args.player

        // The crash report key is the player's full name when the nav args carry a player, and
        // otherwise the id. An empty string stands in when the id is null.
        ErrorReporter.get().setKey(
            "esports_player",
            if (player != null) player.getFullName(ctx) else args.id ?: ""
        )

        mainActivity.setUpActionBar("", true, null, true)
        // The activity's action bar is configured and then hidden, so the toolbar inside this
        // page's collapsing header is the one the user sees.
        mainActivity.hideActionBar(true, true)

        val toolbar = requireBinding().toolbar
        // Left empty because the name is shown by titleView, which fades in only once the header
        // is mostly collapsed.
        toolbar.title = ""
        ContextColors.styleToolbar(toolbar, mainActivity)

        val lm = LinearLayoutManager(ctx)
        layoutManager = lm
        requireBinding().recycler.layoutManager = lm
        // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter's
        // contents. List rebuilds then do not force the RecyclerView itself to re-measure.
        requireBinding().recycler.setHasFixedSize(true)

        requireBinding().recycler.adapter = adapter

        requireBinding().loading.showContent()
        // Each new view starts with the collapsed title invisible and both animation flags
        // cleared. The first offset callback can then start a fade in either direction.
        requireBinding().titleView.alpha = 0.0f
        isAnimatingTitleIn = false
        isAnimatingTitleOut = false

        requireBinding().appBar.addOnOffsetChangedListener(AppBarOffsetListener(this, ctx))

        // Stays disabled until bindPlayer has a player for the info sheet listener.
        requireBinding().infoButton.isEnabled = false

        // With a player from the nav args the header is bound at once with no playerInfo. The
        // avatar then uses the player's own image, because there is no fallback yet.
        if (player != null) {
            bindPlayer(player, null)
        }

        // The loading view stays in its loading state until the observer receives a ValueResult or
        // an ErrorState.
        requireBinding().loading.showLoading()

        // Retry and swipe-to-refresh both reload with the third argument true, while the first
        // load in ensureLoaded's callback passes false.
        requireBinding().loading.setOnRefreshClickListener {
            viewModel.loadPlayer(args.id, player, true)
        }
        requireBinding().swipe.setOnRefreshListener {
            viewModel.loadPlayer(args.id, player, true)
        }

        // The header placeholder stays until handlePlayerState finds a top champion and loads its
        // splash over it.
        requireBinding().image.load(R.drawable.esports_player_header_placeholder)

        requireBinding().teamButton.setOnClickListener { onTeamButtonClicked(this) }

        // The first load is started from this callback, so it waits until AppServices.ensureLoaded
        // calls back.
        AppServices.ensureLoaded(false) {
            viewModel.loadPlayer(args.id, player, false)
        }

        // The observer is bound to the view lifecycle, so it stops with the view. LiveData
        // delivers its latest value to each new observer, so a recreated view is rebound from the
        // last state without a new load.
        viewModel.playerInfoLiveData
            .observe(viewLifecycleOwner) { handlePlayerState(this, player, it) }

        // The player page's menu: its infographic item opens the player infographic.
        requireBinding().toolbar.addMenuProvider(EsportsPlayerFragmentMenuListener(this))
    }

    /**
     * Called with null playerInfo from onViewCreated and again with the loaded info on each
     * ValueResult. The later call overwrites every header field. The info button is enabled only
     * here, once a player is known.
     */
    fun bindPlayer(player: EsportsPlayer, playerInfo: EsportsPlayerInfo?) {
        val ctx = requireContext()
        requireBinding().titleView.text = player.summonerName
        requireBinding().summonerName.text = player.summonerName
        requireBinding().subtitle.text = player.getFullName(ctx)

        // The role icon is placed at the start of the text. Zero for the other three sides means
        // no drawable there.
        requireBinding().role.setCompoundDrawablesWithIntrinsicBounds(
            player.toRole().drawableRes,
            0, 0, 0
        )
        requireBinding().role.text = EsportsMatchUtils.roleLabel(ctx, player.role)

        // The player's own image wins when hasRealImage is true. Otherwise playerInfo's image is
        // used, falling back to player.image when the info or its image is null. For example, a
        // nav-arg player without a real image and info that has an image shows the info image.
        val url = if (player.hasRealImage()) {
            player.image
        } else {
            playerInfo?.image ?: player.image
        }

        requireBinding().avatar.load(url)
        // The avatar and the info button get the same listener class, built with different int
        // codes and the same player.
        requireBinding().avatar.setOnClickListener(PlayerClickListener(this, 0, player))

        requireBinding().infoButton.isEnabled = true
        requireBinding().infoButton.setOnClickListener(PlayerClickListener(this, 1, player))
    }

    /**
     * The rows of the stats list. They are plain classes, so equals is identity. With the two
     * comparators handed to AdapterHelper, only FooterSpacerItem, being a single object, is the
     * same row across rebuilds.
     */
    sealed class Item {

        class StatHeaderItem(val text: String) : Item()

        /**
         * Stat rows all carry a title. Each subclass differs only in how its value is formatted
         * and colored.
         */
        sealed class StatItem : Item() {

            abstract val title: String

            /**
             * The value is shown through the "###.##" format, so 3.456 shows as "3.46" and 12.0 as
             * "12".
             */
            class DoubleStatItem(
                override val title: String,
                val value: Double
            ) : StatItem()

            class TextStatItem(
                override val title: String,
                val value: String
            ) : StatItem()

            /**
             * The value is a fraction, for example 0.7 shown as 70%. The same fraction, as a
             * float, also picks the text color through lolHelper.blend.
             */
            class DecoratedPercentStatItem(
                override val title: String,
                val value: Double
            ) : StatItem()

            /**
             * The value is a fraction shown as a percent, without the color ramp.
             */
            class PercentStatItem(
                override val title: String,
                val value: Double
            ) : StatItem()

            /**
             * Points at one standout game. championInfo may be null when the id is not in the
             * library, and bestGame is what a tap on the open-game button hands on.
             */
            class GameReferenceItem(
                override val title: String,
                val text: String,
                val championInfo: ChampionInfo2?,
                val bestGame: BestGame
            ) : StatItem()

            /**
             * A signed per-game difference. Positive, zero and negative values get different
             * colors and sign prefixes in bindDoubleDiffStat.
             */
            class DoubleDiffStatItem(
                override val title: String,
                val value: Double
            ) : StatItem()

            /**
             * title carries a "champion_<id>" key built in rebuildItems. The binder shows the
             * champion name, games, KDA and winrate rather than the title.
             */
            class ChampionStatSummaryItem(
                override val title: String,
                val championInfo: ChampionInfo2?,
                val gamesCount: Int,
                val winrate: Double,
                val kda: Double
            ) : StatItem()
        }

        object FooterSpacerItem : Item()

        /**
         * Carries the player and tournament id that openMatchHistory needs for navigation.
         */
        class ChampionsHeaderItem(
            val text: String,
            val player: Player,
            val tournamentId: String
        ) : Item()

        /**
         * Holds the selected tournament's name for the picker button. A null name leaves the
         * button text empty.
         */
        class TournamentHeaderItem(val currentTournament: String?) : Item()
    }

    /**
     * Keeps all tournament stats and the selected tournament slug. setPlayerStats and the
     * tournament popup both change that state and then call rebuildItems, which is the only place
     * the row list is produced.
     */
    class EsportsPlayerAdapter(
        private val context: Context,
        private val fragmentManager: FragmentManager,
        private val championLibrary: ChampionRepository,
        private val lolHelper: ColorRamp,
        private val navController: NavController,
        private val onOpenMatchRef: (BestGame) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val resources: Resources = context.resources
        private val percentFormat = NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
        }
        private val numberFormat = NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 2
        }

        private var playerStats: List<TournamentPlayerStats> = emptyList()
        private var currentTournament: String? = null

        private val df = DecimalFormat("###.##")
        /**
         * Percent format with at most two decimals, so 0.5234 shows as 52.34% in the device
         * locale.
         */
        private val pf = NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
        }

        private val goodColor = ColorUtils.getColor(context, R.color.esports_player_stat_good)
        /**
         * Used for negative diff values. goodColor is used for positive ones, and zero takes a
         * neutral color looked up at bind time.
         */
        private val badColor = ColorUtils.getColor(context, 2131100537)

        /**
         * One listener shared by every champion icon. The champion comes from the clicked view's
         * tag, so recycled views need their tag reset in each bind.
         */
        private val onChampionClickListener = View.OnClickListener { view -> onChampionClicked(view) }

        /**
         * The first lambda decides row identity by reference and the second compares contents with
         * equals.
         */
        private val adapterHelper = AdapterHelper<Item>(
            { oldItem, newItem -> oldItem === newItem },
            { oldItem, newItem -> oldItem == newItem }
        )

        /**
         * Every Item subclass that rebuildItems emits is registered here, each with its view
         * binding class, an inflate function and a bind lambda. A new row type needs its own
         * register call.
         */
        init {
            adapterHelper.register(
                Item.TournamentHeaderItem::class,
                ConstraintButtonBinding2::class,
                ConstraintButtonBinding2::inflate,
                { item, binding, _ ->
                    binding.btnChampionStats.text = item.currentTournament
                    // The popup is anchored to this button and lists every tournament in
                    // playerStats.
                    binding.btnChampionStats.setOnClickListener { view -> showTournamentPicker(view) }
                },
                null
            )
            adapterHelper.register(
                Item.ChampionsHeaderItem::class,
                ChampionsHeaderBinding::class,
                ChampionsHeaderBinding::inflate,
                { item, binding, _ ->
                    binding.title.text = item.text
                    // The header's button gets a PlayerClickListener built from the row, code 2
                    // and this adapter.
                    binding.button.setOnClickListener(PlayerClickListener(item, 2, this))
                },
                null
            )
            adapterHelper.register(
                Item.StatHeaderItem::class,
                TextPairBinding2::class,
                TextPairBinding2::inflate,
                { item, binding, _ -> binding.textTitle.text = item.text },
                null
            )
            adapterHelper.register(
                Item.StatItem.DoubleStatItem::class,
                DoubleStatBinding::class,
                DoubleStatBinding::inflate,
                { item, binding, _ -> bindDoubleStat(item, binding) },
                null
            )
            adapterHelper.register(
                Item.StatItem.TextStatItem::class,
                ConstraintStatsBinding::class,
                ConstraintStatsBinding::inflate,
                { item, binding, _ ->
                    binding.textGamesPlayed.text = item.title
                    binding.textWinrate.text = item.value
                },
                null
            )
            adapterHelper.register(
                Item.StatItem.DecoratedPercentStatItem::class,
                ConstraintDetailBinding::class,
                ConstraintDetailBinding::inflate,
                { item, binding, _ -> bindDecoratedPercentStat(item, binding) },
                null
            )
            adapterHelper.register(
                Item.StatItem.PercentStatItem::class,
                ConstraintTitleSubtitleBinding::class,
                ConstraintTitleSubtitleBinding::inflate,
                { item, binding, _ -> bindPercentStat(item, binding) },
                null
            )
            adapterHelper.register(
                Item.StatItem.GameReferenceItem::class,
                GameReferenceBinding::class,
                GameReferenceBinding::inflate,
                { item, binding, _ -> bindGameReference(item, binding) },
                null
            )
            adapterHelper.register(
                Item.StatItem.DoubleDiffStatItem::class,
                ConstraintLabelPairBinding::class,
                ConstraintLabelPairBinding::inflate,
                { item, binding, _ -> bindDoubleDiffStat(item, binding) },
                null
            )
            adapterHelper.register(
                Item.StatItem.ChampionStatSummaryItem::class,
                ChampionStatSummaryBinding::class,
                ChampionStatSummaryBinding::inflate,
                { item, binding, _ -> bindChampionStatSummary(item, binding) },
                null
            )
            adapterHelper.register(
                Item.FooterSpacerItem::class,
                GenericSpacerFooterItemBinding::class,
                GenericSpacerFooterItemBinding::inflate,
                { _, _, _ -> },
                null
            )
        }

        override fun getItemCount(): Int = adapterHelper.getItemCount()

        /**
         * The view type is the one registered for the Item class at this position, so each row
         * kind gets its own pool of view holders.
         */
        override fun getItemViewType(position: Int): Int {
            return adapterHelper.typeAt(position).viewType
        }

        override fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            position: Int
        ) {
            adapterHelper.bind(viewHolder, position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            type: Int
        ): RecyclerView.ViewHolder = adapterHelper.createViewHolder(parent, type)

        private fun bindDoubleStat(item: Item.StatItem.DoubleStatItem, binding: DoubleStatBinding) {
            binding.title.text = item.title
            binding.value.text = df.format(item.value)
        }

        /**
         * The same fraction sets both the percent text and the color. For example, 0.7 shows as
         * 70% and is colored by blend(0.7f).
         */
        private fun bindDecoratedPercentStat(
            item: Item.StatItem.DecoratedPercentStatItem,
            binding: ConstraintDetailBinding
        ) {
            binding.label.text = item.title
            val valueView = binding.value
            valueView.text = pf.format(item.value)
            valueView.setTextColor(lolHelper.blend(item.value.toFloat()))
        }

        private fun bindPercentStat(item: Item.StatItem.PercentStatItem, binding: ConstraintTitleSubtitleBinding) {
            binding.title.text = item.title
            binding.subtitle.text = pf.format(item.value)
        }

        /**
         * The icon's tag is set on every bind, null included, so a recycled icon never opens the
         * previous row's champion. The button label is built from the selector's match name and
         * game number.
         */
        private fun bindGameReference(item: Item.StatItem.GameReferenceItem, binding: GameReferenceBinding) {
            val selector = item.bestGame.gameSelector
            binding.title.text = item.title
            val icon = binding.championIcon
            ChampionImageLoader.loadChampionImage(icon, item.championInfo) {}
            icon.tag = item.championInfo
            icon.setOnClickListener(onChampionClickListener)
            binding.text.text = item.text
            val button = binding.button
            button.text = context.getString(R.string.esports_player_open_game, selector?.matchName, selector?.gameNumber)
            button.setOnClickListener(GameReferenceClickListener(selector, this, item))
        }

        /**
         * Exactly one of three branches sets both color and text. For example, 12.345 becomes
         * "+12.35" in goodColor, 0.0 becomes "+0" in the neutral color, and -3.5 becomes "-3.5" in
         * badColor, where df supplies the minus sign.
         */
        private fun bindDoubleDiffStat(item: Item.StatItem.DoubleDiffStatItem, binding: ConstraintLabelPairBinding) {
            binding.label.text = item.title
            val valueView = binding.value
            val text: String
            if (item.value > 0.0) {
                valueView.setTextColor(goodColor)
                text = "+" + df.format(item.value)
            } else if (item.value == 0.0) {
                valueView.setTextColor(ContextColors.getColor(context, R.color.esports_player_stat_neutral))
                text = "+0"
            } else {
                valueView.setTextColor(badColor)
                text = df.format(item.value)
            }
            valueView.text = text
        }

        /**
         * Without champion info, the name falls back to the esm_no_kda string and the icon tag is
         * null, so tapping it does nothing. Winrate is colored like the decorated percent rows.
         */
        private fun bindChampionStatSummary(
            item: Item.StatItem.ChampionStatSummaryItem,
            binding: ChampionStatSummaryBinding
        ) {
            val icon = binding.championIcon
            ChampionImageLoader.loadChampionImage(icon, item.championInfo) {}
            icon.tag = item.championInfo
            icon.setOnClickListener(onChampionClickListener)
            binding.championName.text = item.championInfo?.name ?: resources.getString(R.string.esm_no_kda)
            binding.games.text = resources.getString(R.string.esports_player_games_count, item.gamesCount)
            binding.kda.text = resources.getString(R.string.esports_player_kda_value, df.format(item.kda))
            val winrateView = binding.winrate
            winrateView.text = resources.getString(R.string.esports_player_winrate_value, pf.format(item.winrate))
            winrateView.setTextColor(lolHelper.blend(item.winrate.toFloat()))
        }

        /**
         * Forwards only when the selector has a game id. It hands on the whole BestGame, not the
         * selector.
         */
        fun onOpenGameClicked(selector: GameSelector?, item: Item.StatItem.GameReferenceItem) {
            if (selector?.gameId != null) {
                onOpenMatchRef(item.bestGame)
            }
        }

        /**
         * Each entry gets a fresh view id mapped to its stats in a LinkedHashMap. Entries are
         * sorted newest start date first, and tournaments without a start date sort last because
         * nulls compare lowest.
         */
        private fun showTournamentPicker(view: View) {
            val popup = PopupMenu(context, view)
            val tournamentsById = LinkedHashMap<Int, TournamentPlayerStats>()
            for (stats in playerStats.sortedByDescending { it.tournament?.startDate }) {
                val id = View.generateViewId()
                popup.menu.add(0, id, 0, stats.tournament?.name)
                tournamentsById[id] = stats
            }
            popup.setOnMenuItemClickListener { item ->
                onTournamentSelected(tournamentsById, item)
                true
            }
            popup.show()
        }

        /**
         * An id missing from the map is ignored. Otherwise the selected slug changes and the whole
         * list is rebuilt from playerStats.
         */
        private fun onTournamentSelected(
            tournamentsById: LinkedHashMap<Int, TournamentPlayerStats>,
            item: MenuItem
        ) {
            val stats = tournamentsById[item.itemId]
            if (stats != null) {
                currentTournament = stats.tournament?.slug
                rebuildItems()
            }
        }

        /**
         * A null player id is passed on as an empty string, together with the row's tournament id.
         */
        fun openMatchHistory(item: Item.ChampionsHeaderItem) {
            navController.navigate(
                EsportsPlayerFragmentDirections.actionEsportsPlayerFragmentToEsportsPlayerMatchHistoryFragment(
                    item.player.id ?: "",
                    item.tournamentId
                )
            )
        }

        /**
         * Opens the champion's encyclopedia page as a dialog fragment. The page type is stored
         * under "type" as Parcelable or Serializable, whichever PageType implements, and if it
         * implements neither the key is left out. commitAllowingStateLoss lets a tap after the
         * state is saved go through without an IllegalStateException.
         */
        private fun onChampionClicked(view: View) {
            val championInfo = view.tag as? ChampionInfo2
            if (championInfo != null) {
                val type = EncyclopediaFragment.PageType.Champion
                val fragment = EncyclopediaFragment()
                val bundle = Bundle()
                bundle.putInt("id", championInfo.id)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type as Serializable)
                }
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                fragment.arguments = bundle
                fragmentManager.beginTransaction()
                    .add(fragment, "sa")
                    .commitAllowingStateLoss()
            }
        }

        /**
         * With no selected tournament the list is emptied. Otherwise currentTournament must match
         * a slug in playerStats, or first throws NoSuchElementException, and the totals entry must
         * exist, or the require-style check throws. Sections are added in a fixed order:
         * tournament header, overview, best games, early game, combat, per minute, champions,
         * footer.
         */
        fun rebuildItems() {
            val selectedTournament = currentTournament
            if (selectedTournament == null) {
                adapterHelper.setItems(emptyList<Item>(), this, null)
                return
            }
            val items = mutableListOf<Item>()

            val s = playerStats.first { it.tournament?.slug == selectedTournament }
            val statsMap = s.playerStats?.statsByChampion
            val detailed = statsMap?.get("0")
                ?: throw IllegalArgumentException("Required value was null.")

            // gameDuration is divided by 60 and every per-minute row divides a total by the
            // result. For example, 5400 gives 90.0 minutes, so 2700 cs shows as 30.
            val timeMinutes = (detailed.gameDuration ?: 0L) / 60.0

            items.add(Item.TournamentHeaderItem(s.tournament?.name))

            items.add(
                Item.StatHeaderItem(
                    resources.getString(R.string.esports_player_overview)
                )
            )
            // A null games count shows as 0. Games always gets a row, even when the other counters
            // are missing.
            items.add(
                Item.StatItem.DoubleStatItem(
                    resources.getString(R.string.esports_player_games),
                    (detailed.games ?: 0L).toDouble()
                )
            )
            items.add(
                Item.StatItem.TextStatItem(
                    resources.getString(R.string.esports_player_record),
                    resources.getString(
                        R.string.esports_player_record_value,
                        detailed.wins,
                        detailed.losses
                    )
                )
            )

            // The winrate needs both counters. For example, 7 wins and 3 losses give 0.7, shown as
            // 70%.
            if (detailed.wins != null && detailed.losses != null) {
                val winrate =
                    detailed.wins!!.toDouble() /
                            (detailed.wins!!.toDouble() + detailed.losses!!.toDouble())
                items.add(
                    Item.StatItem.DecoratedPercentStatItem(
                        resources.getString(R.string.esports_player_winrate),
                        winrate
                    )
                )
            }

            // The KDA row needs all three counters. For example, 30 kills plus 50 assists over 20
            // deaths gives 4.0.
            if (detailed.kills != null && detailed.assists != null && detailed.deaths != null) {
                val kda =
                    (detailed.kills!! + detailed.assists!!).toDouble() /
                            detailed.deaths!!.toDouble()
                items.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_kda),
                        kda
                    )
                )
            }

            if (detailed.cs != null) {
                items.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_cs_per_minute),
                        detailed.cs!!.toDouble() / timeMinutes
                    )
                )
            }

            if (detailed.gold != null) {
                items.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_gold_per_minute),
                        detailed.gold!!.toDouble() / timeMinutes
                    )
                )
            }

            // Shares are stored summed over games, so dividing by games gives the per-game
            // average. For example, a goldShare of 2.4 over 10 games gives 0.24, shown as 24%.
            if (detailed.games != null) {
                if (detailed.goldShare != null) {
                    items.add(
                        Item.StatItem.PercentStatItem(
                            resources.getString(R.string.esports_player_gold_share),
                            detailed.goldShare!! / detailed.games!!.toDouble()
                        )
                    )
                }

                if (detailed.killParticipation != null) {
                    items.add(
                        Item.StatItem.PercentStatItem(
                            resources.getString(R.string.esports_player_kill_participation),
                            detailed.killParticipation!! / detailed.games!!.toDouble()
                        )
                    )
                }
            }

            // The best-games header is added only when at least one of the five best games is
            // present, followed by one row for each present game.
            if (detailed.bestKdaGame != null || detailed.bestDpmGame != null || detailed.bestCsd15Game != null ||
                detailed.bestCsmGame != null || detailed.bestVspmGame != null
            ) {
                items.add(
                    Item.StatHeaderItem(
                        resources.getString(R.string.esports_player_best_games)
                    )
                )

                if (detailed.bestKdaGame != null) {
                    // The text line is built from the game's kills, deaths and assists as strings,
                    // and the row keeps the BestGame for the open-game button.
                    items.add(
                        Item.StatItem.GameReferenceItem(
                            resources.getString(R.string.esports_player_kda),
                            resources.getString(
                                R.string.esports_player_kda_line,
                                detailed.bestKdaGame!!.kills.toString(),
                                detailed.bestKdaGame!!.deaths.toString(),
                                detailed.bestKdaGame!!.assists.toString()
                            ),
                            championLibrary.getChampion(detailed.bestKdaGame!!.championId),
                            detailed.bestKdaGame!!
                        )
                    )
                }

                if (detailed.bestDpmGame != null) {
                    items.add(
                        Item.StatItem.GameReferenceItem(
                            resources.getString(R.string.esports_player_damage_per_minute),
                            df.format(detailed.bestDpmGame!!.dpm),
                            championLibrary.getChampion(detailed.bestDpmGame!!.championId),
                            detailed.bestDpmGame!!
                        )
                    )
                }

                if (detailed.bestCsd15Game != null) {
                    items.add(
                        Item.StatItem.GameReferenceItem(
                            resources.getString(R.string.esports_player_cs_diff_15),
                            df.format(detailed.bestCsd15Game!!.csd15),
                            championLibrary.getChampion(detailed.bestCsd15Game!!.championId),
                            detailed.bestCsd15Game!!
                        )
                    )
                }

                if (detailed.bestCsmGame != null) {
                    items.add(
                        Item.StatItem.GameReferenceItem(
                            resources.getString(R.string.esports_player_cs_per_minute),
                            df.format(detailed.bestCsmGame!!.csm),
                            championLibrary.getChampion(detailed.bestCsmGame!!.championId),
                            detailed.bestCsmGame!!
                        )
                    )
                }

                if (detailed.bestVspmGame != null) {
                    items.add(
                        Item.StatItem.GameReferenceItem(
                            resources.getString(R.string.esports_player_vision_per_minute),
                            df.format(detailed.bestVspmGame!!.vspm),
                            championLibrary.getChampion(detailed.bestVspmGame!!.championId),
                            detailed.bestVspmGame!!
                        )
                    )
                }
            }

            // Early-game rows are per-game averages, so none are built when games is null. For
            // example, 3 first bloods in 10 games give 0.3, shown as 30%, and a csDiff15 sum of 45
            // gives +4.5.
            val winLossStats: List<Item> = if (detailed.games != null) {
                val tempStats = mutableListOf<Item>()

                if (detailed.firstBloods != null) {
                    tempStats.add(
                        Item.StatItem.DecoratedPercentStatItem(
                            resources.getString(R.string.esports_player_first_blood_rate),
                            detailed.firstBloods!!.toDouble() / detailed.games!!.toDouble()
                        )
                    )
                }

                if (detailed.csDiff15 != null) {
                    tempStats.add(
                        Item.StatItem.DoubleDiffStatItem(
                            resources.getString(R.string.esports_player_cs_diff_15),
                            detailed.csDiff15!!.toDouble() / detailed.games!!.toDouble()
                        )
                    )
                }

                if (detailed.goldDiff15 != null) {
                    tempStats.add(
                        Item.StatItem.DoubleDiffStatItem(
                            resources.getString(R.string.esports_player_gold_diff_15),
                            detailed.goldDiff15!!.toDouble() / detailed.games!!.toDouble()
                        )
                    )
                }

                if (detailed.xpDiff15 != null) {
                    tempStats.add(
                        Item.StatItem.DoubleDiffStatItem(
                            resources.getString(R.string.esports_player_xp_diff_15),
                            detailed.xpDiff15!!.toDouble() / detailed.games!!.toDouble()
                        )
                    )
                }

                if (detailed.firstBloodKills != null) {
                    tempStats.add(
                        Item.StatItem.PercentStatItem(
                            resources.getString(R.string.esports_player_first_blood_kills),
                            detailed.firstBloodKills!!.toDouble() / detailed.games!!.toDouble()
                        )
                    )
                }

                if (detailed.firstBloodAssists != null) {
                    tempStats.add(
                        Item.StatItem.PercentStatItem(
                            resources.getString(R.string.esports_player_first_blood_assists),
                            detailed.firstBloodAssists!!.toDouble() / detailed.games!!.toDouble()
                        )
                    )
                }

                tempStats
            } else {
                emptyList()
            }

            // The early-game header appears only when at least one of its rows was built.
            if (winLossStats.isNotEmpty()) {
                items.add(
                    Item.StatHeaderItem(
                        resources.getString(R.string.esports_player_early_game)
                    )
                )
                items.addAll(winLossStats)
            }

            // Unlike the other section headers, the combat header is always added, even when none
            // of the rows below it apply.
            items.add(
                Item.StatHeaderItem(
                    resources.getString(R.string.esports_player_combat)
                )
            )

            if (detailed.damage != null) {
                items.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_damage_per_minute),
                        detailed.damage!!.toDouble() / timeMinutes
                    )
                )
            }

            if (detailed.damageShare != null && detailed.games != null) {
                items.add(
                    Item.StatItem.PercentStatItem(
                        resources.getString(R.string.esports_player_damage_share),
                        detailed.damageShare!!.toDouble() / detailed.games!!.toDouble()
                    )
                )
            }

            // Kills plus assists over the minutes. For example, 80 over 90.0 minutes shows as
            // "0.89".
            if (detailed.kills != null && detailed.assists != null) {
                items.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_kills_assists_per_minute),
                        (detailed.kills!! + detailed.assists!!) / timeMinutes
                    )
                )
            }

            // Solo kills and multi-kills are shown as tournament totals, not per minute.
            // Multi-kills are shown only when non-negative.
            if (detailed.soloKills != null) {
                items.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_solo_kills),
                        detailed.soloKills!!.toDouble()
                    )
                )
            }

            if (detailed.multiKills != null && detailed.multiKills!! >= 0L) {
                items.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_multi_kills),
                        detailed.multiKills!!.toDouble()
                    )
                )
            }

            // Each per-minute vision or ward row needs a non-negative total. Its header is added
            // only when at least one row qualifies.
            val minuteStats = mutableListOf<Item>()

            if (detailed.visionScore != null && detailed.visionScore!! >= 0L) {
                minuteStats.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_vision_per_minute),
                        detailed.visionScore!!.toDouble() / timeMinutes
                    )
                )
            }

            if (detailed.wardsPlaced != null && detailed.wardsPlaced!! >= 0L) {
                minuteStats.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_wards_placed_per_minute),
                        detailed.wardsPlaced!!.toDouble() / timeMinutes
                    )
                )
            }

            if (detailed.wardsKilled != null && detailed.wardsKilled!! >= 0L) {
                minuteStats.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_wards_cleared_per_minute),
                        detailed.wardsKilled!!.toDouble() / timeMinutes
                    )
                )
            }

            if (detailed.controlWards != null && detailed.controlWards!! >= 0L) {
                minuteStats.add(
                    Item.StatItem.DoubleStatItem(
                        resources.getString(R.string.esports_player_control_wards_per_minute),
                        detailed.controlWards!!.toDouble() / timeMinutes
                    )
                )
            }

            if (minuteStats.isNotEmpty()) {
                items.add(
                    Item.StatHeaderItem(
                        resources.getString(R.string.esports_player_per_minute)
                    )
                )
                items.addAll(minuteStats)
            }

            // Key "0" holds the totals over all champions; every other key is a champion id.
            val championEntries = s.playerStats?.statsByChampion?.let { map ->
                map.filterKeys { it != "0" }
                    .entries
                    .map { entry -> entry.key to entry.value }
                    .sortedByDescending { pair -> pair.second.gameDuration }
            } ?: emptyList()

            // The champions section needs at least one champion entry and a known player. Entries
            // are already ordered by total game duration, longest first. A null tournament id
            // becomes an empty string.
            if (championEntries.isNotEmpty() && s.player != null) {
                items.add(
                    Item.ChampionsHeaderItem(
                        resources.getString(R.string.esports_player_champions),
                        s.player!!,
                        s.tournament?.id ?: ""
                    )
                )

                for ((championId, championStats) in championEntries) {
                    // Every key other than "0" must parse as an int, or parseInt throws
                    // NumberFormatException.
                    val intId = Integer.parseInt(championId)
                    val champion = championLibrary.getChampion(intId)

                    // A champion with any null counter gets no row, while the header above still
                    // appears.
                    if (championStats.games != null &&
                        championStats.wins != null &&
                        championStats.losses != null &&
                        championStats.kills != null &&
                        championStats.assists != null &&
                        championStats.deaths != null
                    ) {
                        val key = "champion_$championId"
                        val games = championStats.games!!.toInt()
                        // For example, 4 wins and 1 loss give 0.8 winrate, and 20 kills plus 30
                        // assists over 10 deaths give a KDA of 5.0.
                        val winrate =
                            championStats.wins!!.toDouble() /
                                    (championStats.wins!!.toDouble() +
                                            championStats.losses!!.toDouble())
                        val kda =
                            (championStats.kills!! + championStats.assists!!).toDouble() /
                                    championStats.deaths!!.toDouble()

                        items.add(
                            Item.StatItem.ChampionStatSummaryItem(
                                key,
                                champion,
                                games,
                                winrate,
                                kda
                            )
                        )
                    }
                }
            }

            // The spacer is always the last row of a non-empty list.
            items.add(Item.FooterSpacerItem)

            // The built list replaces the adapter's rows, with the comparators from the
            // constructor deciding what changed.
            adapterHelper.setItems(items, this, null)
        }

        /**
         * The latest tournament is chosen only the first time. After that, a user's pick survives
         * reloads, and rebuildItems then needs that slug to still be present in newStats.
         */
        fun setPlayerStats(newStats: List<TournamentPlayerStats>) {
            if (currentTournament == null) {
                currentTournament = findLatestStats(newStats)?.tournament?.slug
            }
            // Assigned before the rebuild because rebuildItems reads playerStats.
            playerStats = newStats
            rebuildItems()
        }
    }

    /**
     * Opens the info sheet with args.id and the given player. It is shown through the child
     * fragment manager, so the sheet belongs to this fragment.
     */
    fun showPlayerInfoSheet(player: EsportsPlayer) {
        val playerId = args.id
        val sheet = EsportsPlayerInfoBottomSheetDialogFragment()
        sheet.arguments = EsportsPlayerInfoBottomSheetDialogFragmentArgs(playerId, player).toBundle()
        FragmentShower.showFragment(sheet, childFragmentManager)
    }

    /**
     * These helpers take the fragment as a parameter and can reach its private members, such as
     * esportsTeams, teamPickerMenu and the title animation flags.
     */
    companion object {
        private const val TAG = "EsportsPlayerFragment"

        @JvmStatic
        fun handlePlayerState(
            fragment: EsportsPlayerFragment,
            player: EsportsPlayer?,
            state: Result2
        ) {
            when (state) {
                is EmptyResult -> Unit

                is LoadingState -> {
                    fragment.requireBinding().loading.showLoading()
                }

                is ValueResult -> {
                    fragment.requireBinding().loading.showContent()
                    fragment.requireBinding().swipe.isRefreshing = false

                    // The value is cast to FullPlayerData, so any other value type throws
                    // ClassCastException here.
                    val fullData = state.value as EsportsPlayerViewModel.FullPlayerData
                    // The nav-arg player wins. Otherwise a player is built from playerInfo by
                    // splitting its name on spaces: "Alex Kim Park" gives first "Alex" and rest
                    // "Kim Park", "Alex" gives "Alex" and "", and a null name gives two nulls.
                    val resolvedPlayer = player ?: fullData.playerInfo?.let {
                        val nameParts = it.name?.split(" ")
                        EsportsPlayer(
                            it.id,
                            it.playerName,
                            nameParts?.getOrNull(0),
                            nameParts?.drop(1)?.joinToString(" "),
                            it.image,
                            it.role
                        )
                    }

                    resolvedPlayer?.let {
                        fragment.bindPlayer(it, fullData.playerInfo)
                    }

                    val info = fullData.playerInfo
                    // Replaced on each value. A team sheet already built by teamPickerMenu keeps
                    // the teams it was built from.
                    fragment.esportsTeams = info?.teams

                    val ctx = fragment.requireContext()
                    val stats = fullData.tournamentStats
                    // The splash comes from the top champion of the tournament with the latest
                    // start date, and that champion key must parse as an int.
                    val latestStats = findLatestStats(stats)
                    val championId = latestStats?.topChampionKey

                    val champion = if (latestStats != null && championId != null) {
                        fragment.championLibrary.getChampion(Integer.parseInt(championId))
                    } else {
                        null
                    }

                    if (champion != null) {
                        // Champion data is loaded before its first skin is used to resolve the
                        // splash source through OfflineStorage. Without a top champion the header
                        // keeps the placeholder set in onViewCreated.
                        fragment.libraryHelper.loadChampion(ctx, champion)
                        val img = fragment.requireBinding().image
                        val imageUrl = ChampionSkinImages.loadSource(
                            champion,
                            champion.skins[0],
                            OfflineStorage(ctx)
                        )
                        img.load(imageUrl) {
                            placeholder(R.drawable.esports_player_header_placeholder)
                        }
                    }

                    // The adapter gets every tournament's stats, and it chooses which one to show.
                    fragment.adapter.setPlayerStats(stats)

                    val team = info?.findTeam()

                    // Without a team, the progress indicator, name and divider are all hidden.
                    if (team == null) {
                        fragment.requireBinding().teamProgress.visibility = View.GONE
                        fragment.requireBinding().teamName.visibility = View.GONE
                        fragment.requireBinding().teamDivider.visibility = View.GONE
                    } else {
                        // The icon is requested at 32dp in pixels. The success callback checks
                        // hasBinding because it can arrive after the view is gone, and it hides
                        // the progress indicator and sets the icon at the start of the team name.
                        val size = DensityUtils.dpToPx(32.0f).toInt()
                        val request = ImageRequest.Builder(ctx)
                            .data(team.image)
                            .size(size)
                            .target(onSuccess = { drawable ->
                                if (fragment.hasBinding()) {
                                    fragment.requireBinding().teamProgress.visibility = View.GONE
                                    fragment.requireBinding().teamName
                                        .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                                }
                            })
                            .build()
                        ctx.imageLoader.enqueue(request)
                    }

                    fragment.requireBinding().teamName.text = EsportsMatchUtils.roleLabel(ctx, team?.name)
                }

                is ErrorState -> {
                    val error = state.error
                    // A WebsiteAdapterException with PAGE_NOT_FOUND shows the not-found message.
                    // Any other error goes to showError.
                    if (error is WebsiteAdapterException && error.errorCode == WebsiteAdapter.PAGE_NOT_FOUND) {
                        fragment.requireBinding().loading.showMessage(R.string.esports_player_not_found)
                    } else {
                        fragment.requireBinding().loading.showError(error)
                    }
                    fragment.requireBinding().swipe.isRefreshing = false
                }
            }
        }

        @JvmStatic
        fun buildTeamPickerMenu(fragment: EsportsPlayerFragment): FilterSheet {
            val ctx = fragment.requireContext()
            val menu = FilterSheet(ctx)
            menu.setTitle(R.string.esports_player_teams)

            val teamIdMap = mutableMapOf<Int, EsportsTeam>()

            fragment.esportsTeams?.toList()?.forEach { team ->
                val id = View.generateViewId()
                teamIdMap[id] = team
                val name = team.name ?: ctx.getString(R.string.esm_no_kda)
                val iconUrl = team.image
                if (iconUrl != null) {
                    menu.adapter.items.add(
                        ImageFilterItem(
                            id,
                            name,
                            UrlIcon(iconUrl)
                        )
                    )
                } else {
                    menu.addLabelText(id, name)
                }
            }

            // The clicked item is cast to MenuItemInfo and its id is looked up in teamIdMap.
            // Navigation happens only when the team converts to non-null match team data.
            menu.filter = { item ->
                val data = teamIdMap[(item as MenuItemInfo).id]?.toMatchTeamData()
                if (data != null) {
                    NavigationUtils.navigate(
                        fragment.findNavController(),
                        EsportsPlayerFragmentDirections.actionEsportsPlayerFragmentToEsportsTeamFragment(data)
                    )
                }
            }
            return menu
        }

        @JvmStatic
        fun onTeamButtonClicked(fragment: EsportsPlayerFragment) {
            val teams = fragment.esportsTeams
            if (teams != null && teams.size == 1) {
                val data = teams.first().toMatchTeamData()
                if (data != null) {
                    NavigationUtils.navigate(
                        fragment.findNavController(),
                        EsportsPlayerFragmentDirections.actionEsportsPlayerFragmentToEsportsTeamFragment(data)
                    )
                }
            } else {
                val mainActivity = fragment.requireActivity() as MainActivity
                showBottomSheet(mainActivity, fragment.teamPickerMenu)
            }
        }

        @JvmStatic
        fun updateTitleAlpha(fragment: EsportsPlayerFragment, ctx: Context, verticalOffset: Int) {
            if (!fragment.hasBinding()) return

            val offsetFraction =
                -verticalOffset.toDouble() / fragment.requireBinding().collapsingToolbar.height.toDouble()

            if (offsetFraction >= 0.66) {
                if (!fragment.isAnimatingTitleIn) {
                    fragment.isAnimatingTitleIn = true
                    fragment.isAnimatingTitleOut = false
                    fragment.requireBinding().titleView.animate().alpha(1.0f)
                }
            } else if (offsetFraction < 0.66 && !fragment.isAnimatingTitleOut) {
                fragment.isAnimatingTitleOut = true
                fragment.isAnimatingTitleIn = false
                fragment.requireBinding().titleView.animate().alpha(0.0f)
            }
        }

        // Picks the stats of the tournament with the latest start date; ties keep the earlier entry.
        private fun findLatestStats(allStats: List<TournamentPlayerStats>): TournamentPlayerStats? {
            // A missing start date counts as 0, so any dated tournament outranks an undated one.
            // An empty list gives null.
            return allStats.maxByOrNull { it.tournament?.startDate ?: 0L }
        }
    }
}
