/*
 * A screen for building a team of champions and items. It shows the traits the team activates,
 * asks a view model for suggested compositions, and lists champions that carry a chosen set of
 * wanted traits. loadContent waits for the library and then calls initViews, which wires the
 * adapters and buttons, draws everything once and observes the view model's composition LiveData.
 * selectedChampionsAndTraitItems is the shared team selection: the picker callback, the clear
 * button and the preference listener change it or the settings and then call refreshTeamView,
 * which redraws the team and its trait rows and restarts composition generation. Wanted traits
 * live in the trait adapter's selectedLevels map, and refreshSuggestionsByTrait turns such a map
 * into the three champion panels.
 */
package com.dormetec.fenteria.tft

import app.tft.traits.TraitAdapter
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.google.android.material.card.MaterialCardView
import app.ui3.ErrorState
import app.ui3.EmptyResult
import app.ui3.LoadingState
import app.ui3.ValueResult
import app.ui3.UiUtils
import app.ui3.DensityUtils
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.build.TftStaticDataRepository
import databinding.TftTeamBuilderBinding
import app.util.UiHelpers
import org.apmem.tools.layouts.FlowLayout
import screens.CompactCapable
import app.settings.AppPreferences
import app.ui4.SpacingItemDecoration
import app.ui4.ViewRecycler
import viewutil.ViewUtils
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt-injected fragment that also serves as the callback target for the trait picker and champion
 * picker dialogs; both dialogs are given this fragment through setTargetFragment.
 */
@AndroidEntryPoint
class TftTeamBuilderFragment : CompactCapable, TftTraitPickerDialogFragment.TftTraitPickerCallback, TftChampionsPickerDialogFragment.TftChampionsPickerCallback, Hilt_TftTeamBuilderFragment<TftTeamBuilderBinding>() {
  companion object {
    private const val TAG = "TftTeamBuilderFragment"
  }

  /**
   * Holder for the compact champion cards in the trait-suggestion panels; cardView casts the item
   * root, so the inflated layout's root must be a MaterialCardView or construction throws
   * ClassCastException.
   */
  class TeamBuilderChampionViewHolder(v: View) : TftUtil.ChampionViewHolder(v) {
    val championItem: View = v.findViewById(R.id.championItem)

    val traitsContainer: ViewGroup = v.findViewById(R.id.traitsContainer)

    val cardView: MaterialCardView = v as MaterialCardView
  }

