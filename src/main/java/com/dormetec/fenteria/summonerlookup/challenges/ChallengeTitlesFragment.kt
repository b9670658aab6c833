/*
 * Shows a searchable grid of challenge titles for one player and region. Once the library manager
 * is ready, reloadData attaches the adapter and asks the view model for per-title challenge info
 * and the player's title ownership. Both results come back through LiveData observers and are set
 * on the adapter. Each adapter setter rebuilds the list, which stays empty until both the catalog
 * and the challenge info are present. Search text typed in the toolbar becomes the adapter filter
 * and triggers the same rebuild.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.ChallengeTitleItemBinding
import databinding.ChallengeTitlesBinding
import app.ui.binding.ReactiveImageBinding
import app.challenges.Challenge
import colors.ContextColors
import toolbar.setupToolbar
import app.challenges.ChallengeCatalog
import app.challenges.ChallengeTitle
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeTitlesViewModel.CompleteTitleInfo
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeTitlesViewModel.PlayerTitleData
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import com.dormetec.fenteria.view.LoadingView
import app.util2.CommonUtils
import dagger.hilt.android.AndroidEntryPoint
import app.ui4.GridItemDecoration
import java.text.NumberFormat
import javax.inject.Inject
import app.ui3.BindingViewHolder
import app.ui3.DensityUtils
import app.util3.AppUtils

@AndroidEntryPoint
class ChallengeTitlesFragment : Hilt_ChallengeTitlesFragment<ChallengeTitlesBinding>() {
  @Inject lateinit var libraryManager: LibraryManager
  @Inject lateinit var challengeLibrary: ChallengeCatalog

  /**
   * Supplies the region and the player challenge data that reloadData passes to the view model.
   */
  val args: ChallengeTitlesFragmentArgs by navArgs()
  private val viewModel: ChallengeTitlesViewModel by viewModels()

  private var adapter: ChallengeTitleAdapter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The callback receives the title key that onTitleClicked extracts.
    adapter = ChallengeTitleAdapter(requireContext()) { title ->
      ChallengeTitlesCallback(this, 0)(title)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    super.onCreateView(inflater, container, savedInstanceState)
    setBinding(ChallengeTitlesBinding.inflate(inflater, container, false))
    return requireBinding().root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar(
      title = getString(R.string.text_titles),
      displayUpButton = true,
    )
    // When challenge info arrives, updateChallengeInfo calls applyAnimationQuality on this same
    // view.
    requireBinding().loadingView.showLoading()

    // Section: observers
    libraryManager.runWhenReady { reloadData() }
    viewModel.playerTitleIdToTitleData.observe(viewLifecycleOwner) { playerTitles ->
      updatePlayerData(playerTitles)
    }
    viewModel.titleIdToChallengeInfo.observe(viewLifecycleOwner) { titleIdToChallengeInfo ->
      updateChallengeInfo(titleIdToChallengeInfo)
    }

    // Section: menu
    bindToolbarLifecycle(object : MenuProvider {
      // Nothing changes between menu displays, so preparation is a no-op.
      override fun onPrepareMenu(menu: Menu) = Unit

      override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu)
      }

      override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
          R.id.ss_search -> {
            // The search view is set up only when the item is selected, and it filters on every
            // keystroke.
            CommonUtils.setupSearchMenuItem(
              menuItem,
              this@ChallengeTitlesFragment,
              null,
              object: SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                  // A null query becomes the empty filter, and a blank filter matches every title.
                  adapter?.filter = newText ?: ""
                  return true
                }

                // Filtering already happened in onQueryTextChange, so a submit is simply consumed.
                override fun onQueryTextSubmit(query: String?): Boolean = true
              },
            )
            true
          }
          else -> false
        }
      }
    })
  }

  private fun reloadData() {
    // requireContext would throw on a detached fragment; the view model requests below still run
    // without this guard.
    if (isAdded) {
      val context = requireContext()
      requireBinding().let { binding ->
        adapter?.challengeLibrary = challengeLibrary
        binding.recyclerView.apply {
          val padding = this@ChallengeTitlesFragment.resources.getDimensionPixelSize(R.dimen.challenge_icon_padding)
          // Item spacing is 8dp, converted to pixels.
          addItemDecoration(GridItemDecoration(DensityUtils.dpToPx(8f).toInt(), true, false, false))
          layoutManager = GridAutofitLayoutManager(context, padding)
          setHasFixedSize(true)
          adapter = this@ChallengeTitlesFragment.adapter
        }
      }
    }

    // Both results are delivered asynchronously to the observers registered in onViewCreated.
    viewModel.calculateChallengeTitleData(args.region, challengeLibrary)
    viewModel.calculatePlayerTitles(challengeLibrary.getAllChallenges(), args.challengePlayerData)
  }

  /**
   * A null map is ignored, so the previous list stays visible.
   */
  fun updateChallengeInfo(titleIdToChallengeInfo: Map<String, ChallengeTitlesViewModel.CompleteTitleInfo>?) {
    if (titleIdToChallengeInfo != null) {
      requireBinding().loadingView.applyAnimationQuality()
      adapter?.titleIdToChallengeInfo = titleIdToChallengeInfo
    }
  }

  fun updatePlayerData(playerTitles: Map<String, ChallengeTitlesViewModel.PlayerTitleData>?) {
    if (playerTitles != null) {
      adapter?.playerTitleData = playerTitles
    }
  }

  /**
   * Has four inputs (catalog, player data, challenge info, filter), and setting any of them
   * rebuilds and diffs the whole list.
   */
  class ChallengeTitleAdapter(
    private val context: Context,
    private val onTitleClick: (String) -> Unit,
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var challengeLibrary: ChallengeCatalog? = null
      set(value) {
        field = value
        refreshData()
      }
    var playerTitleData: Map<String, PlayerTitleData>? = null
      set(value) {
        field = value
        refreshData()
      }
    var titleIdToChallengeInfo: Map<String, CompleteTitleInfo>? = null
      set(value) {
        field = value
        refreshData()
      }
    var filter: String = ""
      set(value) {
        field = value
        refreshData()
      }
    /**
     * Percent formatting multiplies by 100, so 0.01234 shows as about 1.23% (the exact form
     * depends on locale).
     */
    private val pf = NumberFormat.getPercentInstance().apply { maximumFractionDigits = 2 }

    private val inflater = LayoutInflater.from(context)

    /**
     * This is the list currently shown, and only refreshData replaces it.
     */
    private var items: List<Item> = emptyList()

    fun onTitleClicked(item: ChallengeTitleItem) {
      // A title without a key produces no click.
      onTitleClick(item.challengeTitle.key ?: return)
    }

    private fun refreshData() {
      // Player data is optional, but without catalog or challenge info nothing is built.
      val challengeLibrary = challengeLibrary ?: return
      val titleIdToChallengeInfo = titleIdToChallengeInfo ?: return

      val updatedItems = mutableListOf<Item>()
      // Titles are sorted by name, filtered by a case-insensitive substring, then grouped by
      // ownership. The group key is null when no player data exists for that title.
      val titles = challengeLibrary.allTitles
        .sortedBy { it.name }
        .filter { filter.isBlank() || it.name.contains(filter, ignoreCase = true) }
        .groupBy { title ->
          playerTitleData?.get(title.key)?.hasTitle
        }
      // Owned titles come first, then unowned, then unknown. Each group keeps name order because
      // groupBy preserves input order.
      val challenges = buildList {
        titles[true]?.let { addAll(it) }
        titles[false]?.let { addAll(it) }
        titles[null]?.let { addAll(it) }
      }
      // Titles without challenge info are skipped
      val newItems = challenges.mapNotNull { title ->
        val data = playerTitleData?.get(title.key)
        // A title is dropped if it has no info entry or its challengeInfo is null, and a missing
        // player entry counts as not owned.
        titleIdToChallengeInfo[title.key]?.let { info ->
          info.challengeInfo?.let { challenge ->
            ChallengeTitleItem(
              challengeTitle = title,
              challengeInfo = challenge,
              hasTitle = data?.hasTitle ?: false,
              percentile = info.percentile,
              challengeLevel = info.challengeLevel,
            )
          }
        }
      }
      updatedItems.addAll(newItems)

      // update items
      val oldItems = items
      val newItems2 = updatedItems
      // Rows are matched by title id. Content changes are detected through data-class equality of
      // the whole item.
      val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems2.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          return oldItems[oldItemPosition] == newItems2[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          val old = oldItems[oldItemPosition]
          val new = newItems2[newItemPosition]
          // Items of different classes are never the same row; the when only needs one branch
          // because Item is sealed.
          if (old::class != new::class) return false
          return when (old) {
            is ChallengeTitleItem -> {
              old.challengeTitle.id == (new as ChallengeTitleItem).challengeTitle.id
            }
          }
        }
      })
      // items must hold the new list before the dispatch, because the update callbacks can trigger
      // binds that read it.
      items = updatedItems
      result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
      return items.size
    }

    /**
     * The layout resource doubles as the view type, and onCreateViewHolder inflates it directly.
     */
    override fun getItemViewType(position: Int): Int {
      return when (items[position]) {
        is ChallengeTitleItem -> R.layout.view_challenge_title_item
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (val item = items[position]) {
        is ChallengeTitleItem -> {
          holder as BindingViewHolder<ChallengeTitleItemBinding>

          holder.binding.apply {
            title.text = item.challengeTitle.name
            item.percentile.let { percentile ->
              if (percentile == null) {
                this.percent.visibility = View.GONE
              } else {
                this.percent.visibility = View.VISIBLE
                this.percent.text = context.getString(R.string.text_x_percent, pf.format(percentile))
              }
            }
            this.description.text = item.challengeInfo.name
            root.run {
              // Unowned titles are dimmed to 45% opacity.
              alpha = if (item.hasTitle) {
                1f
              } else {
                0.45f
              }
            }
            // The icon is a plain oval tinted with the color resource that AppUtils picks for the
            // challenge level.
            this.icon.setImageDrawable(GradientDrawable().apply {
              shape = GradientDrawable.OVAL
              setColor(ContextColors.getColor(context, AppUtils.getLevelDescriptionRes(item.challengeLevel)))
            })

            root.setOnClickListener {
              onTitleClicked(item)
            }
          }
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = inflater.inflate(viewType, parent, false)
      return when (viewType) {
        R.layout.view_challenge_title_item -> BindingViewHolder(ChallengeTitleItemBinding.bind(view))
        R.layout.view_challenge_player_item -> BindingViewHolder(ReactiveImageBinding.bind(view))
        else -> error("Unsupported view type $viewType")
      }
    }
  }

  /**
   * Sealed, so the whens over items are exhaustive without an else branch.
   */
  sealed interface Item

  /**
   * Data-class equality drives areContentsTheSame, so a change in any field rebinds the row.
   */
  data class ChallengeTitleItem(
    val challengeTitle: ChallengeTitle,
    val challengeInfo: Challenge,
    val hasTitle: Boolean,
    val percentile: Double?,
    val challengeLevel: ChallengeLevel,
  ): Item
}
