/*
 * Displays one TFT team build and lets the user edit it: champion cards with their items, a
 * summary of the traits they share, and a 4x7 hex board of champion positions. The build is only
 * read once the TFT library has loaded and the view has been laid out. It comes from the
 * navigation arguments or from the saved state. tftBuild is the working copy. Each edit replaces
 * it with a modified copy: picker results, the champion popup menu, hex drags and title typing.
 * After an edit refreshBuildViews redraws everything. originalBuild is the baseline that
 * exitEditMode compares against, and confirmation dialogs report back through
 * onDialogPositiveClick, told apart by their tag.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.MenuProvider
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import base.BackPressHandler
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.LoadingView
import com.dormetec.fenteria.view.TftHexFieldView
import compat.BundleUtils
import databinding.TftBuildDetailsBinding
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import fragments.FragmentShower
import app.callbacks.ActionFunction
import java.io.Serializable
import app.ui2.BackPressCallback
import org.apmem.tools.layouts.FlowLayout
import app.ui3.DensityUtils
import app.ui3.UiUtils
import app.ui3.VisibilityHelper
import app.util.UiHelpers
import uitools.updateToolbar
import app.ui4.ViewRecycler

/**
 * Picker results arrive through onChampionsSelected and updateSelectedChampionItems, system back
 * presses through onBackPressed, and confirmation dialog buttons through the DialogCallback
 * methods.
 */
class TftBuildDetailsFragment : BaseBindingFragment2<TftBuildDetailsBinding>(), TftChampionsPickerDialogFragment.TftChampionsPickerCallback, TftItemPickerDialogFragment.TftItemsPickerCallback, BackPressHandler, DialogCallback {
    private val args: TftBuildDetailsFragmentArgs by navArgs()

    /**
     * Null until restoreState runs, so most methods return early while it is null; every edit
     * assigns a new copy rather than mutating it.
     */
    private var tftBuild: TftBuild? = null
    /**
     * Baseline for change detection: exitEditMode compares it by equality with tftBuild, and the
     * delete confirmation deletes this copy, not the working one.
     */
    private var originalBuild: TftBuild? = null
    private var isInEditMode = false
    /**
     * The read-only set is cloned from the inflated layout and the edit set from a separate
     * constraints layout; onEditModeChanged applies one of them.
     */
    private lateinit var constraintSetReadOnlyMode: ConstraintSet
    private lateinit var constraintSetEditMode: ConstraintSet
    /**
     * Exists only while in edit mode; leaving edit mode sets it back to null, so the next entry
     * inflates a new editor.
     */
    private var editText: EditText? = null
    private lateinit var inflater: LayoutInflater
    /**
     * Remembers which champion the item picker was opened for, because the picker's result
     * callback carries only the chosen items.
     */
    private var selectedChampion: TftChampionInfo? = null
    private val tftLibrary = LibraryManager.instance!!.tftLibrary
    /**
     * Kept for the fragment's lifetime so that champion card views can be reused across repeated
     * refreshBuildViews calls.
     */
    private val selectedChampionsViewRecycler = ViewRecycler()

    /**
     * One helper per champion card's edit indicator; it is replaced on every refresh and toggled
     * as a group when the mode changes.
     */
    private var editIndicatorViewAnimationControllers = listOf<VisibilityHelper>()

    private val onTftItemClickListener = TftBuildDetailsCallback(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used in refreshBuildViews to inflate the item rows inside each champion card.
        inflater = LayoutInflater.from(context)
    }

