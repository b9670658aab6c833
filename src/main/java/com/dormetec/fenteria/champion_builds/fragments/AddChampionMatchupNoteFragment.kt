/*
 * Lets the user pick an opposing champion from a horizontal, name-sorted, searchable strip, then
 * read, write or delete a free-text matchup note about that opponent for the champion named in the
 * arguments. Notes live in the CustomChampionData taken from the arguments: a save or a delete
 * edits its championSpecificNotes list in place and then writes the whole object back through
 * CustomUserDataDbHelper. Tapping a strip item sets vsChampionId, moves the highlight in
 * NoteAdapter and refreshes the note panel, which shows either an add button or the rendered note.
 * The editor panel is shown and hidden through an animation controller, and its state drives the
 * save and delete menu items and the back-press handling. With edit_tip set, the editor opens at
 * once, and saving, deleting or discarding also calls b() on the activity's fragment manager.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.util.SortedList
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.util.SortedListAdapterCallback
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
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dormetec.fenteria.Ownership
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import base.BackPressHandler
import com.dormetec.fenteria.activity.abs.BaseFragment
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.dialog.ConfirmationDialog
import com.dormetec.fenteria.encyclopedia.ChampionQuickViewFragment
import com.dormetec.fenteria.library.ChampionInfo
import com.dormetec.fenteria.library.ChampionRepository
import com.dormetec.fenteria.library.DataManager
import com.dormetec.fenteria.util.AnimationUtils
import com.dormetec.fenteria.util.AssertUtils
import com.dormetec.fenteria.util.ImageLoader
import com.dormetec.fenteria.util.UiUtils
import com.dormetec.fenteria.util.WebsiteLoadingHelper
import com.dormetec.fenteria.view.CircleImageView
import rich.text.view.RichText
import java.util.ArrayList

/**
 * Acts as the ConfirmationDialog listener for the save-or-discard and delete prompts, which it
 * tells apart by tag, and as a BackPressHandler so that back first closes the editor or clears the
 * search.
 */
class AddChampionMatchupNoteFragment : BaseFragment(), ConfirmationDialog.Listener, BackPressHandler {
    companion object {
        private val TAG = "AddChampionMatchupNoteFragment"
    }

    /**
     * Covers the screen while DataManager is still loading, so the strip is not filled with an
     * empty repository.
     */
    private lateinit var websiteLoadingHelper: WebsiteLoadingHelper
    /**
     * Controls the noteEditor panel; only showEditor and hideEditor drive it.
     */
    private lateinit var noteEditorController: AnimationUtils.AnimationController

    private lateinit var adapter: NoteAdapter

    /**
     * Key under which customChampionData is written back on save and delete.
     */
    private var championId: Int = 0

    /**
     * Mutated in place by saveNote and the delete confirmation, then persisted as a whole.
     */
    private lateinit var customChampionData: CustomChampionData

    /**
     * When true, the editor opens in onViewCreated and finishing an edit leaves the screen.
     */
    private var editTip = false

    /**
     * Set by any change to the note text, including programmatic setText; it decides whether back
     * asks to save.
     */
    private var hasUnsavedChanges = false
    /**
     * Mirrors the editor state for updateMenuVisibility and the strip callback.
     */
    private var editorVisible = false

    /**
     * Null until onCreateOptionsMenu runs; updateMenuVisibility returns early until then.
     */
    private var saveMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    private val dataManager: DataManager
    private val repository: ChampionRepository
    private val userDataDbHelper: CustomUserDataDbHelper

    init {
        dataManager = DataManager.getInstance()
        repository = dataManager.championRepository
        userDataDbHelper = dataManager.customUserDataDbHelper
    }

    /**
     * Champion id of the selected opponent, with -1 meaning none. Note lookup, saving and deleting
     * all key on this value.
     */
    private var vsChampionId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment cannot work without arguments, so their absence fails fast here.
        championId = (arguments ?: throw RuntimeException("ChampionId null")).getInt("champion_id")
        // An empty CustomChampionData stands in when none was passed, so lookups simply find no
        // note.
        customChampionData = arguments?.getParcelable<CustomChampionData>("custom_champion_data") ?: CustomChampionData()

        vsChampionId = arguments?.getInt("vs_champion_id") ?: vsChampionId

