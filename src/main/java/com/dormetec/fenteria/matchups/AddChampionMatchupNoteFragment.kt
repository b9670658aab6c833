/*
 * Lets the user pick an opposing champion from a horizontal, searchable list and write, rate, save
 * or delete a matchup note for that opponent, stored in a CustomChampionData that belongs to
 * championId. onCreate reads the navigation arguments. onViewCreated wires the views and waits for
 * the library to load, then populateChampions fills ChampionsAdapter. Tapping a champion runs
 * selectChampion and then showNote, and the note cards open the editor through clearNote or
 * loadNote. Saving and deleting happen through the menu or through ArgsFragment dialogs that
 * report back by tag, and both write the whole data object through dbHelper. selectedChampionId,
 * inEditMode and isDirty are shared across all these paths, and editOnlyMode opens the editor at
 * once and navigates up once the edit is saved, deleted or discarded.
 */
package com.dormetec.fenteria.matchups

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import androidx.core.view.MenuProvider
import androidx.viewbinding.ViewBindings
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import databinding.AddChampionMatchupNoteBinding
import base.BackPressHandler
import app.ui.binding.ChampionImageBinding
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import app.build.ui.FavoritesStore
import app.util3.MathUtils
import fragments.FragmentShower
import app.ui3.DensityUtils
import app.ui3.VisibilityHelper
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject

/**
 * Implements BackPressHandler so a back press first closes the editor or clears the search, and
 * DialogCallback to receive the results of the ArgsFragment confirmation dialogs, which are told
 * apart by their transaction tag.
 */
@AndroidEntryPoint
class AddChampionMatchupNoteFragment : Hilt_AddChampionMatchupNoteFragment<AddChampionMatchupNoteBinding>(), BackPressHandler, DialogCallback {

    /**
     * Supplies championId (the owner of the notes), the customChampionData to edit and
     * vsChampionId, the opponent to open directly.
     */
    private val args: AddChampionMatchupNoteFragmentArgs by navArgs()

    @Inject
    lateinit var libraryManager: LibraryManager

    @Inject
    lateinit var favouritesManager: FavoritesStore

    @Inject
    lateinit var championLibrary: ChampionRepository

    @Inject
    lateinit var dbHelper: CustomUserDataDbHelper

    private lateinit var tipEditorController: VisibilityHelper

    /**
     * True when the screen was opened for one specific opponent: the editor opens immediately, and
     * finishing an edit navigates up instead of staying on the list.
     */
    private var editOnlyMode: Boolean = false
    /**
     * Controls whether the save and delete menu items are visible.
     */
    private var inEditMode : Boolean = false
    /**
     * Set by every text change in the note editor, including programmatic setText calls, so each
     * setText below is followed by resetting this flag to false.
     */
    private var isDirty: Boolean = false
    private var championId: Int = 0
    /**
     * -1 means no opponent is selected; clearNote does nothing while this is negative.
     */
    private var selectedChampionId: Int = -1

    /**
     * Notes are keyed by opponent id and changed in place, and the whole object is written back on
     * each save or delete.
     */
    private lateinit var customChampionData: CustomChampionData

    /**
     * Both stay null until the menu is inflated, and updateMenuItems does nothing until then.
     */
    private var saveItem: MenuItem? = null
    private var deleteItem: MenuItem? = null