    /**
     * missingViewId is updated before each lookup, so a failed lookup leaves it naming that view.
     * Views not handed to the binding are only checked for presence.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_tft_build_details, container, false)

        // Binds the layout's views; the first required view that is missing is reported below
        var missingViewId = R.id.enc_0171
        run {
            ViewBindings.findChildViewById<TextView>(view, R.id.enc_0171) ?: return@run
            missingViewId = R.id.enc_button
            val button = ViewBindings.findChildViewById<ImageButton>(view, R.id.enc_button) ?: return@run
            missingViewId = R.id.enc_constraint_layout
            val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.enc_constraint_layout) ?: return@run
            missingViewId = R.id.enc_champions_layout
            val championsLayout = ViewBindings.findChildViewById<FlowLayout>(view, R.id.enc_champions_layout) ?: return@run
            missingViewId = R.id.enc_01e1
            ViewBindings.findChildViewById<TextView>(view, R.id.enc_01e1) ?: return@run
            missingViewId = R.id.enc_traits_layout
            val traitsLayout = ViewBindings.findChildViewById<FlowLayout>(view, R.id.enc_traits_layout) ?: return@run
            missingViewId = R.id.enc_hex_field
            val hexField = ViewBindings.findChildViewById<TftHexFieldView>(view, R.id.enc_hex_field) ?: return@run
            missingViewId = R.id.enc_02db
            ViewBindings.findChildViewById<Space>(view, R.id.enc_02db) ?: return@run
            missingViewId = R.id.bans_loading_view
            val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.bans_loading_view) ?: return@run

            // The cast requires the layout's root to be a FrameLayout.
            setBinding(TftBuildDetailsBinding(view as FrameLayout, button, constraintLayout, championsLayout, traitsLayout, hexField, loadingView))
            // This return leaves onCreateView from inside run, so the code after the block runs
            // only when a lookup returned null.
            return requireBinding().root
        }
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cloned before any edit constraints are applied, so it captures the layout as inflated,
        // which serves as the read-only arrangement.
        constraintSetReadOnlyMode = ConstraintSet()
        constraintSetReadOnlyMode.clone(requireBinding().constraintLayout)
        constraintSetEditMode = ConstraintSet()
        constraintSetEditMode.clone(context, R.layout.fragment_tft_build_details_constraints_edit)
        // Shown at once because the library load below may not have finished yet.
        requireBinding().loadingView.showLoading()

        val activity = requireActivity() as MainActivity
        val lifecycleOwner = viewLifecycleOwner
        val navController = activity.navBarController
        // Outside edit mode the lambda yields false. In edit mode it calls exitEditMode, which
        // either leaves edit mode and yields false, or shows the unsaved-changes dialog and yields
        // true.
        if (navController != null) {
            // Blocks navigation while unsaved edits are pending
            navController.stateHolder = { isInEditMode && !exitEditMode() }
        }
        // The back-press callback is tied to the view lifecycle, not the fragment lifecycle.
        activity.onBackPressedDispatcher.addCallback(lifecycleOwner, BackPressCallback(this, 1))

        // State is restored only once the library is ready. The loading view shown above covers
        // the wait, and restoreState re-checks isAdded because the fragment may have gone by then.
        // The grids are sized from the laid-out width, so the state is restored once the view is
        // laid out (the library callback runs at once when it is already loaded).
        LibraryManager.instance!!.loadTftLibraryIfNeeded { view.doOnLayout { restoreState(savedInstanceState) } }

        // Registered with the view lifecycle owner so that the menu goes away with the view. The
        // delete item only asks for confirmation; the deletion itself happens in
        // onDialogPositiveClick.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_build_details, menu)
            }

            override fun onPrepareMenu(menu: Menu) {}
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_delete_build) {
                    // The dialog gets a title, a message and a cancel button, and this fragment as
                    // its target, so its result comes back tagged TAG_CONFIRM_DELETE.
                    val bundle = UiHelpers.bundleOfTwoInts(R.string.dialog_title_confirm_deletion, R.string.dialog_msg_confirm_deit_ion, "message", "positive_text")
                    bundle.putInt("negative_text", android.R.string.cancel)
                    val dialog = ArgsFragment()
                    dialog.arguments = bundle
                    dialog.setTargetFragment(this@TftBuildDetailsFragment, 0)
                    dialog.show(this@TftBuildDetailsFragment.parentFragmentManager, TAG_CONFIRM_DELETE)

                    // Returning true consumes the delete item; any other item returns false and is
                    // left to other menu handlers.
                    return true
                }

                return false
            }
            override fun onMenuClosed(menu: Menu) {}
        }, viewLifecycleOwner)
    }

    /**
     * These three values are read back in restoreState whenever a saved bundle exists, taking
     * priority over the navigation arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(SIS_ORIGINAL_BUILD, originalBuild)
        outState.putParcelable(SIS_BUILD, tftBuild)
        outState.putBoolean(SIS_IS_IN_EDIT_MODE, isInEditMode)
    }

    /**
     * In edit mode the press is always consumed, even if exitEditMode ends up showing the
     * unsaved-changes dialog instead of leaving.
     */
    override fun onBackPressed(): Boolean {
        if (isInEditMode) {
            exitEditMode()
            return true
        }
        return false
    }

