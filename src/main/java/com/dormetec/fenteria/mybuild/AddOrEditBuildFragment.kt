/*
 * Lets the user create or edit one build: a champion's two summoner spells, perks, an 18-entry
 * skill sequence, name, notes, a build type and a list of item segments grouped under tag headers.
 * onCreate takes the entry from saved state or from the navigation arguments, onCreateView and
 * onViewCreated bind the views and wire listeners, and loadBuild copies the entry into the
 * fragment's fields and views. Edits update those fields and set the dirty flag, which makes back
 * and home ask before discarding. currentBuildConcentrate turns the fields into a new
 * BuildConcentrate for saving and for saved state, and saving hands the entry to the previous back
 * stack entry under RESULT_BC_ENTRY.
 */
package com.dormetec.fenteria.mybuild

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.util.UiHelpers
import app.build.BuildCalculator
import compat.BundleUtils
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import app.ui3.UiUtils
import androidx.core.view.MenuProvider
import app.perks.Perk
import services.AppServices
import colors.ContextColors
import app.ui.binding.AddOrEditBuildBinding
import base.BackPressHandler
import app.ui2.BaseBindingFragment2
import app.ui3.DensityUtils
import app.ui3.applyToConcentrate
import app.util3.MathUtils
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.build.buildTypeIconRes
import com.dormetec.fenteria.build.toDbBcEntry
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView
import com.dormetec.fenteria.view.SquareImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * The listener interfaces let picker and confirmation dialogs report back here. The discard
 * dialog's answers arrive through the DialogCallback methods, and BackPressHandler routes the
 * system back press to onBackPressed.
 */