  /**
   * Holds one suggested composition card: its 1-based rank and the multi-line trait summary built
   * in onBindViewHolder.
   */
  class CompSuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val traitsText: TextView = view.findViewById(R.id.traitsText)
    val rankingText: TextView = view.findViewById(R.id.rankingText)
  }

  /**
   * One suggested composition as delivered by the view model: its champion set, items and the unit
   * count per trait.
   */
  data class Composition(val champions: Set<TftChampionInfo>,
                         val items: List<TftItemInfo>,
                         val traits: Map<TftTraitInfo, Int>,
                         val restrictedBaseTypes: Set<Int>) {
    companion object {
      /**
       * Sums TftUtil.getTraitScore over every trait and truncates the sum to Int before comparing,
       * highest first; sums of 3.9 and 3.2 both become 3 and therefore rank as equal, so their
       * relative order is left to the stable sort.
       */
      fun makeComparator(): Comparator<Composition> = compareByDescending { composition ->
        var score = 0f
        composition.traits.forEach { (trait, count) ->
          score += TftUtil.getTraitScore(trait, count)
        }
        score.toInt()
      }
    }
  }

  /**
   * Pairs a composition with its (trait, achieved tier) lines, already filtered and ordered by
   * setItems; the list is exposed as a read-only List over the same object.
   */
  class CompositionItem(val composition: Composition, compositionSummary: ArrayList<Pair<TftTraitInfo, Int>>) {
    val compositionSummary: List<Pair<TftTraitInfo, Int>> = compositionSummary
  }

  private val viewModel by viewModels<TftTeamBuilderViewModel>()

  @Inject
  lateinit var libraryManager: LibraryManager
  @Inject
  lateinit var tftLibrary: TftStaticDataRepository

  /**
   * Created in initViews; stays null until the library has loaded, so the LiveData observer and
   * addTrait use safe calls.
   */
  private var suggestedCompsAdapter: SuggestedCompsAdapter? = null

  /**
   * Owns the wanted-trait levels (selectedLevels) that the reset button, addTrait and the
   * trait-picker button read and change.
   */
  private var traitsPickerAdapter: TraitAdapter? = null

  /**
   * Reused by showChampions for all three trait-suggestion panels, so their champion views come
   * from one shared pool.
   */
  private val viewRecycler = ViewRecycler()

  /**
   * Used only for the team row drawn in refreshTeamView, keeping team views apart from the
   * suggestion panels.
   */
  private val selectedChampionsViewRecycler = ViewRecycler()

  /**
   * Holds only TftChampionInfo and TftItemInfo entries; any other type makes the click listener
   * and the champion-picker button throw RuntimeException.
   */
  private val selectedChampionsAndTraitItems = arrayListOf<Any>()

  /**
   * Matches the clicked view's tag against the library id of every selected entry, and opens
   * champion details only when exactly one entry matches and it is a champion; if the same
   * champion was selected twice, two entries match, clicked.size is 2 and nothing opens.
   */
  private val onTftItemClickListener = View.OnClickListener { view ->
    val clicked = selectedChampionsAndTraitItems.filter { item ->
      val id = when (item) {
        is TftChampionInfo -> tftLibrary.getIdByKey(item.key)
        is TftItemInfo -> tftLibrary.getIdByKey(item.key)
        else -> throw RuntimeException("Unexpected item type ${item::class}")
      }
      id == view.tag
    }
    if (clicked.size == 1) {
      val champion = clicked[0]
      if (champion is TftChampionInfo) {
        val dialog = TftChampionDetailsDialogFragment.newInstance(champion)
        dialog.show(childFragmentManager, "Champ")
      }
    }
  }

  /**
   * Row click handler for TraitAdapter, whose row views carry the TftTraitInfo itself as their
   * tag.
   */
  private val showTftTraitInfo: (View) -> Unit = {
    showTraitInfo(it.tag as TftTraitInfo)
  }

  /** The trait rows of the team and of the suggestions hand the trait itself. */
  private fun showTraitInfo(trait: TftTraitInfo) {
    // The dialog takes the numeric id, looked up by key; the !! throws if the library has no id
    // for that key.
    TftTraitInfoDialogFragment
            .newInstance(tftLibrary.getIdByKey(trait.key)!!)
            .show(parentFragmentManager, "TraitInfoDialog")
  }

  /**
   * Reacts only to the two keys that refreshTeamView passes to generateComps. The field keeps a
   * strong reference, which matters because SharedPreferences holds registered listeners only
   * weakly.
   */
  private val sharedPrefListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
    when (key) {
      "tft_desired_team_size" -> {
        refreshTeamView()
      }
      "KEY_TFT_SUGGESTED_COMPS_ALLOW_TIER_5" -> {
        refreshTeamView()
      }
    }
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?): View? {
    // Called for its side effects only; the view returned here is the one inflated below.
    super.onCreateView(inflater, container, savedInstanceState)

    // Registered on each view creation and unregistered in onDestroyView() below. Setting changes while
    // registered re-run refreshTeamView.
    AppPreferences.preferences.registerOnSharedPreferenceChangeListener(sharedPrefListener)

    // Inflated without attaching, because the fragment manager adds the returned root itself.
    val rootView = inflater.inflate(R.layout.fragment_tft_team_builder, container, false)

    // Looks up every required view; yields the id of the first one that is missing.
    val missingId = run {
      val champions = ViewUtils.findChildViewById<FlowLayout>(rootView, R.id.champions)
              ?: return@run R.id.champions
      ViewUtils.findChildViewById<TextView>(rootView, R.id.championsLabel)
              ?: return@run R.id.championsLabel
      val clearSelectionButton = ViewUtils.findChildViewById<ImageButton>(rootView, R.id.clearSelectionButton)
              ?: return@run R.id.clearSelectionButton
      ViewUtils.findChildViewById<TextView>(rootView, R.id.clearSelectionLabel)
              ?: return@run R.id.clearSelectionLabel
      val leftChampions = ViewUtils.findChildViewById<FlowLayout>(rootView, R.id.leftChampions)
              ?: return@run R.id.leftChampions
      ViewUtils.findChildViewById<TextView>(rootView, R.id.leftChampionsLabel)
              ?: return@run R.id.leftChampionsLabel
      val openChampionPickerButton = ViewUtils.findChildViewById<ImageButton>(rootView, R.id.openChampionPickerButton)
              ?: return@run R.id.openChampionPickerButton
      val resetButton = ViewUtils.findChildViewById<ImageButton>(rootView, R.id.resetButton)
              ?: return@run R.id.resetButton
      ViewUtils.findChildViewById<MaterialCardView>(rootView, R.id.teamCard)
              ?: return@run R.id.teamCard
      val teamRecycler = ViewUtils.findChildViewById<FlowLayout>(rootView, R.id.teamRecycler)
              ?: return@run R.id.teamRecycler
      val emptyText = ViewUtils.findChildViewById<TextView>(rootView, R.id.emptyText)
              ?: return@run R.id.emptyText
      val traitsRecycler = ViewUtils.findChildViewById<FlowLayout>(rootView, R.id.traitsRecycler)
              ?: return@run R.id.traitsRecycler
      val divider = ViewUtils.findChildViewById<View>(rootView, R.id.divider)
              ?: return@run R.id.divider
      val saveTeamBuildButton = ViewUtils.findChildViewById<ImageButton>(rootView, R.id.saveTeamBuildButton)
              ?: return@run R.id.saveTeamBuildButton
      val suggestedComps = ViewUtils.findChildViewById<RecyclerView>(rootView, R.id.suggestedComps)
              ?: return@run R.id.suggestedComps
      val errorText = ViewUtils.findChildViewById<TextView>(rootView, R.id.errorText)
              ?: return@run R.id.errorText
      val suggestedCompsInfoButton = ViewUtils.findChildViewById<ImageButton>(rootView, R.id.suggestedCompsInfoButton)
              ?: return@run R.id.suggestedCompsInfoButton
      val suggestedCompsProgress = ViewUtils.findChildViewById<ProgressBar>(rootView, R.id.suggestedCompsProgress)
              ?: return@run R.id.suggestedCompsProgress
      ViewUtils.findChildViewById<TextView>(rootView, R.id.suggestedCompsLabel)
              ?: return@run R.id.suggestedCompsLabel
      ViewUtils.findChildViewById<TextView>(rootView, R.id.teamLabel)
              ?: return@run R.id.teamLabel
      ViewUtils.findChildViewById<TextView>(rootView, R.id.teamTraitsLabel)
              ?: return@run R.id.teamTraitsLabel
      val traitSuggestionsGroup = ViewUtils.findChildViewById<Group>(rootView, R.id.traitSuggestionsGroup)
              ?: return@run R.id.traitSuggestionsGroup
      val selectTraitsText = ViewUtils.findChildViewById<TextView>(rootView, R.id.selectTraitsText)
              ?: return@run R.id.selectTraitsText
      val selectTraitsHint = ViewUtils.findChildViewById<TextView>(rootView, R.id.selectTraitsHint)
              ?: return@run R.id.selectTraitsHint
      val traitsPickerRecycler = ViewUtils.findChildViewById<RecyclerView>(rootView, R.id.traitsPickerRecycler)
              ?: return@run R.id.traitsPickerRecycler
      val addTraitsButton = ViewUtils.findChildViewById<ImageButton>(rootView, R.id.addTraitsButton)
              ?: return@run R.id.addTraitsButton
      ViewUtils.findChildViewById<TextView>(rootView, R.id.traitsPickerLabel)
              ?: return@run R.id.traitsPickerLabel
      val rightChampions = ViewUtils.findChildViewById<FlowLayout>(rootView, R.id.rightChampions)
              ?: return@run R.id.rightChampions
      ViewUtils.findChildViewById<TextView>(rootView, R.id.rightChampionsLabel)
              ?: return@run R.id.rightChampionsLabel

      // The binding is assembled by hand from the views found above; the label views are only
      // checked for presence and are not passed in. The root must be a NestedScrollView for this
      // cast to succeed.
      setBinding(TftTeamBuilderBinding(rootView as NestedScrollView, champions,
              clearSelectionButton, leftChampions, openChampionPickerButton, resetButton,
              teamRecycler, emptyText, traitsRecycler, divider, saveTeamBuildButton,
              suggestedComps, errorText, suggestedCompsInfoButton, suggestedCompsProgress,
              traitSuggestionsGroup, selectTraitsText, selectTraitsHint, traitsPickerRecycler,
              addTraitsButton, rightChampions))

      // Non-local return out of onCreateView, so the throw below is reached only when run yields a
      // missing id.
      return binding.root
    }

    // Turns the missing id into its resource name so the exception message names the view.
    val resourceName = rootView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  /**
   * Expects the binding from onCreateView; it runs from loadContent's library callback and does
   * nothing if the fragment is no longer attached to a context.
   */
  fun initViews() {
    val context = context ?: return

    binding.errorText.visibility = View.INVISIBLE

    // Both adapters take a ContextWrapper, so the cast relies on the host context being one, as an
    // Activity is.
    suggestedCompsAdapter = SuggestedCompsAdapter(context as ContextWrapper)
    binding.suggestedComps.adapter = suggestedCompsAdapter
    // Suggestions scroll sideways, one card per composition, with 2dp spacing between cards.
    binding.suggestedComps.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    binding.suggestedComps.setHasFixedSize(false)
    binding.suggestedComps.addItemDecoration(
            SpacingItemDecoration(DensityUtils.dpToPx(2f).toInt(), false)
    )

    // The trait picker list is vertical; tapping a row opens that trait's info dialog through
    // showTftTraitInfo.
    val traitsAdapter = TraitAdapter(context as ContextWrapper, tftLibrary, showTftTraitInfo)
    traitsPickerAdapter = traitsAdapter
    binding.traitsPickerRecycler.adapter = traitsAdapter
    binding.traitsPickerRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    binding.traitsPickerRecycler.addItemDecoration(
            SpacingItemDecoration(DensityUtils.dpToPx(4f).toInt(), false)
    )

    binding.addTraitsButton.setOnClickListener {
      // Passes the library ids of the currently wanted traits so the picker can show them as
      // chosen; an empty array is passed when the adapter is missing, and !! throws for a trait
      // key the library cannot map.
      val selectedTraitIds = traitsPickerAdapter?.selectedLevels?.map { tftLibrary.getIdByKey(it.key.key)!! }?.toIntArray() ?: IntArray(0)
      val showDialog = TftTraitPickerDialogFragment.newInstance(selectedTraitIds)
      // The target fragment lets the dialog deliver its result to this fragment's callback;
      // commitAllowingStateLoss still adds the dialog after state is saved, at the risk of the
      // transaction being lost.
      showDialog.setTargetFragment(this, 0)
      parentFragmentManager.beginTransaction().add(showDialog, "TraitsPicker").commitAllowingStateLoss()
    }

    // Sets the callback that receives selectedLevels; the reset button and addTrait call it after
    // they change the map.
    traitsAdapter.selectedTrait = TftSelectionCallback(this, 2, context)

    // Clears all wanted traits, redraws the picker rows and hands the now-empty map to the
    // selection callback.
    binding.resetButton.setOnClickListener {
      traitsAdapter.selectedLevels.clear()
      traitsAdapter.rebuildItems()
      traitsAdapter.selectedTrait?.invoke(traitsAdapter.selectedLevels)
    }

    binding.suggestedCompsInfoButton.setOnClickListener {
      AlertDialog.Builder(context)
              .setMessage(R.string.suggested_comps_info)
              .setPositiveButton(android.R.string.ok, null)
              .show()
    }

    // Empties only the team; wanted traits in the picker are kept.
    binding.clearSelectionButton.setOnClickListener {
      selectedChampionsAndTraitItems.clear()
      refreshTeamView()
    }

    binding.openChampionPickerButton.setOnClickListener {
      // Champions and items both resolve through getIdByKey into one id list; entries without an
      // id are skipped rather than sent to the picker.
      val selectedIds = arrayListOf<Int>()
      for (thing in selectedChampionsAndTraitItems) {
        val id = when (thing) {
          is TftChampionInfo -> tftLibrary.getIdByKey(thing.key)
          is TftItemInfo -> tftLibrary.getIdByKey(thing.key)
          else -> throw RuntimeException("Unexpected item type ${thing::class}")
        }
        if (id != null) selectedIds += id
      }

      val fragment = TftChampionsPickerDialogFragment.newInstance(selectedIds, true)
      fragment.setTargetFragment(this, 0)
      parentFragmentManager.beginTransaction().add(fragment, "ChampionPicker").commitAllowingStateLoss()
    }

    binding.saveTeamBuildButton.setOnClickListener {
      // The build name comes from at most three traits with more than one unit, ordered by count
      // descending and then by name. For example, counts {A:3, B:2, C:2, D:1} give "A / B / C";
      // when no trait has two units the name is blank and the untitled string is used.
      val traitCounts = TftUtil.countTraits(selectedChampionsAndTraitItems, tftLibrary)
      val sortedTraits = traitCounts.map { it.key }.sortedWith(
              compareBy<TftTraitInfo>(
                      { -(traitCounts[it] ?: 0) },
                      { it.name }
              )
      )

      var buildName = sortedTraits
              .filter { (traitCounts[it] ?: 0) > 1 }
              .take(3)
              .joinToString(" / ") { it.name }
      if (buildName.isBlank()) {
        buildName = context.getString(R.string.tft_untitled_build)
      }
      // Saved builds are stamped with the library's full version.
      val version = libraryManager.fullVersion

      // Only champions are saved, cheapest first, each with 0 and an empty list; selected items
      // are not written into the build.
      val champions = selectedChampionsAndTraitItems.filterIsInstance<TftChampionInfo>()
              .sortedBy { it.cost }
              .map { TftChampionBuild(it.key, 0, emptyList()) }

      // Only keep traits that reach a meaningful tier.
      val traits = sortedTraits
              .filter { (traitCounts[it] ?: 0) > 1 }
              .take(3)
              .filter { !(it.countActiveEffects(traitCounts[it] ?: 0) == 1 && it.effects.size < 3) }
              .map { TftTraitBuild(it.key, it.countActiveEffects(traitCounts[it] ?: 0)) }

      // Empty string and empty lists are passed for the remaining build fields; the save callback
      // ignores its three arguments and only shows a toast.
      val build = TftBuild(buildName, version, "", champions, emptyList(), traits, emptyList())
      libraryManager.dbHelper.saveTftBuilds(listOf(build)) { _, _, _ ->
        Toast.makeText(context, R.string.tft_build_saved, Toast.LENGTH_SHORT).show()
      }
    }

    // Draws the team and the empty trait-suggestion state once; the empty map shows the
    // select-traits prompt and hides the suggestion group.
    refreshTeamView()
    refreshSuggestionsByTrait(context, emptyMap())

    // Bound to the view lifecycle. LoadingState shows the payload as partial results with the
    // spinner visible, ValueResult shows the final list and hides the spinner, ErrorState empties
    // the list and picks a message by exception type, and EmptyResult leaves the screen unchanged.
    viewModel.getGenerateCompsLiveData().observe(viewLifecycleOwner) {
      when (it) {
        is ErrorState -> {
          suggestedCompsAdapter?.setItems(emptyList())

          binding.errorText.visibility = View.VISIBLE
          binding.suggestedCompsProgress.visibility = View.GONE
          when (it.error) {
            is TftTeamBuilderViewModel.NotEnoughChampionsSelectedException -> {
              binding.errorText.setText(R.string.suggest_comps_error_not_enough_champions_selected)
            }
            is TftTeamBuilderViewModel.TooManyChampionsSelectedException -> {
              binding.errorText.setText(R.string.suggest_comps_error_too_many_champions_selected)
            }
            else -> {
              binding.errorText.setText(R.string.suggest_comps_error_other)
            }
          }
        }
        is LoadingState -> {
          @Suppress("UNCHECKED_CAST")
          suggestedCompsAdapter?.setItems(requireNotNull(it.payload) as List<Composition>)
          binding.errorText.visibility = View.INVISIBLE
          binding.suggestedCompsProgress.visibility = View.VISIBLE
        }
        is EmptyResult -> {
        }
        is ValueResult -> {
          @Suppress("UNCHECKED_CAST")
          suggestedCompsAdapter?.setItems(it.value as List<Composition>)
          binding.errorText.visibility = View.INVISIBLE
          binding.suggestedCompsProgress.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Adds a wanted trait at the unit count of its first effect, only if it is not already wanted,
   * so an existing level is never overwritten; effects.first() throws for a trait with no effects.
   */
  fun addTrait(selectedTrait: TftTraitInfo) {
    traitsPickerAdapter?.let {
      val selectedTraits = it.selectedLevels
      if (!selectedTraits.containsKey(selectedTrait)) {
        selectedTraits[selectedTrait] = selectedTrait.effects.first().minUnits
        it.rebuildItems()
        it.selectedTrait?.invoke(selectedTraits)
      }
    }
  }

  override fun onDestroyView() {
    // Pairs with the registration in onCreateView, so a recreated view never leaves two
    // registrations behind.
    AppPreferences.preferences.unregisterOnSharedPreferenceChangeListener(sharedPrefListener)
    super.onDestroyView()
  }

  /**
   * Both lists are sorted with the same order (champions first, higher cost first, then key) so
   * that a reordering alone does not count as a change and does not trigger a redraw.
   */
  override fun onChampionsSelected(items: ArrayList<Any>) {
    val old = selectedChampionsAndTraitItems.sortedWith(
            compareBy<Any>(
                    { it !is TftChampionInfo },
                    { -((it as? TftChampionInfo)?.cost ?: 0) },
                    { (it as? TftChampionInfo)?.key ?: (it as? TftItemInfo)?.key }
            )
    )
    val new = items.sortedWith(
            compareBy<Any>(
                    { it !is TftChampionInfo },
                    { -((it as? TftChampionInfo)?.cost ?: 0) },
                    { (it as? TftChampionInfo)?.key ?: (it as? TftItemInfo)?.key }
            )
    )
    if (old == new) {
      return
    }

    // Stores the picker's own order; refreshTeamView sorts a copy each time it draws.
    selectedChampionsAndTraitItems.clear()
    selectedChampionsAndTraitItems.addAll(items)
    refreshTeamView()
  }

  fun refreshTeamView() {
    // The preference listener and setDesiredTeamSize can call this without a view; it returns
    // until the binding exists.
    if (!hasBinding()) return

    val context = context ?: return
    // Champions sort before items because false orders before true, then by cost descending, then
    // by key; champions of cost 1, 4 and 2 plus one item draw as 4, 2, 1, item.
    val items = selectedChampionsAndTraitItems.toList().sortedWith(
            compareBy<Any>(
                    { it !is TftChampionInfo },
                    { -((it as? TftChampionInfo)?.cost ?: 0) },
                    { (it as? TftChampionInfo)?.key ?: (it as? TftItemInfo)?.key }
            )
    )

    context as ContextWrapper
    TftUtil.populateChampionViews(
            binding.teamRecycler,
            items,
            selectedChampionsViewRecycler,
            R.layout.tft_champion_item_with_active_trait,
            bindChampion = { h, c -> bindChampionHolder(context, h, c) },
            bindItem = { h, i -> bindItemHolder(h, i) }
    )
    // Uses the raw selection, so a single item alone also hides the empty text.
    binding.emptyText.visibility = if (selectedChampionsAndTraitItems.isEmpty()) View.VISIBLE else View.GONE

    val traitCounts = TftUtil.getSortedTraitCounts(items, tftLibrary)

    binding.root.apply {
      // Measures the whole tree against the screen size so that traitsRecycler.measuredWidth is
      // known before the first layout pass.
      val parentW = View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(context), View.MeasureSpec.EXACTLY)
      val parentH = View.MeasureSpec.makeMeasureSpec(DensityUtils.screenHeight(context), View.MeasureSpec.EXACTLY)
      measure(parentW, parentH)
    }
    // One column per 150dp of width, never fewer than one. For example, 1080px at density 3 gives
    // 1080 / 450 = 2 columns, each 540px wide.
    val numCols = Math.max(1, (binding.traitsRecycler.measuredWidth / DensityUtils.dpToPx(150f)).toInt())
    val w = binding.traitsRecycler.measuredWidth / numCols

    TftUtil.populateTraitViews(
            context,
            binding.traitsRecycler,
            traitCounts.keys,
            lifecycleScope,
            R.layout.tft_inactive_trait_item,
            { showTraitInfo(it) }
    ) { trait, view ->
      view.layoutParams = view.layoutParams.apply { width = w }
    }

    // Champions and items go to the view model separately; the champion list becomes a Set, so
    // duplicate champions collapse.
    val championsAndFeatures = selectedChampionsAndTraitItems.filterIsInstance<TftChampionInfo>()
    val items2 = selectedChampionsAndTraitItems.filterIsInstance<TftItemInfo>()

    // The last argument is the highest champion cost that suggestions may use.
    viewModel.generateComps(
            championsAndFeatures.toSet(),
            ArrayList(items2),
            AppPreferences.preferences.getInt("tft_desired_team_size", 8),
            if (AppPreferences.preferences.getBoolean("KEY_TFT_SUGGESTED_COMPS_ALLOW_TIER_5", true)) {
              999
            } else {
              4
            }
    )
  }

  /**
   * Items have no cost badge, so the badge is hidden and a generic portrait background is used;
   * the icon tag holds the item key.
   */
  fun bindItemHolder(holder: TftUtil.ChampionViewHolder, item: TftItemInfo) {
    UiUtils.loadImageDefault(holder.icon, item)
    holder.icon.tag = item.key
    holder.icon.setOnClickListener(onTftItemClickListener)
    holder.icon.setBackgroundResource(R.drawable.generic_tft_portrait_24dp)
    holder.cost.visibility = View.INVISIBLE
  }

  /**
   * The icon tag is the library id, which onTftItemClickListener compares against the selected
   * entries.
   */
  private fun bindChampionHolder(context: ContextWrapper, holder: TftUtil.ChampionViewHolder, champion: TftChampionInfo) {
    UiUtils.loadImageDefault(holder.icon, champion)
    holder.icon.tag = tftLibrary.getIdByKey(champion.key)
    holder.icon.setOnClickListener(onTftItemClickListener)
    val costColor = TftUtil.getTierColor(context, champion.cost)
    holder.icon.setBackgroundResource(TftUtil.getTierIconRes(champion.cost))
    holder.cost.text = champion.cost.toString()
    holder.cost.setBackgroundColor(costColor)
    holder.cost.visibility = View.VISIBLE
  }

  /**
   * Shows the prompt when no trait is wanted and the suggestion group otherwise. It collects every
   * champion that has any wanted trait, removes duplicates and sorts them by how many wanted
   * traits each has (most first), then by cost; a champion covering two wanted traits is listed
   * before any champion covering one.
   */
  fun refreshSuggestionsByTrait(context: ContextWrapper, traits: Map<TftTraitInfo, Int>) {
    if (traits.isEmpty()) {
      binding.selectTraitsText.visibility = View.VISIBLE
      binding.selectTraitsHint.visibility = View.VISIBLE
      binding.traitSuggestionsGroup.visibility = View.GONE
    } else {
      binding.selectTraitsText.visibility = View.GONE
      binding.selectTraitsHint.visibility = View.GONE
      binding.traitSuggestionsGroup.visibility = View.VISIBLE
    }

    val champions = arrayListOf<TftChampionInfo>()
    for (t in traits) {
      // A trait the library maps to no champions adds nothing.
      champions += tftLibrary.getChampionsByTrait(t.key.key) ?: emptyList<TftChampionInfo>()
    }

    val uniqueChampions = champions.distinct().sortedWith(
            compareBy<TftChampionInfo>(
                    { champion -> -champion.traits.count { tftLibrary.getTraitByKey(it) in traits } },
                    { it.cost }
            )
    )

    binding.root.apply {
      val parentW = View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(context), View.MeasureSpec.EXACTLY)
      val parentH = View.MeasureSpec.makeMeasureSpec(DensityUtils.screenHeight(context), View.MeasureSpec.EXACTLY)
      measure(parentW, parentH)
    }
    val measuredWidth = binding.champions.measuredWidth
    // Divides the width into 100dp columns, at least one. For example, 1080px with 100dp = 300px
    // gives 3 columns of 360px each.
    val cw = measuredWidth / Math.max(1, (measuredWidth / DensityUtils.dpToPx(100f)).toInt())
    showChampions(cw, context, traits, binding.champions, uniqueChampions)

    // buildChampionOrder throws when the wanted trait counts cannot be met, so each ordering is
    // wrapped and checked below.
    val orderByCost = runCatching {
      buildChampionOrder(traits, uniqueChampions, compareBy { it.cost })
    }

    val orderByCount = runCatching {
      buildChampionOrder(
              traits,
              uniqueChampions,
              compareBy<TftChampionInfo>(
                      { champion -> -champion.traits.count { tftLibrary.getTraitByKey(it) in traits } },
                      { -it.cost }
              )
      )
    }

    val champions1 = orderByCost.getOrNull()
    val champions2 = orderByCount.getOrNull()
    // The left panel shows the cost-first order. The right panel shows only the champions from the
    // count-first order that the left panel lacks, because list minus removes every element also
    // in champions1. With no wanted traits, both orders succeed as empty lists.
    if (champions1 != null && champions2 != null) {
      showChampions(cw, context, traits, binding.leftChampions, champions1)
      showChampions(cw, context, traits, binding.rightChampions, champions2 - champions1)
    } else {
      // If either ordering failed, an error dialog is shown through UiHelpers, but only while the
      // fragment is attached to an activity.
      val args = UiHelpers.bundleOfInt(R.string.error_unknown, "message")
      activity?.let {
        UiHelpers.newArgsFragment(args).show(it.supportFragmentManager, "ERR")
      }
    }
  }

  /**
   * Greedy cover of the wanted counts. traitsLeft is a copy that this method drains. Each round
   * takes the champion hitting the most remaining traits; maxByOrNull keeps the first maximum, so
   * the presorted comparator breaks ties. The maximum may be 0, so unhelpful champions keep being
   * added until none are left, and then it throws. For example, wanted {A:2, B:1} with X(A,B) and
   * Y(A): X scores 2 and is taken, leaving {A:1}; then Y is taken and the result is [X, Y].
   */
  private fun buildChampionOrder(traits: Map<TftTraitInfo, Int>, allBuiltChampions: List<TftChampionInfo>, comparator: Comparator<TftChampionInfo>): ArrayList<TftChampionInfo> {
    val traitsLeft = HashMap<TftTraitInfo, Int>(traits)
    val championsLeft = ArrayList(allBuiltChampions.sortedWith(comparator))
    val result = ArrayList<TftChampionInfo>()
    // make composition by always adding the unit that hits the most traits per-unit
    while (traitsLeft.isNotEmpty()) {
      val next = championsLeft.maxByOrNull { champion ->
        champion.traits.count { tftLibrary.getTraitByKey(it) in traitsLeft }
      } ?: throw RuntimeException("Requirements unfulfillable!")

      championsLeft.remove(next)
      result.add(next)

      val nextTraits = next.traits.map { tftLibrary.getTraitByKey(it) }.filterNotNull()
      nextTraits.forEach {
        // Traits that are not wanted, or are already satisfied, are skipped; a trait is removed
        // once its count reaches zero, so the loop ends when every count is met.
        val count = traitsLeft[it] ?: return@forEach

        if (count - 1 == 0) {
          traitsLeft.remove(it)
        } else {
          traitsLeft[it] = count - 1
        }
      }
    }
    return result
  }

  /**
   * Inflates compact cards through TeamBuilderChampionViewHolder so that
   * bindCompactChampionHolder's cast holds; the item binder is a no-op because only champions are
   * passed.
   */
  private fun showChampions(w: Int, context: ContextWrapper, traits: Map<TftTraitInfo, Int>, layout: FlowLayout, champions: List<TftChampionInfo>) {
    TftUtil.populateChampionViews(
            layout,
            champions,
            viewRecycler,
            R.layout.tft_small_champion_item,
            { TeamBuilderChampionViewHolder(it) },
            { h, champion -> bindCompactChampionHolder(w, context, traits, h, champion) },
            { _, _ -> }
    )
  }

  fun bindCompactChampionHolder(
          w: Int,
          context: ContextWrapper,
          traits: Map<TftTraitInfo, Int>,
          holder: TftUtil.ChampionViewHolder,
          champion: TftChampionInfo) {
    // Valid only for holders created by showChampions' factory.
    val h = holder as TeamBuilderChampionViewHolder
    val params = h.itemView.layoutParams as ViewGroup.MarginLayoutParams
    // Subtracting the right margin makes the card plus its margin fill exactly one column of width
    // w.
    params.width = w - params.rightMargin
    h.itemView.layoutParams = params
    UiUtils.loadImageDefault(h.icon, champion)
    h.icon.tag = tftLibrary.getIdByKey(champion.key)
    h.icon.setOnClickListener(onTftItemClickListener)
    val costColor = TftUtil.getTierColor(context, champion.cost)
    h.championItem.setBackgroundResource(TftUtil.getTierIconRes(champion.cost))
    h.cost.text = champion.cost.toString()
    h.cost.setBackgroundColor(costColor)

    // Outline the champion by how many of the wanted traits it has.
    val matchingTraits = champion.traits.count { tftLibrary.getTraitByKey(it) in traits }
    // One matching trait, or four or more, gets no outline; two get a silver outline and three a
    // gold one.
    when (matchingTraits) {
      1 -> h.cardView.setStrokeColor(null)
      2 -> h.cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.trait_silver)))
      3 -> h.cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.trait_gold)))
      else -> h.cardView.setStrokeColor(null)
    }
    // The stroke width follows whether a color was set, so uncolored cards have no border at all.
    if (h.cardView.strokeColorStateList == null) {
      h.cardView.strokeWidth = 0
    } else {
      h.cardView.strokeWidth = DensityUtils.dpToPx(1f).toInt()
    }

    // Trait keys the library cannot resolve are skipped; each trait chip is marked activated when
    // the trait is among the wanted ones.
    val championTraits = champion.traits.mapNotNull { tftLibrary.getTraitByKey(it) }
    TftUtil.populateTraitViews(
            context,
            h.traitsContainer,
            championTraits,
            lifecycleScope,
            R.layout.tft_compact_trait_item,
            { showTraitInfo(it) }
    ) { trait, view ->
      view.isActivated = trait in traits
    }
  }

  /**
   * apply() writes asynchronously and also notifies sharedPrefListener on this key, so while the
   * view exists the team may be refreshed twice.
   */
  fun setDesiredTeamSize(value: Int) {
    AppPreferences.preferences.edit().putInt("tft_desired_team_size", value).apply()
    refreshTeamView()
  }

  /**
   * This screen always reports itself as not compact.
   */
  override fun isCompact() = false

  /**
   * initViews needs library data such as ids and traits, so it runs only in the load callback.
   */
  override fun loadContent() {
    libraryManager.loadTftLibraryIfNeeded {
      initViews()
    }
  }

  /**
   * Inner class so its click handler can reach tftLibrary and the fragment's
   * parentFragmentManager.
   */
  inner class SuggestedCompsAdapter(wrapper: ContextWrapper) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = wrapper
    private val inflater = LayoutInflater.from(wrapper)

    private var items: List<CompositionItem> = emptyList()

    override fun getItemCount(): Int {
      return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = inflater.inflate(R.layout.cheat_sheet_tft_suggested_comp_item, parent, false)
      return CompSuggestionViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
      viewHolder as CompSuggestionViewHolder

      // Rank is the 1-based position in the sorted list that setItems stores.
      viewHolder.rankingText.text = (position + 1).toString()

      // Builds one line per achieved trait: a bold unit count followed by the upper-cased name,
      // both colored by tier; the trailing newline is removed afterwards.
      SpannableStringBuilder().also { spannable ->
        items[position].compositionSummary.forEach {
          spannable.apply {
            val (trait, count) = it

            // count is the achieved tier (at least 1, from setItems), so the shown number is that
            // tier's minUnits; tier 2 of a trait whose effects need 2, 4 and 6 units shows 4.
            val traitLabel = trait.effects[count - 1].minUnits

            val before = length
            append("$traitLabel")
            setSpan(StyleSpan(Typeface.BOLD), before, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val traitName = trait.name.uppercase(Locale.getDefault())
            append(" $traitName")
            val traitTierCount = trait.effects.size
            // The top-tier check comes first, so a trait with two effects at tier 2 is gold rather
            // than silver; tiers above 3 that are not the top tier are gray.
            val traitColor = when (count) {
              traitTierCount -> R.color.trait_gold
              1 -> R.color.trait_bronze
              2 -> R.color.trait_silver
              3 -> R.color.trait_gold
              else -> R.color.trait_gray
            }
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, traitColor)), before, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append("\n")
          }
        }
        if (spannable.isNotEmpty()) {
          spannable.delete(spannable.lastIndex, spannable.length)
        }
        viewHolder.traitsText.text = spannable
      }

      // bindingAdapterPosition is -1 once the item is gone, so clicks after removal are ignored
      // and the stale index is never read.
      viewHolder.itemView.setOnClickListener {
        if (viewHolder.bindingAdapterPosition >= 0) {
          val comp = items[viewHolder.bindingAdapterPosition].composition

          val championIds = comp.champions.mapNotNull { tftLibrary.getIdByKey(it.key) }
          val itemIds = comp.items.mapNotNull { tftLibrary.getIdByKey(it.key) }
          // Item ids come before champion ids; keys with no library id are dropped.
          val ids = itemIds + championIds

          val preview = TftTeamPreviewDialogFragment().apply {
            arguments = Bundle().apply {
              putIntegerArrayList("ARG_CHAMPION_COMP", ArrayList(ids))
            }
          }
          parentFragmentManager.beginTransaction().add(preview, "Comp").commitAllowingStateLoss()
        }
      }
    }

    /**
     * Sorts compositions by trait score, then builds each summary: it takes the tier every trait
     * reaches, drops traits below their first tier and orders the rest by the fraction of tiers
     * reached. Tier 2 of 3 (0.67) is listed before tier 1 of 4 (0.25).
     */
    fun setItems(newItems: List<Composition>) {
      if (newItems == items) return

      val newItemsSorted = newItems.sortedWith(Composition.makeComparator())
              .map {
                val traitCountsOrdered = ArrayList<Pair<TftTraitInfo, Int>>().apply {
                  it.traits.forEach trait@{ trait ->
                    val achievedTier = trait.key.countActiveEffects(trait.value)
                    if (achievedTier <= 0) return@trait

                    this += trait.key to achievedTier
                  }
                  sortByDescending { pair -> pair.second.toFloat() / pair.first.effects.size }
                }

                CompositionItem(it, traitCountsOrdered)
              }

      val oldItems = items
      // Items are matched by position, and contents count as equal when the champion sets are
      // equal, so a card whose champions are unchanged is not rebound even if its traits differ.
      val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          return oldItemPosition == newItemPosition
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          val old = oldItems[oldItemPosition]
          val new = newItemsSorted[newItemPosition]
          return old.composition.champions == new.composition.champions
        }

        override fun getNewListSize(): Int {
          return newItemsSorted.size
        }

        override fun getOldListSize(): Int {
          return oldItems.size
        }
      })
      // items is replaced before dispatching so that the rebinds triggered by the diff read the
      // new list.
      items = newItemsSorted
      diff.dispatchUpdatesTo(this)
    }
  }

}