    /**
     * setBuildTitle passes false here, so typing in the toolbar editor does not cause the field
     * being typed in to be rewritten.
     */
    fun updateTitle(updateEditText: Boolean) {
        val build = tftBuild ?: return

        updateToolbar(build.name, true, hideSubtitle = false, toolbarFlags = 21, updateTitleView = updateEditText)
    }

    /**
     * Rebuilds every section from tftBuild. Champion keys the library cannot resolve are dropped,
     * and duplicates are collapsed before the cards are sorted by two keys from
     * TftMappingFunction.
     */
    fun refreshBuildViews() {
        val build = tftBuild ?: return
        val context = context ?: return

        val champions = build.coreChampions.mapNotNull { in1 -> tftLibrary.getChampionByKey(in1.championKey) }
        val distinctChampions = champions.distinct()
            .sortedWith(compareBy({ TftMappingFunction(1)(it) as Comparable<*>? }, { TftMappingFunction(2)(it) as Comparable<*>? }))

        requireBinding().run {
            // associate keeps the last entry when a champion key appears more than once.
            val selectedItems = build.coreChampions.associate { it.championKey to it.items }

            // The picker is preselected with the library ids of the current champions; keys
            // without an id are skipped, and the result arrives in onChampionsSelected.
            button.setOnClickListener {
                val championIds = build.coreChampions.mapNotNullTo(ArrayList()) { tftLibrary.getIdByKey(it.championKey) }
                val picker = TftChampionsPickerDialogFragment.newInstance(championIds, false)
                picker.setTargetFragment(this@TftBuildDetailsFragment, 0)
                FragmentShower.showDialog(picker, parentFragmentManager, "ChampionPicker")
            }

            // Example: a 1000 px wide grid with 80 dp at density 2 (160 px) gives 6.25, so 6
            // columns of 166 px. coerceAtLeast(1) keeps one column, and avoids dividing by zero,
            // when the grid is narrower than 80 dp or not yet measured.
            val champGridW = championsLayout.measuredWidth
            val optimalColWidth = DensityUtils.dpToPx(80f)
            val colNum = (champGridW / optimalColWidth).toInt().coerceAtLeast(1)
            val colWidth = champGridW / colNum
            val controllers = mutableListOf<VisibilityHelper>()

            // The bind lambda below reads the current edit mode each time a card is bound, so its
            // click behaviour and indicator state follow the latest refresh.
            TftUtil.populateChampionViews(
                championsLayout,
                distinctChampions,
                selectedChampionsViewRecycler,
                R.layout.tft_lane_champion,
                bindChampion = { holder: TftUtil.ChampionViewHolder, championInfo: TftChampionInfo ->
                    val items = selectedItems[championInfo.key] ?: emptyList()

                    val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.width = colWidth - layoutParams.rightMargin
                    holder.itemView.layoutParams = layoutParams

                    UiUtils.loadImage(holder.icon, championInfo, TftMappingFunction(0))
                    holder.icon.tag = tftLibrary.getIdByKey(championInfo.key)
                    holder.icon.setOnClickListener { clickedView ->
                        if (!isInEditMode) {
                            // In read mode the tap is passed on with the tapped icon view itself.
                            onTftItemClickListener.invoke(clickedView)
                        } else {
                            // In edit mode a popup offers three actions: remove the champion, open
                            // its encyclopedia entry, or pick its items.
                            val popup = PopupMenu(context, holder.icon)
                            popup.menuInflater.inflate(R.menu.tft_build_champion_popup, popup.menu)
                            popup.setOnMenuItemClickListener { item ->
                                when (item.itemId) {
                                    R.id.enc_0542 -> {
                                        val currentBuild = tftBuild
                                        if (currentBuild != null) {
                                            // Filtering by key removes every entry for this
                                            // champion, including its items and board position.
                                            tftBuild = currentBuild.copy(coreChampions = currentBuild.coreChampions.filter { it.championKey != championInfo.key })
                                            refreshBuildViews()
                                        }
                                    }
                                    R.id.enc_0187 -> openEncyclopediaEntry(tftLibrary.getIdByKey(championInfo.key))
                                    R.id.enc_059f -> {
                                        // Set before the picker opens so that
                                        // updateSelectedChampionItems knows whose items to
                                        // replace; the current item keys are passed as the
                                        // preselection.
                                        selectedChampion = championInfo
                                        val itemPicker = TftItemPickerDialogFragment()
                                        val bundle = Bundle()
                                        bundle.putStringArrayList("ARG_SELECTED_ITEMS", ArrayList(items))
                                        itemPicker.arguments = bundle
                                        itemPicker.setTargetFragment(this@TftBuildDetailsFragment, 0)
                                        FragmentShower.showDialog(itemPicker, parentFragmentManager, "ItemPicker")
                                    }
                                }
                                // Every menu item counts as handled, including ids not matched
                                // above.
                                true
                            }
                            popup.show()
                        }
                    }

                    val costColor = TftUtil.getTierColor(context, championInfo.cost)
                    holder.cost.text = championInfo.cost.toString()
                    holder.cost.setBackgroundColor(costColor)

                    val itemsContainer = holder.itemView.findViewById<ViewGroup>(R.id.enc_items_container)
                    itemsContainer.removeAllViews()
                    if (items.isEmpty()) {
                        // The container is cleared first because a reused card may still hold item
                        // rows from an earlier bind.
                        itemsContainer.visibility = View.GONE
                    } else {
                        itemsContainer.visibility = View.VISIBLE
                        for (itemKey in items) {
                            // An unknown item key yields null, so the row is still added, with a
                            // null name.
                            val item = tftLibrary.getItemByKey(itemKey)
                            val itemView = inflater.inflate(R.layout.tft_lane_item, itemsContainer, false)
                            UiUtils.loadImage(itemView.findViewById<ImageView>(R.id.ranked_champion_icon), item, ActionFunction(14))
                            itemView.findViewById<TextView>(R.id.enc_069c).text = item?.name
                            // The item key is stored in the tag, which lets the shared click
                            // callback receive it from the view.
                            itemView.tag = itemKey
                            itemView.setOnClickListener { onTftItemClickListener.invoke(it) }
                            itemsContainer.addView(itemView)
                        }
                    }

                    holder.itemView.findViewById<View>(R.id.enc_016a).setBackgroundResource(TftUtil.getTierIconRes(championInfo.cost))

                    val editIndicator = VisibilityHelper(holder.itemView.findViewById(R.id.enc_edit_indicator))
                    controllers.add(editIndicator)
                    if (isInEditMode) {
                        // A new helper is made for each bound card and set to the current mode, so
                        // cards bound after a mode switch start in the correct state.
                        editIndicator.show(false)
                    } else {
                        editIndicator.hide(false)
                    }
                })

            // The list is swapped only after all cards are bound, so onEditModeChanged toggles
            // exactly the current cards.
            editIndicatorViewAnimationControllers = controllers

            // Trait counts take in the items of every champion entry together with the distinct
            // champions, so items on duplicate entries are all counted.
            val selectedItemsFlat = build.coreChampions.flatMap { b -> b.items.mapNotNull { key -> tftLibrary.getItemByKey(key) }}
            val items = selectedItemsFlat + distinctChampions
            val sortedTraitDetails = TftUtil.getSortedTraitCounts(items, tftLibrary)

            val desiredTraitViewWidth = DensityUtils.dpToPx(150f)
            // Example: a 900 px wide trait grid with 150 dp at density 3 (450 px) gives 2 columns
            // of 450 px each; there is always at least one column.
            val numTraitCols = (traitsLayout.width / desiredTraitViewWidth).toInt().coerceAtLeast(1)
            val traitViewWidth = traitsLayout.width / numTraitCols

            TftUtil.populateTraitViews(context,
                traitsLayout,
                sortedTraitDetails.keys,
                this@TftBuildDetailsFragment.lifecycleScope,
                R.layout.tft_lane_trait_2,
                { trait: TftTraitInfo -> openEncyclopediaEntry(tftLibrary.getIdByKey(trait.key)) },
                { trait, view -> TftTraitBinder(traitViewWidth, 0, sortedTraitDetails).invoke(trait, view) })
            traitsLayout.requestLayout()

            // Only entries whose coordinates are both non-negative are placed on the board; -1
            // marks an unplaced champion, as written by applyChampionPositions.
            val hexFieldChamps = build.coreChampions.filter { c -> c.gridX >= 0 && c.gridY >= 0 }.associateTo(HashMap()) { c -> c.championKey to Point(c.gridX, c.gridY) }

            hexField.apply {
                this.champions = distinctChampions.toMutableList()
                placements = HashMap(hexFieldChamps)
                val championsByKey = this.champions.associateBy { it.key }

                // Clear every cell of the 4x7 board, then place the positioned champions
                for (row in 0 until 4) {
                    for (col in 0 until 7) {
                        cells[row][col].champion = null
                    }
                }
                // Cells are indexed by row (y) and then by column (x). When two champions claim
                // one cell, the earlier one loses its placement entry, so placements keeps
                // matching the cells and the last champion wins.
                for ((key, position) in hexFieldChamps) {
                    val currentChampion = cells[position.y][position.x].champion
                    if (currentChampion != null) {
                        placements.remove(currentChampion.key)
                    }
                    cells[position.y][position.x].champion = championsByKey[key]
                }
                refreshChampions(false)
            }
            // A drag on the board only rewrites tftBuild through applyChampionPositions; the other
            // views are not redrawn.
            hexField.setOnPositioningChangeListener { championPositions ->
                val currentBuild = tftBuild
                if (currentBuild != null) {
                    @Suppress("UNCHECKED_CAST")
                    applyChampionPositions(this@TftBuildDetailsFragment, currentBuild, championPositions as Map<String, Point>)
                }
            }
            // The hex view also hands the cell's column and row, which are not needed here.
            hexField.setOnHexClickListener { info, _, _ ->
                if (info != null) {
                    openEncyclopediaEntry(tftLibrary.getIdByKey((info as TftChampionInfo).key))
                }
            }

            // Gives the run block an explicit Unit result.
            Unit
        }
    }

