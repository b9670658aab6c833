/*
 * Shows one challenge's leaderboard for a selected region. The fragment watches two view model
 * streams: leaderboard results go into the nested adapter, and region changes clear the adapter
 * and start a new load. The adapter merges every submitted batch by puuid, sorts the entries by
 * position and adds a gap row wherever positions skip. It also measures the column widths so that
 * rows line up, and reports the position width back so the recycler can be padded. The recycler is
 * only wired once the library manager has loaded, because the challenge has to be found in the
 * catalog first.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard

import adapters.AdapterHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.challenges.ChallengeCatalog
import com.dormetec.fenteria.R
import app.ui.binding.ChallengeLeaderboardBinding
import com.dormetec.fenteria.databinding.ChallengeLeaderboardDataGapItemBinding
import com.dormetec.fenteria.databinding.ChallengeLeaderboardPlayerEntryItemBinding
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.RegionInfo
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeInfoDialogFragment
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.LoadingView
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.view.MenuProvider
import menu.MenuItemInfo
import menu.showBottomSheet
import app.ui3.ActivityHost
import app.util3.AppUtils
import leaderboard.LiteSummonerInfo
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.FilterSheet
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import toolbar.setupToolbar
import java.text.NumberFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.ceil

@AndroidEntryPoint
class ChallengeLeaderboardFragment : Hilt_ChallengeLeaderboardFragment<ChallengeLeaderboardBinding>() {
  private val args: ChallengeLeaderboardFragmentArgs by navArgs()
  private val viewModel by viewModels<ChallengeLeaderboardViewModel>()
  @Suppress("UNCHECKED_CAST")
  private val regions by lazy<List<RegionOrGlobal>> {
    // The cast checks only that the result is a List; element types are not verified until each
    // element is read as a RegionOrGlobal.
    app.ui.ProviderFactory(13)() as List<RegionOrGlobal>
  }
  /**
   * Built lazily so requireContext runs only when the sheet is first needed; each label uses
   * regionId as its item id, which onRegionSelected matches against.
   */
  private val regionMenu by lazy {
    FilterSheet(requireContext()).apply {
      regions.forEach { addLabel(it.regionId, it.regionName) }
      filter = { onRegionSelected(it as MenuItemInfo) }
    }
  }
  /**
   * Created in onCreate rather than with the view, so its merged data and cached measurements
   * outlive a destroyed and recreated view.
   */
  private var adapter: ChallengeLeaderboardAdapter? = null

  @Inject lateinit var challengeLibrary: ChallengeCatalog
  @Inject lateinit var libraryManager: LibraryManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The measurement callback pads the recycler's left edge by the position column width; it goes
    // through requireBinding, so it affects whichever view is bound when measurements change.
    adapter = ChallengeLeaderboardAdapter(requireContext(), ::notifyPlayerClicked) {
      requireBinding().recycler.updatePadding(
        left = it.positionWidth
      )
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    val rootView = inflater.inflate(R.layout.fragment_challenge_leaderboard, container, false)

    // Each required view is looked up in turn; the first missing one is reported by name.
    var missingId = R.id.scroller
    val scroller = ViewBindings.findChildViewById<FastScroller>(rootView, missingId)
    if (scroller != null) {
      missingId = R.id.header_group
      val headerGroup = ViewBindings.findChildViewById<Group>(rootView, missingId)
      if (headerGroup != null) {
        missingId = R.id.level_header
        val levelHeader = ViewBindings.findChildViewById<TextView>(rootView, missingId)
        if (levelHeader != null) {
          missingId = R.id.loading_view
          val loadingView = ViewBindings.findChildViewById<LoadingView>(rootView, missingId)
          if (loadingView != null) {
            missingId = R.id.points_header
            val pointsHeader = ViewBindings.findChildViewById<TextView>(rootView, missingId)
            if (pointsHeader != null) {
              missingId = R.id.position_header
              val positionHeader = ViewBindings.findChildViewById<TextView>(rootView, missingId)
              if (positionHeader != null) {
                missingId = R.id.recycler
                val recycler = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId)
                if (recycler != null) {
                  missingId = R.id.name_header
                  // The name header is only checked for presence; the binding constructor has no
                  // slot for it.
                  if (ViewBindings.findChildViewById<TextView>(rootView, missingId) != null) {
                    missingId = R.id.refresh_layout
                    val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, missingId)
                    if (refreshLayout != null) {
                      setBinding(
                        ChallengeLeaderboardBinding(
                          rootView as ConstraintLayout, scroller, headerGroup, levelHeader, loadingView,
                          pointsHeader, positionHeader, recycler, refreshLayout
                        )
                      )
                      return requireBinding().root
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // missingId still holds the id of the first lookup that failed, e.g. a layout without a
    // recycler stops at R.id.recycler and the message names that resource.
    val resourceName = rootView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A region already chosen in this view model is kept when the view is recreated.
    if (viewModel.currentRegion.value == null) {
      // Nav args seed the query only on first creation; later recreations keep the region the user
      // picked.
      viewModel.setChallengeQuery(args.region, args.challengeId)
    }

    // If the catalog has not loaded yet the toolbar starts with an empty title; setupLeaderboard
    // sets the real name once loading finishes.
    val challenge = if (challengeLibrary.loaded) {
      challengeLibrary.getChallengeById(args.challengeId)
    } else {
      null
    }

    // Re-sends the adapter's cached widths so the new recycler gets its left padding without
    // waiting for fresh data.
    adapter?.notifyMeasurementsChanged()
    setupToolbar(challenge?.name ?: "", true)

    // setupLeaderboard needs the catalog, so it is deferred until the library manager reports it
    // is loaded.
    libraryManager.runWhenLoaded {
      setupLeaderboard()
    }

    viewModel.leaderboardInfo.observe(viewLifecycleOwner) {
      handleLeaderboardState(it)
    }

    // LiveData delivers its current value on observe, so this also runs once when the view starts
    // if a region is already set; the false argument asks for a load without forcing a refresh.
    viewModel.currentRegion.observe(viewLifecycleOwner) {
      adapter?.clearData()

      viewModel.loadLeaderboard(false)
    }

    bindToolbarLifecycle(object : MenuProvider {
      override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
          R.id.action_region -> {
            val activity = requireActivity() as MainActivity

            val region = viewModel.currentRegion.value as Region?
            regionMenu.selectedId = regions.first {
              it is RegionOrGlobal.Region && it.regionInfo.region == region
            }.regionId

            showBottomSheet(activity, regionMenu)
            true
          }
          R.id.action_info -> {
            // The dialog is opened with the region from the nav args, not the region currently
            // selected.
            ChallengeInfoDialogFragment.newInstance(args.region, args.challengeId, null).show(childFragmentManager, null)
            true
          }

          else -> {
            false
          }
        }
      }

      override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_challenges, menu)

        // The title is set when the menu is created, so it shows the region that was current at
        // that moment, e.g. "EUW" style uppercase in the US locale.
        menu.findItem(R.id.action_region)?.run {
          val region = viewModel.currentRegion.value as Region?
          if (region != null) {
            title = region.name.uppercase(Locale.US)
          }
        }
      }

      override fun onPrepareMenu(menu: Menu) = Unit
      override fun onMenuClosed(menu: Menu) = Unit
    })
  }

  private fun setupLeaderboard() {
    // runWhenLoaded can call back after the fragment has been detached; without this guard
    // requireActivity and requireBinding would throw.
    if (!isAdded) {
      return
    }

    val challenge = challengeLibrary.getChallengeById(args.challengeId)
    // An unknown challenge id leaves the recycler without a layout manager or adapter, so nothing
    // is shown.
    if (challenge == null) {
      return
    }

    val activity = requireActivity() as MainActivity
    (activity as ActivityHost).getToolbar().title = challenge.name
    viewModel.loadLeaderboard(false)

    requireBinding().recycler.apply {
      // Row height does not depend on content here, so the recycler can skip re-measuring itself
      // when items change.
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(this@ChallengeLeaderboardFragment.context)
      adapter = this@ChallengeLeaderboardFragment.adapter
    }

    requireBinding().scroller.attachToRecyclerView(requireBinding().recycler)

    requireBinding().refreshLayout.setOnRefreshListener {
      // A pull to refresh passes true, unlike the other loads, to force a reload.
      viewModel.loadLeaderboard(true)
    }
  }

  private fun notifyPlayerClicked(region: Region, puuid: String) {
    val navController = findNavController()
    val action = ChallengeLeaderboardFragmentDirections.ActionChallengeLeaderboardFragmentToNavItemSummonerLookup(region, null, puuid, null)
    navController.navigate(action)
  }

  fun onRegionSelected(menuItem: MenuItemInfo) {
    // A selection whose id matches no listed region is ignored entirely.
    val region = regions.firstOrNull { it.regionId == menuItem.id } ?: return

    adapter?.clearData()

    // Only Region entries update the query; the reload below runs for any matched entry.
    when (region) {
      is RegionOrGlobal.Region -> viewModel.setChallengeQuery(region.regionInfo.region, args.challengeId)
    }

    viewModel.loadLeaderboard(false)
  }

  /**
   * Loading shows the spinner, and empty or value results stop both the spinner and the
   * pull-to-refresh indicator. Only the two known errors show a message; any other error leaves
   * both indicators unchanged.
   */
  private fun handleLeaderboardState(resource: Result2) {
    when (resource) {
      is LoadingState -> {
        requireBinding().loadingView.showLoading()
      }
      is EmptyResult -> {
        requireBinding().refreshLayout.isRefreshing = false
        requireBinding().loadingView.hide()
      }
      is ValueResult -> {
        requireBinding().refreshLayout.isRefreshing = false
        requireBinding().loadingView.hide()

        // The value is a collection of per-batch results; batches that are not ValueResult are
        // skipped, and each remaining batch is merged into the adapter in order.
        for (dataResult in resource.value as Iterable<*>) {
          if (dataResult !is ValueResult) continue
          adapter?.submitData(dataResult.value as ChallengeLeaderboardViewModel.ChallengeLeaderboardDataWithContext)
        }
      }
      is ErrorState -> {
        val throwable = resource.error
        when (throwable) {
          is ChallengeNoLeaderboardException -> {
            requireBinding().loadingView.showMessage(R.string.challenge_no_leaderboard)
          }
          is ChallengeNoLevelsException -> {
            requireBinding().loadingView.showMessage(R.string.challenge_no_levels)
          }
        }
      }
    }
  }

  /**
   * Holds all leaderboard rows; the first callback opens a player, and the second receives new
   * column widths.
   */
  class ChallengeLeaderboardAdapter(
    private val context: Context,
    private val onPlayerClick: (region: Region, puuid: String) -> Unit,
    private val onMeasurementsChanged: (columnMeasurements: ColumnMeasurements) -> Unit
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until a rebuild has at least one player to measure.
     */
    private var measurements: ColumnMeasurements? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Keyed by puuid, so a player submitted twice appears once, with the position and level from
     * the latest batch.
     */
    private val playerEntryByPuuid = LinkedHashMap<String, ChallengeLeaderboardEntry>()
    private val summonerInfoByPuuid = LinkedHashMap<String, LiteSummonerInfo>()
    /**
     * Uses the default locale, so grouping separators (e.g. "1,234") count toward the measured
     * column width.
     */
    private val nf = NumberFormat.getNumberInstance()

    /**
     * The first comparison matches players by puuid and gaps by start position; a player never
     * matches a gap. The second compares whole items with data class equality.
     */
    private val adapterHelper = AdapterHelper(
      { oldItem: Item, newItem: Item ->
        when {
          oldItem is PlayerEntryItem && newItem is PlayerEntryItem ->
            oldItem.leaderboardEntry.puuid == newItem.leaderboardEntry.puuid
          oldItem is DataGapItem && newItem is DataGapItem ->
            oldItem.startPosition == newItem.startPosition
          else -> false
        }
      },
      { oldItem: Item, newItem: Item -> oldItem == newItem },
    )

    init {
      adapterHelper.register(
        PlayerEntryItem::class,
        ChallengeLeaderboardPlayerEntryItemBinding::class,
        ChallengeLeaderboardPlayerEntryItemBinding::inflate,
        { item: PlayerEntryItem, b: ChallengeLeaderboardPlayerEntryItemBinding, _: RecyclerView.ViewHolder ->
          val positionStr = nf.format(item.leaderboardEntry.level.let { item.leaderboardEntry.position })
          b.position.text = positionStr
          // Falls back to the raw puuid when there is no summoner info or its name is null.
          val summonerName = item.summonerInfo?.name?.trim() ?: item.leaderboardEntry.puuid
          b.name.text = summonerName
          b.level.text = context.getString(AppUtils.getLevelLabelRes(item.leaderboardEntry.level))
          b.points.text = nf.format(item.leaderboardEntry.value)

          // Applies the shared widths so every row's columns line up; before the first measurement
          // the layout's own widths are used.
          measurements?.let {
            b.position.updateLayoutParams<ViewGroup.LayoutParams> {
              width = it.positionWidth
            }
            b.level.updateLayoutParams<ViewGroup.LayoutParams> {
              width = it.levelWidth
            }
            b.points.updateLayoutParams<ViewGroup.LayoutParams> {
              width = it.pointsWidth
            }
          }

          b.root.setOnClickListener(PlayerEntryClickListener(this@ChallengeLeaderboardAdapter, item))
        },
        null,
      )

      adapterHelper.register(
        DataGapItem::class,
        ChallengeLeaderboardDataGapItemBinding::class,
        { layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean ->
          val view = layoutInflater.inflate(R.layout.challenge_leaderboard_data_gap_item, parent, false)
          if (attachToParent) {
            parent!!.addView(view)
          }

          val detailsTv = ViewBindings.findChildViewById<TextView>(view, R.id.details_tv)
          if (detailsTv == null) {
            val resourceName = view.resources.getResourceName(R.id.details_tv)
            throw NullPointerException("Missing required view with ID: $resourceName")
          }
          ChallengeLeaderboardDataGapItemBinding(view as ConstraintLayout, detailsTv)
        },
        { item: DataGapItem, b: ChallengeLeaderboardDataGapItemBinding, _: RecyclerView.ViewHolder ->
          val rangeStr = context.getString(R.string.challenge_leaderboard_data_gap_message, nf.format(item.startPosition), nf.format(item.endPosition), context.getString(AppUtils.getLevelLabelRes(item.level)))
          b.details.text = rangeStr
        },
        null,
      )
    }

    override fun getItemCount(): Int {
      return adapterHelper.getCount()
    }

    override fun getItemViewType(position: Int): Int {
      return adapterHelper.typeAt(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      adapterHelper.bind(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
      return adapterHelper.createViewHolder(parent, viewType)
    }

    /**
     * Merges into the existing maps instead of replacing them, so successive batches accumulate
     * until clearData is called. Each entry is tagged with the region and level of the batch it
     * came in.
     */
    fun submitData(data: ChallengeLeaderboardViewModel.ChallengeLeaderboardDataWithContext?) {
      if (data == null) return

      for (entry in data.data.data) {
        playerEntryByPuuid[entry.puuid] = ChallengeLeaderboardEntry(entry.position, entry.puuid, entry.value, data.region, data.challengeLevel)
      }

      for (pair in data.summonerInfoByPuuid) {
        summonerInfoByPuuid[pair.key] = pair.value
      }

      rebuildItems()
    }

    fun clearData() {
      // Rebuilding with empty maps empties the list, but the cached measurements stay because
      // rebuildItems returns before measuring when there are no players.
      playerEntryByPuuid.clear()
      summonerInfoByPuuid.clear()

      rebuildItems()
    }

    fun notifyMeasurementsChanged() {
      measurements?.let {
        onMeasurementsChanged(it)
      }
    }

    private fun rebuildItems() {
      val listItems = ArrayList<Item>()

      var lastEntry: PlayerEntryItem? = null
      // Sorting by position makes neighbouring entries consecutive ranks when no data is missing.
      for (entry in playerEntryByPuuid.values.sortedBy { it.position }) {
        val previousEntry = lastEntry
        // Example: entries at positions 3 and 7 produce a gap item covering 4 to 6, with the level
        // of the entry at 3. Positions 3 and 4, or two entries sharing a position, produce no gap.
        if (previousEntry != null && abs(previousEntry.leaderboardEntry.position - entry.position) > 1) {
          listItems.add(DataGapItem(previousEntry.leaderboardEntry.level, previousEntry.leaderboardEntry.position + 1, entry.position - 1))
        }

        val item = PlayerEntryItem(entry, summonerInfoByPuuid[entry.puuid])
        lastEntry = item
        listItems.add(item)
      }
      // The items are set before measuring, so the list updates even when the early return below
      // skips measurement.
      adapterHelper.setItems(listItems, this, null)

      // A detached row is inflated only to borrow its TextView paints, so the measurements use the
      // row's real text styles.
      val playerEntryItemBinding = ChallengeLeaderboardPlayerEntryItemBinding.inflate(inflater, null, false)

      val levels = ChallengeLevel.values()
      // Picks the level whose label renders widest, then measures that label again to get its
      // width in pixels.
      val maxLevel = levels.maxBy { level -> playerEntryItemBinding.level.paint.measureText(context.getString(AppUtils.getLevelLabelRes(level))) }
      val maxLevelWidth = ceil(playerEntryItemBinding.level.paint.measureText(context.getString(AppUtils.getLevelLabelRes(maxLevel)))).toInt()

      // The widest digit, repeated once per formatted character, bounds the width of any number column.
      val maxDigit = (0..9).maxBy { digit -> playerEntryItemBinding.position.paint.measureText(digit.toString()) }
      val maxDigitStr = maxDigit.toString()
      val players = listItems.mapNotNull { it as? PlayerEntryItem }
      // With no players the previous measurements are kept and no callback fires.
      if (players.isEmpty()) return
      val maxValue = players.maxOf { it.leaderboardEntry.value }
      val maxPosition = players.maxOf { it.leaderboardEntry.position }

      // Example: a top value of 1234567 formats to "1,234,567", nine characters, so nine copies of
      // the widest digit are measured; separators are counted as digits, which slightly
      // overestimates the width.
      val maxPointsStr = maxDigitStr.repeat(nf.format(maxValue).length)
      val maxPositionStr = maxDigitStr.repeat(nf.format(maxPosition).length)

      val maxPositionWidth = playerEntryItemBinding.position.paint.measureText(maxPositionStr)
      val maxPointsWidth = playerEntryItemBinding.points.paint.measureText(maxPointsStr)

      val currentMeasurements = measurements
      // Each width is rounded up and given one extra pixel so the text is not clipped.
      val newMeasurements = ColumnMeasurements(ceil(maxPositionWidth).toInt() + 1, maxLevelWidth + 1, ceil(maxPointsWidth).toInt() + 1)
      measurements = newMeasurements
      // The widths are shared by every row, so a change rebinds them all and updates the recycler
      // padding; if the widths are unchanged, nothing is notified.
      if (currentMeasurements != newMeasurements) {
        notifyDataSetChanged()
        onMeasurementsChanged(newMeasurements)
      }
    }

    /**
     * Forwards the entry's own region, which was stored from its batch, together with the puuid.
     */
    fun notifyPlayerClicked(item: PlayerEntryItem) {
      item.leaderboardEntry.let {
        onPlayerClick(it.region, it.puuid)
      }
    }
  }

  /**
   * One player's merged row. Region and level come from the batch that supplied it, not from the
   * current selection.
   */
  data class ChallengeLeaderboardEntry(
    val position: Int,
    val puuid: String,
    val value: Int,
    val region: Region,
    val level: ChallengeLevel
  )

  /**
   * Pixel widths from Paint.measureText, rounded up, shared by every player row.
   */
  data class ColumnMeasurements(
    val positionWidth: Int,
    val levelWidth: Int,
    val pointsWidth: Int
  )

  /**
   * An inclusive range of positions missing between two loaded entries, labelled with the level of
   * the entry above it.
   */
  data class DataGapItem(
    val level: ChallengeLevel,
    val startPosition: Int,
    val endPosition: Int
  ) : Item

  interface Item

  data class PlayerEntryItem(
    val leaderboardEntry: ChallengeLeaderboardEntry,
    val summonerInfo: LiteSummonerInfo?
  ) : Item

  /**
   * regionId serves as the filter sheet's item id, and regionName is a string resource id used as
   * the label.
   */
  sealed interface RegionOrGlobal {
    val regionId: Int
    val regionName: Int

    data class Region(val regionInfo: RegionInfo) : RegionOrGlobal {
      override val regionId: Int
        get() = regionInfo.itemId

      override val regionName: Int
        get() = regionInfo.stringRes
    }
  }

  companion object {
    private const val TAG = "ChallengeLeaderboardFra"
  }
}