        editTip = arguments?.getBoolean("edit_tip", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Without this call onCreateOptionsMenu is never invoked and the save and delete items
        // never appear.
        setHasOptionsMenu(true)

        setRootView(inflater.inflate(R.layout.fragment_add_champion_matchup_note, container, false))
        return getRootView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context ?: throw RuntimeException("Context is null in onViewCreated")

        (activity as? MainActivity)?.apply {
            setToolbarTitle(R.string.match_up_notes, true)
        }

        // The click listener does nothing, so tapping the loading view has no effect.
        websiteLoadingHelper = WebsiteLoadingHelper(rootView, View.OnClickListener { })

        // Until an opponent is picked, only the prompt message is visible; refreshNoteView hides
        // it after the first pick.
        requireView().findViewById<FrameLayout>(R.id.messageContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.messageText).setText(R.string.select_a_champion)

        // The item click passes the champion id that onBindViewHolder stored in the view's tag, so
        // the third argument is an id and not an adapter index.
        adapter = NoteAdapter(context, fragmentManager,
                listener@ { noteAdapter: NoteAdapter, itemView: View, position: Int ->
                    if (!isAdded) return@listener

                    // selectedPosition still holds the previous id here; getPosition turns it into
                    // a list index, or -1 if that champion is filtered out.
                    val oldPosition = if (noteAdapter.selectedPosition > 0)
                        noteAdapter.getPosition(noteAdapter.selectedPosition)
                    else -1
                    noteAdapter.selectedPosition = position
                    val newPosition = if (noteAdapter.selectedPosition > 0)
                        noteAdapter.getPosition(noteAdapter.selectedPosition)
                    else -1

                    // Both rows are rebound so that the old one dims to 0.5 alpha and the new one
                    // returns to full alpha.
                    if (oldPosition != -1) noteAdapter.notifyItemChanged(oldPosition)
                    if (newPosition != -1) noteAdapter.notifyItemChanged(newPosition)

                    // Scrolls through CenterLayoutManager, so the chosen item glides to the middle
                    // of the strip.
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                            .smoothScrollToPosition(noteAdapter.getPosition(position))
                    UiUtils.hideKeyboard(activity)

                    // Takes focus away from the search field and the editor after the keyboard is
                    // hidden.
                    itemView.requestFocus()
                    itemView.requestFocusFromTouch()

                    // Tapping the already selected opponent leaves the editor and the note panel
                    // untouched.
                    if (vsChampionId != position) {
                        vsChampionId = position
                        if (editorVisible) hideEditor()
                        refreshNoteView()
                    }
                })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The list is rebuilt when new items arrive, so its own size never depends on the adapter
        // contents.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)

        requireView().findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Filters on every edit; setFilterText skips the work when the lowercased text has not
            // changed.
            override fun afterTextChanged(s: Editable) {
                adapter.setFilterText(s.toString())
            }
        })

        websiteLoadingHelper.showLoading()
        // The callback may run after the fragment is gone, so it first checks isAdded before
        // touching views.
        dataManager.runWhenLoaded {
            if (!isAdded) return@runWhenLoaded

            websiteLoadingHelper.hideLoading()
            refreshAdapter()
        }

        // The controller is built before the click handlers below can call showEditor.
        noteEditorController = AnimationUtils.makeAnimationControllerFor(requireView().findViewById<LinearLayout>(R.id.noteEditor))

        // Tapping anywhere on the editor panel focuses the text field and opens the keyboard.
        requireView().findViewById<LinearLayout>(R.id.noteEditor).setOnClickListener { _ ->
            if (!isAdded) return@setOnClickListener

            val activity = activity ?: return@setOnClickListener

            requireView().findViewById<EditText>(R.id.noteEditText).requestFocus()
            // Posted so that it runs after the focus change; the cursor is then put at the end of
            // the existing text.
            requireView().findViewById<EditText>(R.id.noteEditText).post {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                    toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                }

                requireView().findViewById<EditText>(R.id.noteEditText)
                        .setSelection(requireView().findViewById<EditText>(R.id.noteEditText).text.length)
            }
        }

        // This watcher fires for setText too, which is why callers that load text reset
        // hasUnsavedChanges straight afterwards.
        requireView().findViewById<EditText>(R.id.noteEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                hasUnsavedChanges = true
            }
        })

        // Does nothing until an opponent is selected.
        requireView().findViewById<FrameLayout>(R.id.addNoteButton).setOnClickListener listener@{ _ ->
            if (vsChampionId < 0) return@listener

            requireView().findViewById<EditText>(R.id.noteEditText).setText("")

            // Reset after setText, because the watcher above has just set the flag.
            hasUnsavedChanges = false
            showEditor()
        }

        // Opens the existing note for editing; clicks do nothing if the opponent has no note.
        requireView().findViewById<FrameLayout>(R.id.noteContainer).setOnClickListener listener@{ _ ->
            val notes = findNoteForVsChampion() ?: return@listener

            requireView().findViewById<EditText>(R.id.noteEditText).setText(notes.notes)

            hasUnsavedChanges = false
            showEditor()
        }

        // Opens the editor at once, prefilled with the current note when one exists.
        if (editTip) {
            val note = findNoteForVsChampion()
            if (note != null) {
                requireView().findViewById<EditText>(R.id.noteEditText).setText(note.notes)
            }

            showEditor()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.add_champion_matchup_note_fragment, menu)

        saveMenuItem = menu?.findItem(R.id.save)
        deleteMenuItem = menu?.findItem(R.id.delete)

        // Applies an editor state that may already have been set in onViewCreated before the menu
        // existed.
        updateMenuVisibility()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.save -> {
                saveNote()
                return true
            }
            R.id.delete -> {
                // The actual removal happens in onDialogPositive when the "delete" tag comes back.
                ConfirmationDialog.Builder().message(R.string.warn_delete_note)
                        .positiveButton(R.string.delete)
                        .negativeButton(R.string.do_not)
                        .show(this, "delete")

                return true
            }
            // The up arrow behaves like back: the editor or search is closed first, and b() is
            // called only if nothing consumed it.
            android.R.id.home -> {
                if (handleBackPress()) return true

                activity?.supportFragmentManager?.b()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The flag and the menu are updated before the animation starts, so the menu state already
     * matches the editor.
     */
    private fun showEditor() {
        editorVisible = true
        updateMenuVisibility()
        noteEditorController.show(true)

        // Posted so that focus and the keyboard request run once the panel is laid out; isAdded
        // guards a detached fragment.
        requireView().findViewById<EditText>(R.id.noteEditText).post {
            if (!isAdded) return@post
            requireView().findViewById<EditText>(R.id.noteEditText).requestFocus()

            val activity = activity

            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(requireView().findViewById(R.id.noteEditText), InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideEditor() {
        editorVisible = false
        updateMenuVisibility()
        noteEditorController.hide(true)
    }

    /**
     * The save and delete items are visible exactly while the editor is open.
     */
    private fun updateMenuVisibility() {
        if (saveMenuItem == null) return
        val showMenu = editorVisible
        saveMenuItem?.setVisible(showMenu)
        deleteMenuItem?.setVisible(showMenu)
    }

    /**
     * With no note for the opponent only the add button shows; with a note only the rendered note
     * shows.
     */
    private fun refreshNoteView() {
        val notes = findNoteForVsChampion() ?: run {
            requireView().findViewById<FrameLayout>(R.id.messageContainer).visibility = View.GONE

            requireView().findViewById<FrameLayout>(R.id.addNoteButton).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.noteContainer).visibility = View.GONE
            return
        }

        requireView().findViewById<FrameLayout>(R.id.messageContainer).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.addNoteButton).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.noteContainer).visibility = View.VISIBLE
        // The note text goes through RichText before display, not straight into the TextView.
        RichText.render(requireView().findViewById<TextView>(R.id.noteView), notes.notes)

        requireView().findViewById<TextView>(R.id.noteView).movementMethod = null
    }

    /**
     * Returns true when back was consumed here; it checks the open editor first, then a non-empty
     * search, and otherwise returns false.
     */
    override fun handleBackPress(): Boolean {
        // The editor counts as open only once it is visible and at least 0.99 alpha, so a back
        // press in the middle of an animation falls through to the search check.
        if (requireView().findViewById<LinearLayout>(R.id.noteEditor).visibility == View.VISIBLE &&
                requireView().findViewById<LinearLayout>(R.id.noteEditor).alpha >= 0.99f) {
            if (hasUnsavedChanges) {
                ConfirmationDialog.Builder().message(R.string.warn_save_changes)
                        .positiveButton(android.R.string.yes)
                        .negativeButton(R.string.discard)
                        .show(this, "discard_changes")
            } else {
                UiUtils.hideKeyboard(activity)

                requireView().findViewById<EditText>(R.id.dummy).requestFocus()
                requireView().findViewById<EditText>(R.id.dummy).requestFocusFromTouch()
                hideEditor()

                // In edit_tip mode, closing a clean editor returns false so that back also leaves
                // the screen.
                if (editTip) {
                    return false
                }
            }

            return true
        } else if (requireView().findViewById<EditText>(R.id.searchView).text.toString().isNotEmpty()) {
            requireView().findViewById<EditText>(R.id.searchView).setText("")

            return true
        }

        return false
    }

    /**
     * Resets the flag after setText for the same watcher reason as above.
     */
    private fun clearNoteText() {
        requireView().findViewById<EditText>(R.id.noteEditText).setText("")
        hasUnsavedChanges = false
    }

    /**
     * Replaces the opponent's note if one exists, otherwise appends it, then persists the data,
     * clears and closes the editor, and refreshes the panel.
     */
    private fun saveNote() {
        val activity = activity ?: return
        val data = customChampionData
        val note = CustomChampionData.ChampionSpecificNote(vsChampionId,
                requireView().findViewById<EditText>(R.id.noteEditText).text.toString())

        AssertUtils.assertTrue(vsChampionId == note.championId)

        // A negative index means no note for this opponent yet, so the note is appended.
        val i = data.indexOfNote(vsChampionId)

        if (i < 0) {
            data.championSpecificNotes.add(note)
        } else {
            data.championSpecificNotes[i] = note
        }

        // Writes the whole CustomChampionData for championId; the completion callback is empty.
        userDataDbHelper.updateCustomChampionData(championId, customChampionData) {}

        // The text is cleared before the refresh, so the hidden editor does not keep the old text.
        clearNoteText()
        refreshNoteView()
        UiUtils.hideKeyboard(activity)
        hideEditor()

        if (editTip) {
            activity.supportFragmentManager.b()
        }
    }

    /**
     * Linear scan that returns the first note whose championId equals vsChampionId, or null if
     * there is none.
     */
    private fun findNoteForVsChampion(): CustomChampionData.ChampionSpecificNote? {
        val data = customChampionData
        for (note in data.championSpecificNotes) {
            if (note.championId == vsChampionId) return note
        }
        return null
    }

    /**
     * For "discard_changes" the positive button means yes, save; for "delete" it removes the
     * opponent's note and persists the result.
     */
    override fun onDialogPositive(dialog: ConfirmationDialog, tag: String?) {
        when (tag) {
            "discard_changes" -> {
                saveNote()
            }
            "delete" -> {
                val activity = activity ?: return
                val data = customChampionData

                val i = data.indexOfNote(vsChampionId)

                // Deleting when there is no note still persists and resets the view.
                if (i != -1) {
                    data.championSpecificNotes.removeAt(i)
                }
                userDataDbHelper.updateCustomChampionData(championId, customChampionData) {}
                clearNoteText()
                refreshNoteView()
                UiUtils.hideKeyboard(activity)
                hideEditor()

                if (editTip) {
                    activity.supportFragmentManager.b()
                }
            }
        }
    }

    /**
     * For "discard_changes" the edit is thrown away; cancelling "delete" does nothing.
     */
    override fun onDialogNegative(dialog: ConfirmationDialog, tag: String?) {
        when (tag) {
            "discard_changes" -> {
                clearNoteText()
                hideEditor()

                if (editTip) {
                    activity?.supportFragmentManager?.b()
                }
            }
            "delete" -> {
            }
        }
    }

    /**
     * Called only after DataManager reports loaded. The padding is set in the same pass, so the
     * row binding that follows picks it up.
     */
    private fun refreshAdapter() {
        adapter.setItems(repository.getChampions())
        adapter.setPadding(UiUtils.dpToPx(8f).toInt())
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Holds every champion and shows a name-sorted, filtered view of them. Selection is tracked by
     * champion id, and each click is reported through callback.
     */
    private class NoteAdapter(context: Context,
                              private val fragmentManager: FragmentManager?,
                              private val callback: (NoteAdapter, View, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            /**
             * Looks up the child views once per inflated row.
             */
            private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                val itemRoot: View = itemView

                val imageView: CircleImageView = itemView.findViewById(R.id.image_view)
                val nameText: TextView = itemView.findViewById(R.id.name)

                val favIcon: View = itemView.findViewById(R.id.fav_icon)
                val favIconCircle: CircleImageView = itemView.findViewById(R.id.fav_icon_circle)
            }
        }

        /**
         * Unfiltered source list; sortedItems is always derived from it.
         */
        private val items = ArrayList<ChampionInfo>()
        /**
         * The SortedListAdapterCallback forwards inserts, removals and changes to this adapter.
         * Order is by name, identity is by id, and a row rebinds when version or isFree changes.
         */
        private val sortedItems = SortedList(ChampionInfo::class.java,
                object : SortedListAdapterCallback<ChampionInfo>(this) {
                    override fun compare(o1: ChampionInfo, o2: ChampionInfo): Int {
                        val s1 = o1.name
                        val s2 = o2.name
                        return s1.compareTo(s2)
                    }

                    override fun areContentsTheSame(item1: ChampionInfo, item2: ChampionInfo): Boolean {
                        return item1.version == item2.version &&
                                item1.isFree == item2.isFree
                    }

                    override fun areItemsTheSame(item1: ChampionInfo, item2: ChampionInfo): Boolean {
                        return item1.id == item2.id
                    }
                })

        private val positionById = SparseIntArray()
        /**
         * Maps id to champion so getPosition can locate an entry in sortedItems.
         */
        private val itemById = SparseArray<ChampionInfo>()

        private val inflater = LayoutInflater.from(context)

        private val selectedColor: Int
        private val greenColor: Int

        private val ownership: Ownership

        /**
         * 0 means no extra filtering; 1 keeps free champions, 2 owned ones, and 3 those whose
         * primary or secondary tag equals selectedOnly.
         */
        private var filterMode: Int = 0
        private var filterText: String? = null
        private var selectedOnly: Int = 0
        /**
         * Holds the selected champion id, despite its name, and -1 before any selection.
         */
        var selectedPosition: Int = -1

        /**
         * Base row padding in pixels; it is read only in onBindViewHolder.
         */
        private var padding: Int = 0

        init {
            selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
            greenColor = ContextCompat.getColor(context, R.color.style_green)

            val dataManager = DataManager.getInstance()
            ownership = dataManager.ownership

            // Starts empty; the fragment fills the list later through refreshAdapter.
            setItems(null)
        }

        /**
         * Does not notify, so only rows bound afterwards use the new value.
         */
        fun setPadding(padding: Int) {
            this.padding = padding
        }

        /**
         * The stored text is lowercased, so searches differing only in case count as the same and
         * skip refiltering.
         */
        fun setFilterText(text: String) {
            if (text.toLowerCase() == filterText) return

            filterText = text.toLowerCase()
            applyFilter()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = inflater.inflate(R.layout.match_up_note_editor_champion_item, parent, false)
            val holder = ViewHolder(v)

            // The tag is the champion id written in onBindViewHolder.
            holder.itemRoot.setOnClickListener { v -> callback(this, v, v.tag as Int) }
            // A long press opens a champion quick view. It returns false, so the press is not
            // consumed, when there is no fragment manager.
            holder.itemRoot.setOnLongClickListener { v ->
                if (fragmentManager == null) false
                else {
                    val championId = v.tag as Int
                    val fragment = ChampionQuickViewFragment.newInstance(championId, 0)
                    fragmentManager.beginTransaction().add(fragment, "asdf").c()

                    true
                }
            }

            return holder
        }

        /**
         * SortedList was cast in onCreateViewHolder's ViewHolder type, so this cast matches every
         * holder this adapter creates.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as ViewHolder

            val champion = sortedItems.get(position)

            // The first row gets double start padding and the last row double end padding. For
            // example, with padding 16 the first row is padded 32, 16, 16, 16.
            if (position == 0) {
                holder.itemView.setPadding(padding * 2, padding, padding, padding)
            } else if (position == itemCount - 1) {
                holder.itemView.setPadding(padding, padding, padding * 2, padding)
            } else {
                holder.itemView.setPadding(padding, padding, padding, padding)
            }

            // Rows other than the selected id are drawn at half alpha.
            if (selectedPosition != champion.id) {
                holder.imageView.alpha = 0.5f
            } else {
                holder.imageView.alpha = 1f
            }

            ImageLoader.loadImage(holder.imageView, champion)
            holder.nameText.text = champion.name
            holder.itemRoot.tag = champion.id

            // The fav icon marks champions that ownership reports as owned.
            if (ownership.isOwned(champion.id)) {
                holder.favIcon.visibility = View.VISIBLE
            } else {
                holder.favIcon.visibility = View.GONE
            }

            // Free champions get a green border on the image and icon circle; all others get the
            // accent colour.
            holder.imageView.isFree = champion.isFree
            if (champion.isFree) {
                holder.imageView.setBorderColor(greenColor)
                holder.favIconCircle.setBorderColor(greenColor)
            } else {
                holder.imageView.setBorderColor(selectedColor)
                holder.favIconCircle.setBorderColor(selectedColor)
            }
        }

        override fun getItemCount(): Int {
            return sortedItems.size()
        }

        /**
         * Rebuilds the lookup map from the new list and refilters. Passing null leaves the list
         * empty.
         */
        fun setItems(collection: List<ChampionInfo>?) {
            items.clear()
            itemById.clear()
            collection?.let {
                items.addAll(it)
            }

            for ((position, champion) in items.withIndex()) {
                    positionById.put(champion.id, position)
                    itemById.put(champion.id, champion)
            }

            applyFilter()
        }

        /**
         * Updates sortedItems incrementally rather than clearing it. SortedList replaces an item
         * that is already present instead of duplicating it, so re-adding is harmless, and remove
         * is a no-op for absent items.
         */
        private fun applyFilter() {
            if (filterText == null || filterText?.length == 0) {
                sortedItems.addAll(items)
            } else {
                // With a filter, each champion is added or removed depending on matchesFilter,
                // with the lowercased text.
                for (champion in items) {
                    if (champion.matchesFilter(filterText as String)) {
                        sortedItems.add(champion)
                    } else {
                        sortedItems.remove(champion)
                    }
                }
            }


            // no further filtering needed.
            if (filterMode == 0) return
            // Second pass over what the text filter kept, applied only when filterMode is
            // non-zero.
            var cnt = sortedItems.size()
            var i = 0
            // After a removal the next item shifts into slot i, so both i and cnt drop by one. For
            // example, with 5 items and a removal at i = 2, cnt becomes 4, i goes to 1 and then
            // back to 2, so the shifted item is checked.
            while (i < cnt) {
                val champion = sortedItems.get(i)
                when (filterMode) {
                    0 -> {}
                    1 -> {
                            if (champion.isFree) {
                                sortedItems.add(champion)
                            } else if (sortedItems.remove(champion)) {
                                cnt--
                                i--
                            }
                    }
                    2 -> {
                            if (ownership.isOwned(champion.id)) {
                                sortedItems.add(champion)
                            } else if (sortedItems.remove(champion)) {
                                cnt--
                                i--
                            }
                    }
                    // Mode 3 keeps a champion when either of its tags equals selectedOnly.
                    3 -> {
                            if (champion.primaryTag == selectedOnly || champion.secondaryTag == selectedOnly) {
                                sortedItems.add(champion)
                            } else if (sortedItems.remove(champion)) {
                                cnt--
                                i--
                            }
                    }
                }
                i++
            }
        }

        /**
         * Returns the location of the champion with the given ID.
         */
        fun getPosition(championId: Int): Int {
            // The index in the name-sorted list, with or without a filter. With a filter, a hidden
            // champion gives -1.
            return sortedItems.indexOf(itemById.get(championId))
        }
    }

    /**
     * A LinearLayoutManager whose smooth scrolls centre the target item instead of stopping once
     * it is just visible.
     */
    class CenterLayoutManager(
            context: Context,
            @RecyclerView.Orientation orientation: Int,
            reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * Every smooth scroll on the strip goes through CenterSmoothScroller.
         */
        override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State?,
                position: Int
        ) {
            val smoothScroller = CenterSmoothScroller(recyclerView.context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        private class CenterSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {

            /**
             * Ignores snapPreference and always returns the offset that centres the view in the
             * box.
             */
            override fun calculateDtToFit(
                    viewStart: Int,
                    viewEnd: Int,
                    boxStart: Int,
                    boxEnd: Int,
                    snapPreference: Int
            ): Int {
                return whichEdgeIsCloser(
                        viewStart,
                        viewEnd,
                        boxStart,
                        boxEnd
                )
            }

            private fun whichEdgeIsCloser(
                    viewStart: Int,
                    viewEnd: Int,
                    boxStart: Int,
                    boxEnd: Int
            ): Int {
                // For a view at 100..300 in a box at 0..1000 the midpoints are 200 and 500, so the
                // result is 300, which moves the view forward by 300 pixels.
                val viewMidPoint = viewStart + (viewEnd - viewStart) / 2
                val boxMidPoint = boxStart + (boxEnd - boxStart) / 2
                return boxMidPoint - viewMidPoint
            }

            /**
             * Returns milliseconds per pixel, so every inch of travel takes 100 ms; at 320 dpi
             * that is 0.3125 ms per pixel.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 100f / displayMetrics.densityDpi
            }
        }
    }
}