    /**
     * Does nothing while tftBuild is null; otherwise each call makes the build differ from
     * originalBuild until it is saved or discarded.
     */
    fun setBuildTitle(newTitle: String) {
        tftBuild = tftBuild?.copy(name = newTitle)
        updateTitle(false)
    }

    fun enterEditMode() {
        isInEditMode = true
        onEditModeChanged()
    }

    /**
     * Brings the FAB, the card indicators, the toolbar title editor, the board's editability and
     * the constraint set into line with isInEditMode. Returns early once the fragment is detached.
     */
    fun onEditModeChanged() {
        val context = context ?: return

        if (isInEditMode) {
            val fabController = (requireActivity() as MainActivity).fabController
            fabController.setIconResource(R.drawable.ic_check_white_24dp)
            // In edit mode the FAB saves and leaves edit mode through exitEditMode.
            fabController.bindToLifecycle(this) { exitEditMode(saveIfChangesExist = true) }
            fabController.showFab()

            for (controller in editIndicatorViewAnimationControllers) {
                controller.show()
            }

            // The editor is created only when none exists yet, so calling this again in edit mode
            // reuses it.
            if (editText == null) {
                val activity = activity as MainActivity
                editText = LayoutInflater.from(context).inflate(R.layout.edit_toolbar_title, activity.getToolbar(), false) as EditText
                activity.getToolbar().addView(editText)
            }

            editText?.setText(tftBuild?.name)
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Text changes arriving after the view binding is gone are ignored.
                    if (!hasBinding()) return
                    s?.let {
                        setBuildTitle(it.toString())
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        } else {
            val fabController = (requireActivity() as MainActivity).fabController
            fabController.setIconResource(R.drawable.ic_mode_edit_white_24dp)
            // In read mode the FAB switches to edit mode.
            fabController.bindToLifecycle(this) { enterEditMode() }
            fabController.showFab()

            for (controller in editIndicatorViewAnimationControllers) {
                controller.hide()
            }

            DensityUtils.hideKeyboard(activity)
            val mainActivity = activity as MainActivity
            // The editor is found by R.id.edit_toolbar_title, so the inflated edit_toolbar_title
            // layout must carry that id for it to be removed.
            mainActivity.getToolbar().removeView(mainActivity.getToolbar().findViewById(R.id.edit_toolbar_title))
            editText = null
        }

        requireBinding().hexField.setIsEditable(isInEditMode)

        // The delayed transition animates the switch between the two constraint sets applied next.
        TransitionManager.beginDelayedTransition(requireBinding().constraintLayout, null)
        val visibilityController = if (isInEditMode) constraintSetEditMode else constraintSetReadOnlyMode
        visibilityController.applyTo(requireBinding().constraintLayout)
    }

    /**
     * Replaces the items of each entry whose key matches selectedChampion, storing the item keys
     * in the order the picker returned them, and then redraws.
     */
    override fun updateSelectedChampionItems(selectedItems: ArrayList<TftItemInfo>) {
        val currentChamp = selectedChampion
        val build = tftBuild ?: return

        val currentChampName = currentChamp?.key

        val updatedCoreChampions = build.coreChampions.map { cb ->
            if (cb.championKey == currentChampName) {
                val items = selectedItems.map { it.key }
                cb.copy(items = items)
            } else {
                cb
            }

        }

        tftBuild = tftBuild?.copy(coreChampions = updatedCoreChampions)

        refreshBuildViews()
    }

    /**
     * @return whether exiting edit mode was successful or not; e.g. we cancelled because
     *         unsaved changes exist
     */
    fun exitEditMode(saveIfChangesExist: Boolean = false, proceedDespiteUnsavedChanges: Boolean = false) :Boolean {
        val build = tftBuild
        var proceed: Boolean = true

        if (saveIfChangesExist && build != null) {
            LibraryManager.instance!!.dbHelper.saveTftBuilds(listOf(build)) { savedBuilds, ids, _ ->
                // A new build only gets its id once saved
                if (build.id < 0) {
                    if (!savedBuilds.isNullOrEmpty()) {
                        val savedBuild = savedBuilds[0]
                        if (savedBuild != null) {
                            // The saved copy still has no id; the row id comes in ids.
                            val id = ids?.getOrNull(0)
                            tftBuild = if (id != null) savedBuild.copy(id = id) else savedBuild
                            originalBuild = tftBuild
                        }
                    }
                }
            }
            originalBuild = build
        }

        // Compared by equality, so a build edited back to its original values counts as unchanged.
        if (originalBuild != tftBuild && !proceedDespiteUnsavedChanges) {
            val bundle = UiHelpers.bundleOfTwoInts(R.string.dialog_title_unsaved_changes, R.string.dialog_msg_unsaved_changes, "message", "positive_text")
            bundle.putInt("negative_text", R.string.discard)
            val dialog = ArgsFragment()
            dialog.arguments = bundle
            dialog.setTargetFragment(this, 0)
            dialog.show(parentFragmentManager, TAG_UNSAVED_CHANGES)
            proceed = false
        } else {
            // Reverts the working copy to the baseline; after a save the two are already equal, so
            // nothing is lost.
            tftBuild = originalBuild
            updateTitle(true)
            refreshBuildViews()
            isInEditMode = false
            onEditModeChanged()
        }

        return proceed
    }

    /**
     * A null id does nothing. Otherwise the entry opens as a dialog fragment whose arguments carry
     * the id, the page type, a null hint and isDialog set to true.
     */
    fun openEncyclopediaEntry(id: Int?) {
        if (id != null) {
            val type = EncyclopediaFragment.PageType.Tft
            val fragment =
                UiHelpers.newEncyclopediaDialog(
                    type,
                    "type"
                )
            val bundle =
                UiHelpers.bundleOfInt(
                    id,
                    "id"
                )
            // The page type is stored as a Parcelable if PageType implements that interface,
            // otherwise as a Serializable; Parcelable is checked first.
            if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                bundle.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                bundle.putSerializable("type", type)
            }
            bundle.putString("hint", null)
            bundle.putBoolean("isDialog", true)
            fragment.arguments = bundle

            UiHelpers.addFragmentToTransaction(
                parentFragmentManager,
                0,
                fragment,
                "sa",
                1
            ).commit()
        }
    }