    private lateinit var adapter: ChampionsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        championId = args.championId
        // Falls back to empty data when no notes were passed in.
        customChampionData = args.customChampionData ?: CustomChampionData()
        selectedChampionId = args.vsChampionId
        // A vsChampionId of 0 or below means the user chooses the opponent from the list.
        editOnlyMode = args.vsChampionId > 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_add_champion_matchup_note, container, false)

        // Looks up each required view by id and throws with the resource name when the layout
        // lacks it, so a layout mismatch fails here rather than later in use.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val addNoteCard: MaterialCardView = requireChild(R.id.matchup_add_note_card)
        val focusHolder: EditText = requireChild(R.id.matchup_focus_holder)
        val loadingView: LoadingView = requireChild(R.id.bans_loading_view)
        val hintLayout: FrameLayout = requireChild(R.id.matchup_hint_layout)
        val hintText: TextView = requireChild(R.id.matchup_hint_text)
        val noteCard: MaterialCardView = requireChild(R.id.matchup_note_card)
        val noteEditText: EditText = requireChild(R.id.matchup_note_edit_text)
        val saveNoteButton: FrameLayout = requireChild(R.id.matchup_save_note_button)
        val noteTextView: TextView = requireChild(R.id.matchup_note_text_view)
        val ratingSeekBar: SeekBar = requireChild(R.id.matchup_rating_seek_bar)
        val championList: RecyclerView = requireChild(R.id.recycler_view)
        val searchEditText: EditText = requireChild(R.id.matchup_search_edit_text)
        val ratingText: TextView = requireChild(R.id.matchup_rating_text)
        val noteEditorLayout: LinearLayout = requireChild(R.id.matchup_note_editor_layout)

        // The binding must be set before returning, because binding.root is read from it.
        setBinding(AddChampionMatchupNoteBinding(
            root as FrameLayout, addNoteCard, focusHolder, loadingView, hintLayout, hintText, noteCard,
            noteEditText, saveNoteButton, noteTextView, ratingSeekBar, championList, searchEditText,
            ratingText, noteEditorLayout
        ))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: throw RuntimeException("Context is null in onViewCreated")
        (activity as? MainActivity)?.showMessage(R.string.matchup_note_saved_locally, true)
        binding.hintLayout.visibility = View.VISIBLE
        binding.hintText.setText(R.string.matchup_pick_a_champion)
        // Clicks on a champion item are forwarded to selectChampion together with the adapter and
        // the clicked view.
        adapter = ChampionsAdapter(context as ContextWrapper, childFragmentManager, favouritesManager) { championsAdapter, itemView, id ->
            selectChampion(championsAdapter, itemView, id)
        }
        binding.championList.adapter = adapter
        binding.championList.setHasFixedSize(true)
        // CenterLayoutManager makes smoothScrollToPosition bring the selected champion to the
        // middle of the strip.
        binding.championList.layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Re-filters on every edit; setFilter returns early when the lowercased text is
                // unchanged.
                adapter.setFilter(editable.toString())
            }
        })

        binding.loadingView.showLoading()
        // populateChampions runs once the library is loaded, and it checks isAdded because the
        // fragment may be detached by then.
        libraryManager.loadAllIfNeeded(false) { populateChampions() }

        // enterEditMode and exitEditMode show and hide the editor through this helper.
        tipEditorController = VisibilityHelper(binding.noteEditorLayout)
        binding.saveNoteButton.setOnClickListener { saveNote() }
        binding.noteEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                isDirty = true
            }
        })
        // The add card is shown when the opponent has no note; tapping it starts a blank note. The
        // note card loads the existing note into the editor.
        binding.addNoteCard.setOnClickListener { clearNote() }
        binding.noteCard.setOnClickListener { loadNote() }

        // Progress 0 means no rating, and 1 to 5 map to ratings 0, 0.25, 0.5, 0.75 and 1.0. For
        // example, progress 3 gives (3 - 1) / 4 = 0.5.
        binding.ratingSeekBar.max = 5
        binding.ratingSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label is rebuilt from the current progress whether the change comes from the
            // user or from code.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this@AddChampionMatchupNoteFragment.context?.let {
                    binding.ratingText.text = Matchup.formatRating(it, matchupRating)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Preloads the stored rating for the opponent passed in the arguments; with no preselected
        // opponent the lookup uses -1.
        val championData = customChampionData.getNoteForChampion(selectedChampionId)
        if(championData != null){
            // Progress 0 means "no rating", otherwise progress = rating * 4 + 1
            if(championData.rating < 0) binding.ratingSeekBar.progress = 0
            else binding.ratingSeekBar.progress = (championData.rating * 4 + 1).toInt()
        }
        // Set explicitly because the listener does not run when progress stays at its initial 0,
        // as happens when there is no stored note.
        this.context?.let {
            binding.ratingText.text = Matchup.formatRating(it, matchupRating)
        }
        if(editOnlyMode) {
            if(championData != null) {
                binding.noteEditText.setText(championData.notes)
                // setText just marked the editor dirty, so the loaded note is not counted as an
                // unsaved change.
                isDirty = false
            }
            enterEditMode()
        }

        bindToolbarLifecycle(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_matchup_note, menu)
                saveItem = menu.findItem(R.id.menu_save)
                deleteItem = menu.findItem(R.id.menu_delete)
                // Applies the current edit state to the new items, since edit-only mode may
                // already have entered editing before the menu existed.
                updateMenuItems()
            }
            override fun onPrepareMenu(menu: Menu) {}
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_save -> {
                        saveNote()
                        return true
                    }
                    // Deletion asks for confirmation first. The result comes back through
                    // onDialogPositiveClick or onDialogNegativeClick with the tag "delete", which
                    // must match those when branches.
                    R.id.menu_delete -> {
                        val arguments = Bundle()
                        arguments.putInt("message", R.string.matchup_delete_note_question)
                        arguments.putInt("positive_text", R.string.delete)
                        arguments.putInt("negative_text", R.string.cancel_text)
                        val dialog = ArgsFragment()
                        dialog.arguments = arguments
                        childFragmentManager.beginTransaction()
                            .add(dialog, "delete")
                            .commitAllowingStateLoss()
                        return true
                    }
                }
                // Returns false for items this provider does not handle.
                return false
            }
            override fun onMenuClosed(menu: Menu) {}
        })
    }

    /**
     * Highlights the tapped champion, centres it, hides the keyboard and takes focus away from the
     * search field. Only a change of opponent closes the editor and refreshes the note cards, so
     * tapping the selected champion again leaves an open edit as it is.
     */
    fun selectChampion(adapter: ChampionsAdapter, container: View, id: Int){
        if(!isAdded) return

        adapter.setSelectedChampion(id)
        // getItemIndex can return NO_POSITION, and CenterLayoutManager ignores that value.
        binding.championList.smoothScrollToPosition(adapter.getItemIndex(id))

        DensityUtils.hideKeyboard(activity)
        container.requestFocus()
        container.requestFocusFromTouch()

        if(selectedChampionId != id){
            selectedChampionId = id
            if(inEditMode) exitEditMode()
            showNote()
        }
    }

    /**
     * Starts a blank note but keeps the seek bar's current rating.
     */
    fun clearNote(){
        if(selectedChampionId < 0) return
        binding.noteEditText.setText("")
        isDirty = false
        enterEditMode()
    }

    /**
     * Enters the editor only when the selected opponent has a stored note; otherwise the tap does
     * nothing.
     */
    fun loadNote(){
        val championData = customChampionData.getNoteForChampion(selectedChampionId)
        if(championData != null){
            if(championData.rating < 0) binding.ratingSeekBar.progress = 0
            else binding.ratingSeekBar.progress = (championData.rating * 4 + 1).toInt()
            binding.noteEditText.setText(championData.notes)
            isDirty = false
            enterEditMode()
        }
    }

    fun populateChampions() {
        if(!isAdded) return

        // Switches the loading view's animation quality once the data is ready.
        LoadingView.applyAnimationQuality(binding.loadingView, 3)
        adapter.setChampions(championLibrary.getChampions())
        // The padding is read at bind time. It is converted from 8dp to pixels, and the first and
        // last items get double the outer padding.
        adapter.setItemPadding(DensityUtils.dpToPx(8f).toInt())
    }

    /**
     * The inverse of the seek bar encoding: progress 0 gives -1.0 (no rating), and progress 5
     * gives (5 - 1) / 4 = 1.0.
     */
    val matchupRating: Double
        get() = if(binding.ratingSeekBar.progress == 0) -1.0
        else (binding.ratingSeekBar.progress - 1) / 4.0

    /**
     * Hides the editor without clearing its text; callers that discard or save clear it
     * themselves.
     */
    fun exitEditMode(){
        inEditMode = false
        updateMenuItems()
        tipEditorController.hide(true)
    }

    /**
     * Shows the add card or the note card, depending on whether customChampionData holds a note
     * for the selected opponent, and hides the initial hint.
     */
    fun showNote(){
        val championData = customChampionData.getNoteForChampion(selectedChampionId)

        binding.hintLayout.visibility = View.GONE
        if(championData == null) {
            binding.addNoteCard.visibility = View.VISIBLE
            binding.noteCard.visibility = View.GONE
        }else{
            binding.addNoteCard.visibility = View.GONE
            binding.noteCard.visibility = View.VISIBLE
            binding.noteTextView.text = championData.notes
            binding.noteTextView.movementMethod = null
        }
    }

    /**
     * Stores the editor text and the current rating under the selected opponent, then persists the
     * whole data object for championId asynchronously with an empty completion.
     */
    fun saveNote(){
        // Returns without saving when the fragment has no activity.
        val activity = activity ?: return
        customChampionData.putChampionSpecificNote(selectedChampionId, CustomChampionData.ChampionSpecificNote(selectedChampionId, binding.noteEditText.text.toString(), matchupRating))
        dbHelper.saveChampionDataAsync(championId, customChampionData) {}
        // The editor is cleared before showNote, which reads the note from customChampionData and
        // not from the editor.
        binding.noteEditText.setText("")
        isDirty = false
        showNote()
        DensityUtils.hideKeyboard(activity)
        exitEditMode()
        if(editOnlyMode){
            findNavController().navigateUp()
        }
    }

    /**
     * Focus is requested in a posted runnable so it runs after the editor has been made visible.
     */
    fun enterEditMode(){
        inEditMode = true
        updateMenuItems()
        tipEditorController.show(true)

        binding.noteEditText.post { binding.noteEditText.requestFocus() }
    }

    /**
     * Save and delete are shown only while editing.
     */
    fun updateMenuItems() {
        if(saveItem == null) return

        val visible = inEditMode
        saveItem?.isVisible = visible
        deleteItem?.isVisible = visible
    }

    /**
     * "discard_changes" throws away the edit and closes the editor, navigating up in edit-only
     * mode. A negative click on "delete" cancels, so the note is kept.
     */
    override fun onDialogNegativeClick(dialog: ArgsFragment, tag: String?) {
        when(tag){
            "discard_changes" -> {
                binding.noteEditText.setText("")
                isDirty = false
                exitEditMode()
                if(editOnlyMode){
                    findNavController().navigateUp()
                }
            }
            "delete" -> {

            }
        }
    }

    /**
     * Checks three cases in order: the editor is fully shown (alpha at least 0.99, so not
     * mid-animation), then the search field holds text, and otherwise the press is not handled
     * here.
     */
    override fun onBackPressed(): Boolean {
        if(binding.noteEditorLayout.visibility == View.VISIBLE && binding.noteEditorLayout.alpha >= 0.99f){
            // With unsaved text, a dialog asks whether to keep or discard it, and the press is
            // consumed.
            if(isDirty) {
                val arguments = Bundle()
                arguments.putInt("message", R.string.matchup_unsaved_changes)
                arguments.putInt("positive_text", android.R.string.ok)
                arguments.putInt("negative_text", R.string.discard)
                val dialog = ArgsFragment()
                dialog.arguments = arguments
                childFragmentManager.beginTransaction()
                    .add(dialog, "discard_changes")
                    .commitAllowingStateLoss()
                return true
            }else {
                DensityUtils.hideKeyboard(activity)
                // The focus holder takes focus so that neither the editor nor the search field
                // keeps it.
                binding.focusHolder.requestFocus()
                binding.focusHolder.requestFocusFromTouch()
                exitEditMode()
                // In edit-only mode this returns false, the same value returned when nothing here
                // handles the press.
                return !editOnlyMode
            }
        }else if(binding.searchEditText.text.toString().isNotEmpty()){
            // The first back press clears the search instead of leaving.
            binding.searchEditText.setText("")
            return true
        }
        return false
    }

    /**
     * "discard_changes" here saves the edit, and "delete" removes the note after confirmation.
     */
    override fun onDialogPositiveClick(dialog: ArgsFragment, tag: String?) {
        when(tag){
            "discard_changes" -> {
                // The positive button of the discard dialog saves the edit. The negative button,
                // handled in onDialogNegativeClick, discards it.
                saveNote()
            }
            "delete" -> {
                val activity = activity ?: return

                // Removes the note and persists the whole data object, then refreshes the cards
                // the same way saveNote does.
                customChampionData.removeNoteForChampion(selectedChampionId)
                dbHelper.saveChampionDataAsync(championId, customChampionData) {}
                binding.noteEditText.setText("")
                isDirty = false
                showNote()
                DensityUtils.hideKeyboard(activity)
                exitEditMode()
                if(editOnlyMode){
                    findNavController().navigateUp()
                }
            }
        }
    }

    override fun onDialogDismissed(dialog: ArgsFragment, tag: String?) {
        // Dismissing is delegated to MathUtils for every dialog tag.
        MathUtils.dismiss(dialog)
    }

    /**
     * Smooth scrolls that centre the target item instead of stopping as soon as it becomes
     * visible.
     */
    class CenterLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            // Invalid positions, such as an id that is filtered out, are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            val context = recyclerView.context
            val smoothScroller = CenterSmoothScroller(context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        // Scrolls so that the target item ends up centered
        class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
            /**
             * Returns the offset between the centre of the box and the centre of the view,
             * ignoring snapPreference. For a box of 0 to 1000 and a view at 100 to 300, this is
             * 500 - 200 = 300.
             */
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
            }

            /**
             * 100 ms per inch: at a densityDpi of 480, each pixel takes about 0.21 ms.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }

            companion object {
                private const val MILLISECONDS_PER_INCH = 100f
            }
        }
    }

    /**
     * allItems holds every champion, and items holds the filtered subset sorted by name. A tap
     * passes the adapter, the view and the champion id from the view tag to callback, and a long
     * press opens the champion page.
     */
    class ChampionsAdapter(
        contextWrapper: ContextWrapper,
        private val fragmentManager: FragmentManager?,
        private val favouriteManager: FavoritesStore,
        private val callback: (ChampionsAdapter, View, Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val allItems = ArrayList<ChampionInfo2>()
        /**
         * Items are sorted by name and identified by id. A row is rebound only when its rank or
         * free flag differs, and SortedListAdapterCallback turns each list change into the
         * matching adapter notification.
         */
        private val items = SortedList(
            ChampionInfo2::class.java,
            object : SortedListAdapterCallback<ChampionInfo2>(this) {
                override fun compare(o1: ChampionInfo2, o2: ChampionInfo2): Int {
                    val lhs = o1
                    val rhs = o2
                    return lhs.name.compareTo(rhs.name)
                }
                override fun areContentsTheSame(oldItem: ChampionInfo2, newItem: ChampionInfo2): Boolean {
                    val oldChampion = oldItem
                    val newChampion = newItem
                    return oldChampion.rank == newChampion.rank && oldChampion.free == newChampion.free
                }
                override fun areItemsTheSame(item1: ChampionInfo2, item2: ChampionInfo2): Boolean {
                    val champion1 = item1
                    val champion2 = item2
                    return champion1.id == champion2.id
                }
            }
        )
        private val allIndices = SparseIntArray()
        /**
         * Maps a champion id to its item so getItemIndex can find that item in the sorted list.
         */
        private val championInfoDic = SparseArray<ChampionInfo2>()

        private var onItemChangeListener: OnItemsChangeListener? = null
        private val inflater = LayoutInflater.from(contextWrapper)

        private var itemPadding = 0

        /**
         * Stored lowercased; it stays null until the first setFilter call.
         */
        private var filter: String? = null

        private var selectedChampionId = -1

        init {
            // Starts with no champions until setChampions receives the library's list.
            setChampions(null)
        }

        /**
         * Reads the champion id from the view tag set in onBindViewHolder and shows an
         * EncyclopediaFragment as a dialog. It returns false when there is no fragment manager, so
         * the long press is not consumed.
         */
        fun openChampionPage(view: View): Boolean {
            return fragmentManager?.let {
                val id = view.tag as Int
                val type = EncyclopediaFragment.PageType.Champion
                val fragment = EncyclopediaFragment()
                val arguments = Bundle()
                arguments.putInt("id", id)
                // The page type is stored as a Parcelable or a Serializable, depending on which
                // interface the enum implements.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    arguments.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    arguments.putSerializable("type", type)
                }
                arguments.putString("hint", null)
                arguments.putBoolean("isDialog", true)
                fragment.arguments = arguments
                it.beginTransaction()
                    .add(fragment, "asdf")
                    .commitAllowingStateLoss()
                true
            } ?: false
        }

        override fun getItemCount(): Int {
            return items.size()
        }

        fun setFilter(filter: String) {
            // Compares against the stored lowercase value, so typing only a change of case does
            // not re-filter.
            if (filter.lowercase(Locale.US) == this.filter) return

            this.filter = filter.lowercase(Locale.US)

            applyFilter()
        }

        /**
         * An empty filter restores every champion. Otherwise each champion is added or removed
         * according to matchesSearch, called with the lowercased text; adding one already present
         * updates it rather than duplicating it, because the list matches items by id.
         */
        fun applyFilter() {
            val filter = filter

            if (filter.isNullOrEmpty()) {
                items.replaceAll(allItems)
            } else {
                for (item in allItems) {
                    if (item.matchesSearch(filter)) {
                        items.add(item)
                    } else {
                        items.remove(item)
                    }
                }
            }
        }

        /**
         * Replaces the full list and rebuilds the id lookups; passing null leaves the list empty.
         */
        fun setChampions(items: List<ChampionInfo2>?) {
            allItems.clear()
            championInfoDic.clear()

            if (items != null) {
                allItems.addAll(items)
            }

            var index = 0
            for (item in allItems) {
                // Maps each champion id to its position in allItems. No lookup reads this at
                // present.
                allIndices.put(item.id, index)
                championInfoDic.put(item.id, item)
                index++
            }

            // Reapplies the current filter so the new list shows only matching champions.
            applyFilter()
        }

        /**
         * Returns the position in the sorted, filtered list, which can differ from the position in
         * allItems. An id that is not shown gives -1, the same value as NO_POSITION.
         */
        fun getItemIndex(id: Int): Int {
            return if (filter.isNullOrEmpty()) {
                // An unknown id maps to NO_POSITION here. The result is a position in the sorted
                // list.
                championInfoDic[id]?.let { items.indexOf(it) } ?: RecyclerView.NO_POSITION
            } else {
                // Sorted list lookup (SortedList.indexOf also covers the old data while a batch
                // update is running)
                val item = championInfoDic[id]
                items.indexOf(item)
            }
        }

        fun setItemPadding(itemPadding: Int) {
            this.itemPadding = itemPadding
        }

        /**
         * Ids of 0 or below count as no selection. Both the previous and the new position are
         * refreshed so their dimmed state updates; positions that are not shown are skipped.
         */
        fun setSelectedChampion(championId: Int) {
            val oldChampionIndex = if (selectedChampionId > 0) getItemIndex(selectedChampionId) else -1

            selectedChampionId = championId

            val newChampionIndex = if (championId > 0) getItemIndex(championId) else -1

            if(oldChampionIndex != -1)
                this.notifyItemChanged(oldChampionIndex)
            if(newChampionIndex != -1)
                this.notifyItemChanged(newChampionIndex)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as ChampionViewHolder
            val cInfo = items.get(position)

            // The outer edges get double padding. With only one item, position 0 wins, so only its
            // left side is doubled.
            if (position == 0) {
                holder.itemView.setPadding(2 * itemPadding, itemPadding, itemPadding, itemPadding)
            } else if (position == items.size() - 1) {
                holder.itemView.setPadding(itemPadding, itemPadding, 2 * itemPadding, itemPadding)
            } else {
                holder.itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
            }

            // Champions other than the selected one are drawn at half opacity.
            if(selectedChampionId != cInfo.id)
                holder.binding.championImage.alpha = 0.5f
            else
                holder.binding.championImage.alpha = 1f

            FragmentShower.loadIcon(holder.binding.championImage, cInfo) {}
            holder.binding.nameView.text = cInfo.name

            // The tap and long-press listeners read this tag when they fire, so a recycled view
            // always reports the champion it currently shows.
            holder.binding.root.tag = cInfo.id
            holder.binding.championImage.isFavorite = favouriteManager.isFavorite(cInfo.id)
            holder.binding.championImage.setFree(cInfo.free)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = inflater.inflate(R.layout.matchup_champion_item, parent, false)

            fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

            val championImage: ChampionImageView = requireChild(R.id.iv_champion)
            val nameView: TextView = requireChild(R.id.pick_rate)
            val layout = root as LinearLayout
            val holder = ChampionViewHolder(ChampionImageBinding(layout, championImage, nameView))
            // The listeners are attached once per view and pass the id held in the tag at the time
            // of the tap.
            layout.setOnClickListener { callback(this, it, it.tag as Int) }
            layout.setOnLongClickListener { openChampionPage(it) }
            return holder
        }

        class ChampionViewHolder(val binding: ChampionImageBinding) : RecyclerView.ViewHolder(binding.root)
    }

    interface OnItemsChangeListener

    companion object {
        private const val TAG = "AddChampionMatchupNoteFragment"
    }
}