class AddOrEditBuildFragment : BaseBindingFragment2<AddOrEditBuildBinding>(),
    AddBuildSegmentDialogFragment.OnBuildSegmentSelectedListener,
    SkillSequenceDialogFragment.OnSkillSequenceChosenListener,
    SummonerPickerDialogFragment.SummonerPickerCallback,
    DialogCallback,
    BackPressHandler {

    /**
     * The libraries are fetched once, when the fragment is constructed. Item, summoner and perk
     * lookups later in the fragment all go through these fields.
     */
    private val libraryManager = AppServices.libraryManager()
    private val itemLibrary = libraryManager.itemLibrary
    private val summonerLibrary = libraryManager.summonerLibrary
    private val perksLibrary = libraryManager.perksLibrary

    /**
     * The navigation arguments are read on the first access to value. A fragment with no arguments
     * fails at that point with the message below.
     */
    private val argsDelegate: androidx.navigation.NavArgsLazy<AddOrEditBuildFragmentArgs> =
        androidx.navigation.NavArgsLazy(AddOrEditBuildFragmentArgs::class) {
            checkNotNull(arguments) { "Fragment $this has null arguments" }
        }
    private var champId = 0
    /**
     * Slot 0 holds the first summoner spell and slot 1 the second. loadBuild replaces the whole
     * array.
     */
    private var sums = IntArray(2)
    private var perks: MutableList<Int> = mutableListOf()
    /**
     * The default is 18 zero entries, used when a build has no skill sequence.
     */
    private var skillSequence = IntArray(18)
    private var buildName = ""
    private var buildNotes: String? = null
    private var buildType: BuildConcentrate.BuildType? = null
    /**
     * This is assigned in onViewCreated. onSummonerPicked and loadBuild index into it, so they
     * must not run before the view exists.
     */
    private lateinit var sumViews: Array<ImageView>
    /**
     * Maps each build type to its icon in the build type row. loadBuild clicks through it, and
     * selectBuildType retints every value.
     */
    private val buildTypeToView: MutableMap<BuildConcentrate.BuildType, ImageView> =
        mutableMapOf()

    /**
     * Holds the last slot from 6 to 8 picked in onPerkSelected, or -1 before any. That method uses
     * it to decide which of the three slots to clear.
     */
    private var lastPerkY = -1
    /**
     * The segment id counter. It only grows, so ids handed out by allocateSegmentId are unique for
     * this fragment instance. Header rows use the fixed id -2 instead.
     */
    private var nextId = 0
    private var entry: DbBcEntry? = null
    private var adapter: ItemBuildAdapter? = null
    /**
     * Set by any user edit and kept across recreation through SIS_IS_DIRTY. While it is true, back
     * and home show the discard dialog instead of leaving.
     */
    private var dirty = false

    /**
     * Builds a fresh concentrate from the current fields on each read, starting from the loaded
     * entry's concentrate when there is one. It is read both when saving and in
     * onSaveInstanceState.
     */
    val currentBuildConcentrate: BuildConcentrate
        get() {
            val origConcentrate = entry?.bc
            val b = BuildCalculator(itemLibrary)

            // An empty name is stored as the localized unnamed-build label rather than as an empty
            // string.
            b.label = if (buildName.isEmpty()) getString(R.string.unnamed_build) else buildName
            b.extraIds = sums

            // Item segments come from the adapter once it exists, and before that from the loaded
            // entry. getSegments returns no header rows, so each group here matches one item
            // segment.
            val segments = adapter?.getSegments() ?: entry?.bc?.itemBuildConcentrate ?: emptyList<BuildSegment>()
            for (segment in segments) {
                // Item ids the library does not know are dropped from the group rather than
                // failing.
                val group = segment.items.mapNotNull { itemLibrary.getItem(it.toInt()) }
                b.addGroup(group)
            }

            b.itemIds = skillSequence

            val concentrate = b.applyToConcentrate(origConcentrate)
            // The current time becomes the id, so two reads of this property give different ids.
            concentrate.id = System.currentTimeMillis()
            // The segment list is taken from the adapter again because getSegments also rewrites
            // each segment's tag to match the header above it.
            concentrate.itemBuildConcentrate = adapter?.getSegments()
                ?: (origConcentrate?.itemBuildConcentrate ?: ArrayList())
            concentrate.championId = champId
            concentrate.perks = perks
            concentrate.updateFinalItems(itemLibrary)
            // Flags are carried over from the original concentrate and are null for a new build.
            concentrate.flags = origConcentrate?.flags
            concentrate.buildNotes = buildNotes
            concentrate.buildType = buildType
            return concentrate
        }

    /**
     * Post-increment means the first call returns 0, the next 1, and so on.
     */
    fun allocateSegmentId(): Int {
        return nextId++
    }

    /**
     * An empty segment is dropped, so it can never be mistaken for a header row, which is also an
     * itemless segment. Otherwise replaceSegment either updates the segment with the same id or
     * inserts it as a new one.
     */
    fun addSegment(segment: BuildSegment) {
        if (segment.items.isEmpty()) return

        adapter?.replaceSegment(segment)

        dirty = true
    }

    /**
     * The array is stored as given, not copied, and the view is refreshed to match.
     */
    fun setSkillSequence(skillSequence: IntArray) {
        dirty = true

        this.skillSequence = skillSequence
        requireBinding().skillSequenceView.setSkillSequence(skillSequence)
    }

    /**
     * SUM2_TAG selects slot 1, and every other tag selects slot 0. Picking the spell already in a
     * slot changes nothing and leaves dirty as it is.
     */
    fun onSummonerPicked(sumId: Int, tag: String) {
        val sum = summonerLibrary.getSumById(sumId)
        val index = if (tag == SUM2_TAG) 1 else 0
        if (sums[index] != sumId) {
            dirty = true
            UiUtils.loadImageDefault(sumViews[index], sum)
            sums[index] = sumId
        }
    }

    /**
     * The dialog gets string resource ids for its message and for its positive and negative
     * buttons. Its answer comes back through onDialogPositiveClick and onDialogNegativeClick.
     */
    fun showDiscardDialog() {
        val args = UiHelpers.bundleOfTwoInts(
            R.string.discard_build_changes,
            R.string.discard,
            "message",
            "positive_text"
        )
        args.putInt("negative_text", R.string.keep_editing)

        val fragment = ArgsFragment()
        fragment.arguments = args
        fragment.show(childFragmentManager, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the saved entry already holds the in-progress edits written by
        // onSaveInstanceState, so loadBuild later shows those edits rather than the original
        // build.
        if (savedInstanceState != null) {
            entry = BundleUtils.getParcelableCompat(savedInstanceState, "build", DbBcEntry::class.java) as DbBcEntry?
            dirty = savedInstanceState.getBoolean(SIS_IS_DIRTY)
            // A restored state with no build concentrate falls back to champion id 0.
            champId = entry?.bc?.championId ?: 0
        } else {
            champId = argsDelegate.value.championId
            if (argsDelegate.value.entry != null) {
                entry = argsDelegate.value.entry
            }
        }
    }

    /**
     * The binding is assembled by hand from the inflated layout. A missing required view throws at
     * once, with the view's resource name.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.add_or_edit_build, container, false)

        // looks up a required child view and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button = findRequired<MaterialButton>(R.id.add_segment_button)
        val nameText = findRequired<TextInputEditText>(R.id.build_name_text)
        val notesText = findRequired<TextInputEditText>(R.id.build_notes_text)
        val button1 = findRequired<Button>(R.id.edit_skill_order_button)
        val recyclerView = findRequired<RecyclerView>(R.id.segments_recycler)
        // perks_title and build_scroll are only checked for presence; the binding does not take
        // them.
        findRequired<TextView>(R.id.perks_title)
        val perksView = findRequired<PerksView>(R.id.build_perks_view)
        val progressBar = findRequired<ProgressBar>(R.id.build_progress)
        val buildTypeLayout = findRequired<LinearLayout>(R.id.build_type_layout)
        findRequired<NestedScrollView>(R.id.build_scroll)
        val skillSequenceView = findRequired<SkillSequenceView>(R.id.skill_sequence_view)
        val summoner1Frame = findRequired<FrameLayout>(R.id.summoner1_frame)
        val summoner1Icon = findRequired<ImageView>(R.id.summoner1_icon)
        val summoner2Frame = findRequired<FrameLayout>(R.id.summoner2_frame)
        val summoner2Icon = findRequired<ImageView>(R.id.summoner2_icon)

        setBinding(
            AddOrEditBuildBinding(
                view as FrameLayout, button, nameText, notesText, button1, recyclerView, perksView,
                progressBar, buildTypeLayout, skillSequenceView, summoner1Frame, summoner1Icon,
                summoner2Frame, summoner2Icon
            )
        )
        return requireBinding().root
    }

    /**
     * Confirming the discard dialog leaves without saving.
     */
    override fun onDialogPositiveClick(dialog: ArgsFragment, tag: String) {
        findNavController().navigateUp()
    }

    override fun onDialogNegativeClick(dialog: ArgsFragment, tag: String) {
        // Do nothing.
    }

    /**
     * Dismissing only closes the dialog, so the user stays in the editor with dirty unchanged.
     */
    override fun onDialogDismissed(e_: ArgsFragment, tag: String) {
        e_.dismiss()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        val b = currentBuildConcentrate
        // An existing entry is copied with the current concentrate so its other fields are kept. A
        // new build is converted into a fresh entry. Either way, onCreate reads the result back
        // under the same "build" key.
        outState.putParcelable("build", entry?.copy(bc = b) ?: b.toDbBcEntry())
        outState.putBoolean(SIS_IS_DIRTY, dirty)
    }

    /**
     * Returning true consumes the back press while the discard dialog is up. Returning false lets
     * normal back navigation go ahead when nothing changed.
     */
    override fun onBackPressed(): Boolean {
        if (dirty) {
            showDiscardDialog()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()


        // The adapter is created with the view. Until then, currentBuildConcentrate falls back to
        // the entry's segments.
        val adapter = ItemBuildAdapter(context)
        this.adapter = adapter

        // The map is cleared first because the fragment can outlive its view. Otherwise it would
        // keep icons from a destroyed view.
        buildTypeToView.clear()
        val darkColor = ContextColors.resolveThemeColor(context, android.R.attr.textColorPrimary)
        // Adds one 48dp square icon with 12dp padding for each BuildType value. Each icon starts
        // tinted with the theme's primary text color, and selectBuildType later turns the chosen
        // one to the accent color.
        BuildConcentrate.BuildType.values().forEach {
            val iv = SquareImageView(context)
            iv.setImageResource(it.buildTypeIconRes())
            val padding = DensityUtils.dpToPx(12F).toInt()
            iv.setPadding(padding, padding, padding, padding)
            iv.imageTintList = ColorStateList.valueOf(darkColor)
            iv.setOnClickListener(BuildTypeClickListener(this, it, this, iv, context, darkColor))
            buildTypeToView[it] = iv

            requireBinding().buildTypeLayout.addView(iv,
                DensityUtils.dpToPx(48F).toInt(), DensityUtils.dpToPx(48F).toInt())
        }

        sumViews = arrayOf(requireBinding().summoner1Icon, requireBinding().summoner2Icon)

        // The title depends only on whether the navigation arguments held an entry, so it stays
        // "edit" even after recreation.
        MathUtils.setupActionBar(
            this,
            if (argsDelegate.value.entry != null) getString(R.string.edit_build) else getString(R.string.add_build),
            true,
            false,
            21,
            false,
            44
        )

        requireBinding().nameText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // The name is re-read from the field on each change, and afterTextChanged then marks
            // the build dirty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                buildName = requireBinding().nameText.text.toString()
            }

            override fun afterTextChanged(s: Editable) {
                dirty = true
            }
        })

        requireBinding().notesText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Notes update buildNotes only and never set dirty.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                buildNotes = p0?.toString() ?: ""
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        // All four controls use the same listener type with a distinct int code: 0 and 1 for the
        // summoner frames, 2 for the add-segment button and 3 for the skill-order button.
        requireBinding().summoner1Frame.setOnClickListener(AddBuildClickListener(this, 0))
        requireBinding().summoner2Frame.setOnClickListener(AddBuildClickListener(this, 1))
        requireBinding().button.setOnClickListener(AddBuildClickListener(this, 2))
        requireBinding().button1.setOnClickListener(AddBuildClickListener(this, 3))

        val itemWidthDp = 120
        val itemWidthPx = DensityUtils.dpToPx(itemWidthDp.toFloat()).toInt()
        val screenWidthPx = DensityUtils.getScreenWidth(context)
        // The span count is how many 120dp cells fit across the screen, rounded down. For example,
        // a 1080px screen at density 2.625 gives 120dp as 315px, and 1080 / 315 = 3.43, so there
        // are 3 columns.
        val spanCount = screenWidthPx / itemWidthPx
        val layout: GridLayoutManager = object : GridLayoutManager(context, spanCount) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        layout.spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                // A header row spans the full width, and each item segment takes one cell.
                return if (adapter.getItemViewType(i) == TYPE_HEADER) spanCount else 1
            }
        })
        requireBinding().recyclerView.setLayoutManager(layout)
        requireBinding().recyclerView.setAdapter(adapter)
        // This enables drag-to-reorder through the adapter's ItemTouchHelper.
        adapter.attachToRecyclerView(requireBinding().recyclerView)

        // Pads to 13 slots, indices 0 to 12, matching PERK_SIZE + 1.
        while (perks.size <= PERK_SIZE) perks.add(-1)
        // Both listeners are the same type, with code 0 for a tap and code 1 for a long press.
        requireBinding().perksView.onPerkClickListener = PerkInfoLauncher(this, 0)
        requireBinding().perksView.onPerkLongClickListener = PerkInfoLauncher(this, 1)

        AppServices.libraryManager().loadAllIfNeeded(false, FragmentCallbackDispatcher(1, this@AddOrEditBuildFragment))

        bindToolbarLifecycle(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_add_or_edit_build, menu)
                // Shows "remove" with a filled icon when the loaded build is a favourite, and
                // "add" with an outlined icon otherwise. A new build with no entry gets the "add"
                // state.
                val entry = entry
                if (entry?.bc?.isFavourite == true) {
                    menu.findItem(R.id.action_favorite_build)?.let {
                        it.setTitle(R.string.remove_from_favourites)
                        it.setIcon(R.drawable.ic_build_favourite)
                    }
                } else {
                    menu.findItem(R.id.action_favorite_build)?.let {
                        it.setTitle(R.string.add_to_favourites)
                        it.setIcon(R.drawable.ic_build_favourite_border)
                    }
                }
            }

            override fun onPrepareMenu(menu: Menu) {

            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                when {
                    // Home behaves like back: it shows the discard dialog when there are changes,
                    // and otherwise returns false so default up handling runs.
                    item.itemId == android.R.id.home -> {
                        if (dirty) {
                            showDiscardDialog()
                        } else {
                            return false
                        }
                    }
                    item.itemId == R.id.action_save_build -> {
                        // The saved entry is written back to entry before being handed to the
                        // previous screen through its saved-state handle.
                        entry = currentBuildConcentrate.let { b -> entry?.copy(bc = b) ?: b.toDbBcEntry() }

                        findNavController().previousBackStackEntry?.savedStateHandle
                            ?.set(RESULT_BC_ENTRY, entry)

                        findNavController().navigateUp()
                    }
                    item.itemId == R.id.action_favorite_build -> {
                        val entry = entry
                        // A new build has no entry yet, so the favourite toggle is consumed but
                        // does nothing.
                        if (entry == null) return true
                        dirty = true
                        val concentrate = entry.bc
                        // The entry's concentrate is changed in place. invalidateMenu then
                        // rebuilds the menu, so onCreateMenu shows the new favourite state.
                        concentrate.isFavourite = !concentrate.isFavourite

                        requireActivity().invalidateMenu()
                    }
                    else -> {
                        return false
                    }
                }
                return true
            }

            override fun onMenuClosed(menu: Menu) {
            }
        })
    }

    /**
     * Fills the fields and views from entry. It returns at once when there is no binding, and it
     * relies on perks, sumViews and the adapter having been set up by onViewCreated.
     */
    fun loadBuild() {
        if (!hasBinding()) return

        // Slots 0 and 5 get the first and second tree root ids. A build without stored perks keeps
        // these, and one with stored perks replaces the whole list further down.
        perks[0] = perksLibrary.getTreeRootIds()[0]
        perks[5] = perksLibrary.getTreeRootIds()[1]
        requireBinding().perksView.setPerkBuild(perks)

        requireBinding().progressBar.setVisibility(View.GONE)

        // With no entry, as for a new build, only the perk roots and the hidden progress bar are
        // applied.
        val entry =  entry ?: return
        val build = entry.bc
        val wasDirty = dirty

        buildName = build.name ?: ""
        requireBinding().nameText.setText(build.name)

        // At most two ids are copied, and missing slots stay 0. For example, a stored array [4]
        // gives sums [4, 0]. An id the library does not know is still kept but shows no icon.
        val sums = build.summonerSpells ?: IntArray(2)
        val used = IntArray(2)
        // load and validate sums
        var i = 0
        val len = sums.size
        while (i < len && i < 2) {
            val sum = sums[i]

            used[i] = sum

            // get and show summoner spell object
            summonerLibrary.getSumById(sum)?.let {
                UiUtils.loadImageDefault(sumViews[i], it)
            }


            i++
        }

        this.sums = used
        val segments = build.itemBuildConcentrate
        // Loaded segments get fresh ids from the counter so they cannot clash with ids handed out
        // later. insertSegment then adds them in tag order, with their headers.
        for (segment in segments) {
            segment.id = allocateSegmentId()
        }
        adapter?.let {
            for (segment in segments) {
                it.insertSegment(segment)
            }
        }

        // The field falls back to 18 zeros, while the view gets the stored value unchanged, which
        // may be null.
        skillSequence = build.skillSequence ?: IntArray(18)
        requireBinding().skillSequenceView.setSkillSequence(build.skillSequence)

        build.perks?.let {
            perks = ArrayList(it)
            // Pads with -1 until the list has at least 10 entries. The loop runs needed + 1 times,
            // so 6 stored perks give needed = 3 and add 4 entries, for 10 in all. A list of 10 or
            // more is left as it is.
            var needed = 9 - perks.size
            while (needed >= 0) {
                perks.add(-1)
                needed--
            }
        }
        requireBinding().perksView.setPerkBuild(perks)


        // setText passes through the notes watcher, so buildNotes is assigned afterwards to keep
        // the stored value. Note edits update buildNotes but do not set dirty.
        requireBinding().notesText.setText(build.buildNotes)
        buildNotes = build.buildNotes

        // Clicking the icon runs its listener as a tap would. A null build type matches no icon,
        // so nothing is clicked.
        buildTypeToView[build.buildType]?.performClick()

        // Reset last, because setText on nameText and the build-type click above fire listeners
        // that set dirty. A freshly loaded build starts clean, and a restored flag is kept.
        dirty = wasDirty
    }

    /**
     * The list is padded to 13 slots first, because a list loaded in loadBuild may hold only 10.
     * Choosing the perk a slot already holds is ignored.
     */
    fun onPerkSelected(index: Int, rect: Rect, perkInfo: Perk) {
        while (perks.size <= PERK_SIZE) {
            perks.add(-1)
        }
        if (perks[index] != perkInfo.id) {
            dirty = true
            perks[index] = perkInfo.id
            // Within slots 6 to 8, once all three hold a positive id, the slot that is neither the
            // one just set nor lastPerkY is set to -1. For example, with lastPerkY = 6 and index
            // 8, the list [6, 7, 8] becomes [7] and perks[7] is cleared. When lastPerkY is -1 or
            // equals index, the lower remaining slot is cleared.
            if (index in 6..8) {
                if (perks[6] > 0 && perks[7] > 0 && perks[8] > 0) {
                    val keystone = mutableListOf(6, 7, 8)
                    keystone.remove(lastPerkY)
                    keystone.remove(index)
                    perks[keystone[0]] = -1
                }
                lastPerkY = index
            }
            requireBinding().perksView.setPerkBuild(perks)
        }
    }

    /**
     * buildSegments is one flat list in which each tag group starts with a header row (id -2, no
     * items) followed by its item segments. Groups are kept in ascending tag order.
     */
    inner class ItemBuildAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        private val buildSegments = ArrayList<BuildSegment>()
        private val itemSize: Int
        private val margin: Int

        /**
         * New segments go after every row whose tag order is the same or lower, so they land at
         * the end of their own group. For example, with rows [H_A, a1, H_B, b1], A.order 0,
         * B.order 2, and an incoming tag C of order 1, i is 2, H_C is inserted at 2 and the
         * segment at 3.
         */
        fun insertSegment(segment: BuildSegment) {
            // determine the order of the build segment
            val order = segment.tag.order

            // locate the correct position of the incoming build segment
            var i = 0
            val n = buildSegments.size
            while (i < n) {
                if (buildSegments[i].tag.order > order) break
                i++
            }

            // if no title exists for this segment tag yet, add it
            val tag = segment.tag
            var found = -1
            for ((index, s) in buildSegments.withIndex()) {
                if (getItemViewType(index) == TYPE_HEADER) {
                    if (s.tag == tag) {
                        found = index
                        break
                    }
                }
            }
            if (found == -1) {
                buildSegments.add(i, BuildSegment(id = -2, tag = segment.tag))
                notifyItemInserted(i)
                i++
            }

            buildSegments.add(i, segment)
            notifyItemInserted(i)
        }

        /**
         * Segments are matched by id. An unknown id gets a new id and is inserted. A known id
         * whose tag differs from the row just above it is removed and reinserted in its new group,
         * and otherwise the row is replaced in place. foundPos - 1 is valid because a header
         * always sits before any item segment.
         */
        fun replaceSegment(newSegment: BuildSegment) {
            var foundPos = 0
            for (s in buildSegments) {
                if (s.id == newSegment.id) break
                foundPos++
            }

            if (foundPos == buildSegments.size) {
                // new segment!
                newSegment.id = allocateSegmentId()
                insertSegment(newSegment)
            } else {
                val s = buildSegments[foundPos - 1]
                if (s.tag != newSegment.tag) {
                    val oldSegment = buildSegments[foundPos]
                    removeSegment(oldSegment)
                    insertSegment(newSegment)
                } else {
                    buildSegments[foundPos] = newSegment
                    notifyItemChanged(foundPos)
                }
            }
        }

        /**
         * Returns only the item segments. Each one's tag is set in place to the tag of the nearest
         * header above it, so moves made by dragging are reflected. STARTING_ITEMS applies only to
         * items with no header above them.
         */
        fun getSegments(): ArrayList<BuildSegment> {
            val newChildren: ArrayList<BuildSegment> = ArrayList(buildSegments.size)

            var tag = BuildSegment.Tag.STARTING_ITEMS
            var segment: BuildSegment
            for (i in buildSegments.indices) {
                segment = buildSegments[i]
                if (getItemViewType(i) == TYPE_HEADER) {
                    tag = segment.tag
                } else {
                    segment.tag = tag
                    newChildren.add(segment)
                }
            }
            return newChildren
        }

        /**
         * Removal looks the segment up by equality. After removing it, any header left with no
         * items below is dropped too.
         */
        fun removeSegment(segment: BuildSegment) {
            val i = buildSegments.indexOf(segment)
            if (i != -1) {
                buildSegments.removeAt(i)
                notifyItemRemoved(i)

                removeEmptyTitles()
            }
        }

        /**
         * The drag mask 15 is ItemTouchHelper's UP, DOWN, LEFT and RIGHT flags (1, 2, 4, 8)
         * combined. The swipe mask 0 turns swiping off, so onSwiped never has work to do.
         */
        private val ith = ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(15, 0) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                }

                override fun canDropOver(
                    recyclerView: RecyclerView,
                    current: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // The only drop refused is onto the header at position 0, so the list always
                    // starts with a header and moveSegment never reads index -1.
                    return this@ItemBuildAdapter.getItemViewType(target.bindingAdapterPosition) != TYPE_HEADER ||
                            target.bindingAdapterPosition != 0
                }

                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    // The holder is null when a drag ends, and clearView handles that case.
                    if (viewHolder == null) return

                    if (viewHolder is BuildSegmentViewHolder) {
                        viewHolder.rootView.setBackgroundColor(
                            ContextColors.resolveThemeColor(this@ItemBuildAdapter.context, android.R.attr.colorControlHighlight)
                        )
                    }
                }

                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    val h = viewHolder as BuildSegmentViewHolder
                    h.rootView.setBackgroundColor(Color.TRANSPARENT)
                    // Empty headers are removed after the drag has finished, in a posted call,
                    // because a move can leave a header with no items below it.
                    h.rootView.post { removeEmptyTitles() }
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Only item segments can be dragged. Header rows return 0, so they never move.
                    if (viewHolder is BuildSegmentViewHolder) {
                        return super.getMovementFlags(recyclerView, viewHolder)
                    }

                    return 0
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // move segment
                    if (this@ItemBuildAdapter.getItemViewType(viewHolder.bindingAdapterPosition) == TYPE_HEADER) {
                        return false
                    }

                    moveSegment(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                    return true
                }
            }
        )

        fun attachToRecyclerView(view: RecyclerView) {
            ith.attachToRecyclerView(view)
        }

        /**
         * The moved segment takes the tag of the row just before its new position, measured after
         * it is removed. For example, [H_A, a1, H_B, b1] with a1 moved from 1 to 2 becomes [H_A,
         * H_B, a1, b1], and a1 is tagged B. removeEmptyTitles then drops H_A.
         */
        fun moveSegment(from: Int, to: Int) {
            val segment = buildSegments.removeAt(from)
            segment.tag = buildSegments[to - 1].tag
            buildSegments.add(to, segment)
            notifyItemMoved(from, to)
        }

        /**
         * A header that is last or directly followed by another header is removed. i is stepped
         * back so the row that shifts into its place is checked too. For example, [H_A, H_B, b1]
         * becomes [H_B, b1].
         */
        fun removeEmptyTitles() {
            var i = 0
            var n = buildSegments.size
            while (i < n) {
                // remove empty titles
                if (getItemViewType(i) == TYPE_HEADER) {
                    val next = i + 1
                    if (next == n || getItemViewType(next) == TYPE_HEADER) {
                        buildSegments.removeAt(i)
                        notifyItemRemoved(i)
                        n--
                        i--
                    }
                }
                i++
            }
        }

        /**
         * The item icons are 40dp and the gaps between them 2dp, converted to pixels with the
         * fragment's display metrics.
         */
        init {
            val metrics = this@AddOrEditBuildFragment.resources.displayMetrics
            itemSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, metrics
            ).toInt()
            margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, metrics
            ).toInt()
        }

        override fun getItemCount(): Int {
            return buildSegments.size
        }

        override fun getItemViewType(position: Int): Int {
            val segment = buildSegments[position]
            // A row counts as a header only if it has no items and has id -2. addSegment never
            // admits empty segments, so the two kinds do not overlap.
            return if (segment.items.isEmpty() && segment.id == -2) {
                TYPE_HEADER // title
            } else {
                TYPE_ITEM // items
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                TYPE_HEADER -> {
                    val v = inflater.inflate(
                        R.layout.build_segment_header,
                        parent,
                        false
                    )
                    // Header views are disabled so they are not clickable.
                    v.setEnabled(false)
                    return TitleViewHolder(v)
                }

                TYPE_ITEM -> {
                    val itemView = inflater.inflate(
                        R.layout.build_segment_item,
                        parent,
                        false
                    )
                    // The same listener type is attached to every item row, with code 2 and the
                    // fragment.
                    itemView.setOnClickListener(BuildItemClickListener(this, 2, this@AddOrEditBuildFragment))

                    return BuildSegmentViewHolder(itemView)
                }

                else -> throw RuntimeException("Unsupported viewType: $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val segment = buildSegments[position]
            when (getItemViewType(position)) {
                TYPE_HEADER -> {
                    val titleHolder = holder as TitleViewHolder
                    val titleRes = when (segment.tag) {
                        BuildSegment.Tag.STARTING_ITEMS -> R.string.segment_starting_items
                        BuildSegment.Tag.CORE_ITEMS -> R.string.segment_core_items
                        BuildSegment.Tag.SITUATIONAL -> R.string.segment_situational
                    }

                    if (titleRes != -1) {
                        titleHolder.title.setText(titleRes)
                    }
                }

                TYPE_ITEM -> {
                    val viewHolder = holder as BuildSegmentViewHolder
                    val titleRes = when (segment.tag) {
                        BuildSegment.Tag.STARTING_ITEMS -> R.string.segment_starting_items
                        BuildSegment.Tag.CORE_ITEMS -> R.string.segment_core_items
                        BuildSegment.Tag.SITUATIONAL -> R.string.segment_situational
                    }

                    if (titleRes != -1) {
                        viewHolder.tag.visibility = View.VISIBLE
                        viewHolder.tag.setBackgroundColor(
                            ContextColors.getColor(this.context, segment.tag.colorResId)
                        )
                        viewHolder.tag.setText(this@AddOrEditBuildFragment.getString(titleRes))
                    } else {
                        viewHolder.tag.visibility = View.GONE
                    }
                    viewHolder.tag.visibility = View.GONE

                    // clear items
                    viewHolder.items.removeAllViews()
                    // The segment is stored on the row's root view, so code that is given only the
                    // view can reach its segment.
                    viewHolder.rootView.tag = segment
                    val itemCount = segment.items.size
                    var count = 0
                    for (item in segment.items) {
                        count++
                        val id = item.toInt()
                        val params =
                            LinearLayout.LayoutParams(itemSize, itemSize)
                        params.weight = 1f
                        params.rightMargin = margin
                        // Every icon gets a 2dp right margin except the last, so the row has no
                        // trailing gap. Weight 1 spreads the icons evenly across the row.
                        if (count == itemCount) {
                            // if we're the last item, remove the margin
                            params.rightMargin = 0
                        }
                        val iv = SquareImageView(context)
                        iv.maxHeight = itemSize
                        iv.maxWidth = itemSize
                        val itemInfo = itemLibrary.getItem(id)

                        UiUtils.loadImage(iv, itemInfo, LoadableIconInitializer(1))
                        iv.setBackgroundResource(R.drawable.bg_build_item_slot)
                        iv.layoutParams = params
                        // Each icon's tag holds its item id.
                        iv.tag = id
                        viewHolder.items.addView(iv)
                    }

                    val description = segment.description
                    if (description?.isNotEmpty() == true) {
                        viewHolder.desc.visibility = View.VISIBLE
                        viewHolder.desc.text = description
                    } else {
                        viewHolder.desc.visibility = View.GONE
                    }

                    // the descriptions are always hidden
                    viewHolder.desc.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    /**
     * Holds the title text of a header row.
     */
    class TitleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<View>(R.id.title) as TextView
    }

    /**
     * Holds the tag label, the row of item icons and the description of an item segment row.
     */
    class BuildSegmentViewHolder(val rootView: View) :
        RecyclerView.ViewHolder(
            rootView
        ) {
        val tag: TextView = rootView.findViewById<View>(R.id.tag) as TextView
        val items: ViewGroup = rootView.findViewById<View>(R.id.items) as ViewGroup
        val desc: TextView = rootView.findViewById<View>(R.id.desc) as TextView

    }

    companion object {
        /**
         * This key is where the saved entry is written in the previous back stack entry's
         * saved-state handle.
         */
        const val RESULT_BC_ENTRY = "bc_entry"

        /**
         * This has the same value as the literal "build" key used in onCreate and
         * onSaveInstanceState.
         */
        private const val SIS_BUILD = "build"
        private const val SIS_IS_DIRTY = "is_dirty"

        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2

        /**
         * Perk lists are padded to PERK_SIZE + 1 slots, indices 0 to 12.
         */
        private const val PERK_SIZE = 12


        /**
         * Stores the type on the fragment, returns every build type icon to darkColor, then tints
         * the chosen view with the theme accent, so exactly one icon stands out.
         */
        fun selectBuildType(
            buildType: BuildConcentrate.BuildType,
            fragment: AddOrEditBuildFragment,
            v: SquareImageView,
            context: Context,
            darkColor: Int
        ) {
            fragment.buildType = buildType
            fragment.buildTypeToView.values.forEach {
                it.imageTintList = ColorStateList.valueOf(darkColor)
            }
            v.imageTintList = ColorStateList.valueOf(ContextColors.resolveThemeColor(context, R.attr.colorAccent))
        }

        /**
         * onSummonerPicked compares only against SUM2_TAG. Any other tag, this one included, fills
         * slot 0.
         */
        private const val SUM1_TAG = "sum1"
        private const val SUM2_TAG = "sum2"

        const val REQUEST_KEY = "add_or_edit_build_fragment_request"

        private const val TAG = "AddOrEditBuildFragment"
    }
}