    /**
     * Runs after the library has loaded and the view has been laid out, so the fragment may
     * already be detached, hence the isAdded check.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (!isAdded) return

        LoadingView.applyAnimationQuality(requireBinding().loadingView, 3)
        // A saved bundle takes priority over the navigation arguments, so rotation keeps unsaved
        // edits and the current mode.
        if (savedInstanceState != null) {
            originalBuild = BundleUtils.getParcelableCompat(savedInstanceState, SIS_ORIGINAL_BUILD, TftBuild::class.java)
            tftBuild = BundleUtils.getParcelableCompat(savedInstanceState, SIS_BUILD, TftBuild::class.java)
            isInEditMode = savedInstanceState.getBoolean(SIS_IS_IN_EDIT_MODE)
        } else {
            // Both copies start as the same build, so nothing counts as changed until the first
            // edit.
            originalBuild = args.build
            tftBuild = originalBuild
            isInEditMode = args.openEditMode
        }

        // refreshBuildViews must run before onEditModeChanged so that the indicator helpers it
        // creates exist when the mode is applied.
        updateTitle(true)
        refreshBuildViews()
        onEditModeChanged()
    }

    companion object {
        /** Stores the board positions the hex field reports into the build's core champions. */
        fun applyChampionPositions(fragment: TftBuildDetailsFragment, build: TftBuild, championPositions: Map<String, android.graphics.Point>) {
            fragment.tftBuild = build.copy(coreChampions = build.coreChampions.map { championBuild ->
                val point = championPositions[championBuild.championKey]
                if (point != null) {
                    championBuild.copy(gridX = point.x, gridY = point.y)
                } else {
                    championBuild.copy(gridX = -1, gridY = -1)
                }
            })
        }

        /**
         * Bundle keys written in onSaveInstanceState and read in restoreState.
         */
        private const val SIS_ORIGINAL_BUILD = "SIS_ORIGINAL_BUILD"
        private const val SIS_BUILD = "SIS_BUILD"
        private const val SIS_IS_IN_EDIT_MODE = "SIS_IS_IN_EDIT_MODE"

        /**
         * Dialog tags that onDialogPositiveClick uses to tell which confirmation was answered.
         */
        private const val TAG_UNSAVED_CHANGES = "TAG_UNSAVED_CHANGES"
        private const val TAG_CONFIRM_DELETE = "TAG_CONFIRM_DELETE"
    }

    /**
     * Entries that are not TftChampionInfo are ignored. Champions that stay selected keep their
     * items and positions, and new ones get a default TftChampionBuild.
     */
    override fun onChampionsSelected(selectedItems: ArrayList<Any>) {
        val build = tftBuild ?: return

        val selectedChampions = selectedItems.filterIsInstance<TftChampionInfo>()
        val championKeys = selectedChampions.map { it.key }.toMutableSet()

        // Keeps the existing builds of still selected champions; the keys left over are new champions
        val existingBuilds = build.coreChampions.filter { championKeys.remove(it.championKey) }
        val newBuilds = championKeys.map { championKey -> TftChampionBuild(championKey = championKey) }

        // Sorted by cost, with unresolved keys counting as 0; the sort is stable, so new entries
        // come before kept ones of equal cost. Example: [A cost 1, B cost 3] with {B, C cost 1}
        // selected gives [C, B].
        val newCoreChampions = (newBuilds + existingBuilds)
            .sortedBy { tftLibrary.getChampionByKey(it.championKey)?.cost ?: 0 }

        tftBuild = build.copy(coreChampions = newCoreChampions)
        refreshBuildViews()
    }

    override fun onDialogCancelled(dialog: ArgsFragment, tag: String?) {
    }

    /**
     * Delete removes the saved baseline through the database helper. The unsaved-changes button
     * forces exitEditMode, which reverts to originalBuild and leaves edit mode.
     */
    override fun onDialogPositiveClick(dialog: ArgsFragment, tag: String?) {
        if (tag == TAG_CONFIRM_DELETE) {
            val library = LibraryManager.instance!!
            val build = originalBuild
            if (build != null) {
                library.dbHelper.deleteTftBuilds(listOf(build), TftBuildDetailsCallback(this, 1))
            }
        } else if (tag == TAG_UNSAVED_CHANGES) {
            exitEditMode(false, true)
        }
    }

    override fun onDialogDismissed(dialog: ArgsFragment, tag: String?) {
    }
}
