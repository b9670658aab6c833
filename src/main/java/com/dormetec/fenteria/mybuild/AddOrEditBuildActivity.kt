/*
 * Runs the screen for creating or editing a build for one champion: a name, two summoner slots, a
 * grid of item segments grouped under headers, a skill sequence, perks and notes. A
 * BuildConcentrate from the intent or from saved state is held until the AppServices load callback
 * in onCreate, which applies it to the views. Picker and confirmation dialogs report back through
 * the listener overrides at the end of the class, and most edits set the shared dirty flag that
 * back and up navigation check before leaving. Pressing done merges createBuild, the adapter's
 * collected segments, perks and notes into a new concentrate and returns it with
 * RESULT_FIRST_USER.
 */
package com.dormetec.fenteria.mybuild

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.abs.BaseActivity
import com.dormetec.fenteria.build.Build
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.view.SquareImageView

import shared.app.core.perk.PerkDetailDialogFragment
import shared.app.core.util.ChampionIconBinder
import app.shared.core.util.DisplayUtils
import shared.app.core.dialog.ErrorDialogFragment
import services.AppServices
import shared.app.core.library.ItemLibrary
import shared.app.core.library.PerkInfo
import shared.app.core.library.PerksLibrary
import shared.app.core.library.SummonerLibrary
import shared.app.core.databinding.ActivityAddBuildBinding
import q.w.m_2

/**
 * The four listener interfaces are how the segment, skill-sequence, summoner and error dialogs
 * shown by this activity hand their results back; the overrides at the bottom of the class receive
 * them.
 */
class AddOrEditBuildActivity : BaseActivity(), AddBuildSegmentDialogFragment.OnBuildSegmentSelectedListener,
    SkillSequenceDialogFragment.OnSkillSequenceChosenListener, SummonerPickerDialogFragment.SummonerPickerCallback,
    ErrorDialogFragment.DialogActionListener {

    companion object {
        private val TAG = AddOrEditBuildActivity::class.java.simpleName

        /**
         * Fragment tags for the summoner picker; onSummonerSelected reads the tag back to choose
         * the slot, and any tag other than SUM2_TAG maps to slot 0.
         */
        private const val SUM1_TAG = "sum1"
        private const val SUM2_TAG = "sum2"

        /**
         * onPerkSelected pads perks until its size is greater than this, so at least 13 slots
         * (indices 0 to 12) exist before a row is indexed.
         */
        private const val PERK_SIZE = 12

        /**
         * View types are never stored; getItemViewType derives them from whether a segment has
         * items.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2

        /**
         * onCreate reads this key after the intent extras, so a restored concentrate replaces the
         * one from the intent.
         */
        private const val SIS_BUILD = "build"

        /**
         * Has the same string value as EXTRA_BUILD_CONCENTRATE, the key under which the done
         * handler puts the result concentrate.
         */
        const val RESULT_BUILD_CONCENTRATE = "build_concentrate"

        private const val EXTRA_CHAMP_ID = "champ_id"
        private const val EXTRA_BUILD_CONCENTRATE = "build_concentrate"
    }

    private lateinit var binding: ActivityAddBuildBinding

    private lateinit var inflater: LayoutInflater
    /**
     * Null when adding a build. It is the base for toConcentrate and parentId, holds the favourite
     * flag, and is replaced by the result when done is pressed.
     */
    private var buildConcentrate: BuildConcentrate? = null

    /**
     * The libraries are taken from the AppServices singleton when the activity is constructed; the
     * default perks are read from it only inside the load callback in onCreate.
     */
    private val libraryManager = AppServices.getInstance()
    private val itemLibrary: ItemLibrary = libraryManager.itemLibrary
    private val summonerLibrary: SummonerLibrary = libraryManager.summonerLibrary
    private val perksLibrary: PerksLibrary = libraryManager.perksLibrary

    private lateinit var adapter: ItemBuildAdapter

    // id for a build segment. this allows it to be uniquely identified for as long as we know
    // about it. allowing for easy editing / updating of the segment.
    private var nextId = 0

    /**
     * Ids come from a per-activity counter starting at 0 and are never reused; headers use -2, so
     * they can't collide. The first call returns 0 and leaves nextId at 1.
     */
    fun allocateSegmentId(): Int {
        return nextId++
    }

    /**
     * Taken from the concentrate first, then overwritten by EXTRA_CHAMP_ID when that extra is
     * present.
     */
    private var champId = 0

    /**
     * Two summoner ids; index 0 is the first slot and index 1 the second, matching sumViews.
     */
    private var sums = IntArray(2)
    /**
     * Not edited on this screen; it is copied from the concentrate and passed through createBuild
     * unchanged.
     */
    private var mastery: Map<Int, Int> = HashMap()
    /**
     * Perk ids indexed by perk row y; -1 marks an empty slot.
     */
    private var perks = mutableListOf<Int>()

    /**
     * Set by every user edit and cleared at the end of applyBuildConcentrate; onBackPressed and
     * the up button show the discard dialog while it is true.
     */
    private var dirty: Boolean = false

    private lateinit var sumViews: Array<ImageView>

    /**
     * rootView.tag holds the bound BuildSegment, which the popup menu in onCreateViewHolder reads
     * back.
     */
    class BuildSegmentViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tag: TextView = rootView.findViewById(R.id.tag)
        val items: ViewGroup = rootView.findViewById(R.id.items)
        val desc: TextView = rootView.findViewById(R.id.desc)
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
    }

    /**
     * buildSegments is one flat list in which a header is a BuildSegment with no items, followed
     * by the segments of its group, e.g. [header A, seg 1, seg 2, header B, seg 3]. List indices
     * equal adapter positions, so every list change is paired with the matching notify call.
     */
    inner class ItemBuildAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val buildSegments: ArrayList<BuildSegment> = arrayListOf()
        private val itemSize: Int
        private val margin: Int
        private val itemTouchHelper: ItemTouchHelper

        init {
            val displayMetrics = resources.displayMetrics

            // Item icons are 40dp square with a 2dp gap, converted to pixels once for every bind.
            itemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, displayMetrics).toInt()
            margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics).toInt()

            // Drag is allowed in all four directions because the grid has several columns; the
            // swipe flags are 0.
            itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            ) {
                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                    // Headers return no movement flags, so only segment rows can be picked up.
                    if (viewHolder !is BuildSegmentViewHolder) return 0
                    return super.getMovementFlags(recyclerView, viewHolder)
                }

                override fun canDropOver(
                    recyclerView: RecyclerView,
                    current: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // This is false only when the target is the header at position 0, so nothing
                    // can be dropped in front of the first header. moveSegment relies on that,
                    // because it reads the entry at pos2 - 1.
                    return getItemViewType(target.adapterPosition) != TYPE_HEADER || target.adapterPosition != 0
                }

                // Only segment holders can be dragged, so the cast holds. The cleanup is posted so
                // it runs after the RecyclerView finishes its drag handling rather than during
                // this callback.
                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    (viewHolder as BuildSegmentViewHolder).rootView.setBackgroundColor(Color.TRANSPARENT)
                    viewHolder.rootView.post { removeEmptyHeaders() }
                }

                // Highlights the row while it is dragged; clearView restores the transparent
                // background.
                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    if (viewHolder == null) return
                    if (viewHolder !is BuildSegmentViewHolder) return

                    viewHolder.rootView.setBackgroundColor(m_2.k(context, R.attr.colorPrimary))
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                }

                // Called at every step as the dragged row passes other rows, so the list is
                // reordered step by step and not once at the drop.
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    if (getItemViewType(viewHolder.adapterPosition) == TYPE_HEADER) return false
                    moveSegment(viewHolder.adapterPosition, target.adapterPosition)
                    return true
                }
            })
        }

        /**
         * The tag is copied from whatever ends up just before the new slot. Example: in [H-start,
         * A, H-core, B], moving A from 1 to 2 removes A to give [H-start, H-core, B], takes the
         * tag of index 1 (core), and inserts to give [H-start, H-core, A, B]. H-start is then
         * empty and removeEmptyHeaders drops it.
         */
        fun moveSegment(pos1: Int, pos2: Int) {
            val seg = buildSegments.removeAt(pos1)
            seg.tag = buildSegments[pos2 - 1].tag
            buildSegments.add(pos2, seg)
            notifyItemMoved(pos1, pos2)
        }

        /**
         * When an item moves around, a header will double up. We want to
         * remove extra headers.
         */
        fun removeEmptyHeaders() {
            // A header counts as empty when the next entry is another header or the end of the
            // list. After a removal, i is stepped back so the same index is checked again.
            // Example: [H1, H2, A] removes H1 and leaves [H2, A], and H2 stays because A follows
            // it.
            var size = buildSegments.size
            var i = 0
            while (i < size) {
                if (getItemViewType(i) == TYPE_HEADER) {
                    val next = i + 1
                    if (next == size || getItemViewType(next) == TYPE_HEADER) {
                        buildSegments.removeAt(i)
                        notifyItemRemoved(i)
                        size--
                        i--
                    }
                }
                i++
            }
        }

        /**
         * Finds the segment by equality, removes it, then drops its header if the group became
         * empty.
         */
        private fun removeSegment(segment: BuildSegment) {
            val index = buildSegments.indexOf(segment)
            if (index != -1) {
                buildSegments.removeAt(index)
                notifyItemRemoved(index)
                removeEmptyHeaders()
            }
        }

        /**
         * i becomes the first index whose tag order is greater than the new segment's, so the
         * segment lands at the end of its own group and the groups stay sorted by order. Headers
         * carry tags too, so they count in this scan.
         */
        fun addSegment(segment: BuildSegment) {
            val tagOrder = segment.tag.order

            var i = 0
            val size = buildSegments.size
            while (i < size) {
                if (buildSegments[i].tag.order > tagOrder) {
                    break
                }
                i++
            }

            // have we added category for this tag yet?
            val tag = segment.tag
            var headerIndex = -1
            var index = 0
            for (b in buildSegments) {
                // Only entries with no items are checked, so this finds the header for the tag and
                // not a segment that has the same tag.
                if (getItemViewType(index) == TYPE_HEADER && b.tag == tag) {
                    headerIndex = index
                    break
                }
                index++
            }

            if (headerIndex == -1) {
                // The new header has no items, which is what makes getItemViewType treat it as a
                // header; i moves past it so the segment goes directly after it.
                buildSegments.add(i, BuildSegment(tag = segment.tag, id = -2))
                notifyItemInserted(i++)
            }

            buildSegments.add(i, segment)
            notifyItemInserted(i)
        }

        /**
         * Adds or edits a segment. Make SURE that the id of the BuildSegment
         * is properly set.
         */
        fun updateSegment(seg: BuildSegment) {
            // first, find the old one
            var i = 0
            for (b in buildSegments) {
                if (b.id == seg.id) break
                i++
            }

            // The loop ran to the end, so no entry has this id.
            if (i == buildSegments.size) {
                // adding new one
                seg.id = allocateSegmentId()
                addSegment(seg)
                return
            }

            // The entry before a segment is its header or another segment of its group, so its tag
            // is the group's current tag. An item segment always comes after a header, so i - 1 is
            // at least 0 here.
            if (buildSegments[i - 1].tag != seg.tag) {
                // tag changed --> delete old then add
                val old = buildSegments[i]
                val index = buildSegments.indexOf(old)
                if (index != -1) {
                    buildSegments.removeAt(index)
                    notifyItemRemoved(index)
                    removeEmptyHeaders()
                }
                addSegment(seg)
                return
            }

            // update
            buildSegments[i] = seg
            notifyItemChanged(i)
        }

        /**
         * Rewrites each segment's tag from the nearest header before it and leaves the headers
         * out. This changes the adapter's own segment objects. Example: [H-core, A, H-situational,
         * B] returns [A(core), B(situational)].
         */
        fun collectSegments(): List<BuildSegment> {
            var segCategory = BuildSegment.Tag.STARTING_ITEMS
            val segments = ArrayList<BuildSegment>(buildSegments.size)

            var i = 0
            for (s in buildSegments) {
                if (getItemViewType(i) == TYPE_HEADER) {
                    segCategory = s.tag
                    i++
                    continue
                }
                s.tag = segCategory
                segments.add(s)
                i++
            }

            return segments
        }

        fun attachToRecyclerView(recyclerView: RecyclerView) {
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }

        override fun getItemCount(): Int {
            return buildSegments.size
        }

        /**
         * A segment whose item list becomes empty would be shown as a header, which is why
         * onBuildSegmentSelected ignores empty segments.
         */
        override fun getItemViewType(position: Int): Int {
            // headers have 0 items
            return if (buildSegments[position].items.size == 0) TYPE_HEADER else TYPE_ITEM
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val buildSegment = buildSegments[position]
            val type = getItemViewType(position)

            if (type == TYPE_HEADER) {
                val headerHolder = holder as TitleViewHolder
                var titleLabel = -1

                // A tag that is not one of these three leaves titleLabel at -1, and a recycled
                // holder then keeps its old title text.
                when (buildSegment.tag) {
                    BuildSegment.Tag.STARTING_ITEMS -> titleLabel = R.string.start_with
                    BuildSegment.Tag.CORE_ITEMS -> titleLabel = R.string.core_items
                    BuildSegment.Tag.SITUATIONAL -> titleLabel = R.string.situational
                }

                if (titleLabel != -1) {
                    headerHolder.title.setText(titleLabel)
                }

            } else if (type == TYPE_ITEM) {
                val segmentHolder = holder as BuildSegmentViewHolder
                var titleLabel = -1
                when (buildSegment.tag) {
                    BuildSegment.Tag.STARTING_ITEMS -> titleLabel = R.string.start_with
                    BuildSegment.Tag.CORE_ITEMS -> titleLabel = R.string.core_items
                    BuildSegment.Tag.SITUATIONAL -> titleLabel = R.string.situational
                }
                if (titleLabel != -1) {
                    segmentHolder.tag.visibility = View.VISIBLE
                    segmentHolder.tag.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            buildSegment.tag.colorResId
                        )
                    )
                    segmentHolder.tag.setText(getString(titleLabel))
                } else {
                    segmentHolder.tag.visibility = View.GONE
                }
                // disable tag view for now
                segmentHolder.tag.visibility = View.GONE

                // Holders are recycled, so the icons of the previously bound segment are cleared
                // before new ones are added.
                segmentHolder.items.removeAllViews()
                // The click listener set in onCreateViewHolder reads this tag to find out which
                // segment was tapped.
                segmentHolder.rootView.tag = buildSegment

                val totalItems = buildSegment.items.size
                var index = 0


                // Every icon gets equal weight and a right margin except the last. With three
                // items the margins are 2dp, 2dp and 0.
                for (itemId in buildSegment.items) {
                    val params = LinearLayout.LayoutParams(itemSize, itemSize)
                    params.weight = 1f
                    params.rightMargin = margin

                    // remove margin for last item
                    if (++index == totalItems) {
                        params.rightMargin = 0
                    }

                    // An item id not found in the library shows a placeholder icon with the same
                    // border instead of being skipped.
                    val item = itemLibrary.findItem(itemId)

                    val v = SquareImageView(this@AddOrEditBuildActivity)
                    v.maxHeight = itemSize
                    v.maxWidth = itemSize
                    if (item != null) {
                        ChampionIconBinder.bindItemIcon(v, item)
                        v.setBackgroundResource(R.drawable.border2)
                    } else {
                        v.setImageResource(R.drawable.ic_item_missing)
                        v.setBackgroundResource(R.drawable.border2)
                    }
                    v.layoutParams = params
                    v.tag = itemId
                    segmentHolder.items.addView(v)
                }

                val desc = buildSegment.desc
                if (desc.isNullOrEmpty()) {
                    segmentHolder.desc.visibility = View.GONE
                } else {
                    segmentHolder.desc.visibility = View.VISIBLE
                    segmentHolder.desc.text = desc
                }
                segmentHolder.desc.visibility = View.GONE
            }
        }


        /**
         * One click listener is set per created view and reads the segment from the view tag, so
         * it stays correct as holders are rebound.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                TYPE_HEADER -> {
                    val layout = inflater.inflate(R.layout.centered_header, parent, false)
                    layout.isEnabled = false
                    return TitleViewHolder(layout)
                }
                TYPE_ITEM -> {
                    val layout = inflater.inflate(R.layout.build_segment_condensed, parent, false)

                    layout.setOnClickListener { v ->
                        val menu = PopupMenu(v.context, v)
                        menu.inflate(R.menu.menu_add_or_edit_build)
                        menu.setOnMenuItemClickListener { item ->
                            val segment = v.tag as BuildSegment

                            when (item.itemId) {
                                R.id.edit_item -> {
                                    // updateSegment matches on id, so a segment that comes back
                                    // with this segment's id replaces it instead of being added as
                                    // a new one.
                                    val dialog = AddBuildSegmentDialogFragment()

                                    val args = Bundle()
                                    args.putParcelable("build_segment", segment)
                                    dialog.arguments = args

                                    dialog.show(supportFragmentManager, "a")
                                    return@setOnMenuItemClickListener true
                                }
                                R.id.delete_item -> {
                                    // Removal also deletes the header if this was the last segment
                                    // in its group.
                                    removeSegment(segment)
                                    dirty = true
                                    return@setOnMenuItemClickListener true
                                }
                            }
                            return@setOnMenuItemClickListener false
                        }
                        menu.show()
                    }
                    return BuildSegmentViewHolder(layout)
                }
                else -> throw RuntimeException("Unsupported viewType: $viewType")
            }

        }
    }

    /**
     * Pads perks first so that y can be indexed. Rows 6 to 8 allow only two choices at a time:
     * when all three are set, the row that is neither the current pick nor the previous pick in
     * this group is cleared. Example: picking 6, then 7, then 8 clears 6. With lastPerkY still -1,
     * the lower of the two other rows is cleared.
     */
    private fun onPerkSelected(y: Int, perkInfo: PerkInfo) {
        while (perks.size <= PERK_SIZE) {
            perks.add(-1)
        }
        if (perkInfo.id != perks[y]) {
            perks[y] = perkInfo.id
            dirty = true

            if (y in 6..8) {
                if (perks[6] > 0 && perks[7] > 0 && perks[8] > 0) {
                    val list = listOf(6, 7, 8).toMutableList()
                    list.remove(lastPerkY)
                    list.remove(y)


                    perks[list[0]] = -1
                }

                lastPerkY = y
            }

            binding.perksView.setPerkBuild(perks)
        }
    }

    /**
     * The last row picked among 6 to 8, or -1 until a pick in that range.
     */
    private var lastPerkY = -1

    /**
     * Called only from the AppServices load callback, after the default perks are set. It needs
     * the summoner library and the adapter, and it can replace the perk list as a whole.
     */
    private fun applyBuildConcentrate(concentrate: BuildConcentrate) {
        binding.buildNameEditText.setText(concentrate.name)
        sums = concentrate.summoners ?: IntArray(2)

        // Copying into a new two-slot array keeps later onSummonerSelected writes out of the
        // concentrate's own array.
        val tmp = IntArray(2)

        run {
            var i = 0
            for (id in sums) {
                tmp[i] = id
                val sum = summonerLibrary.findSummoner(id)

                if (sum != null) {
                    sumViews[i].setImageDrawable(sum.icon)
                }
                i++
            }
        }

        sums = tmp

        val segments = concentrate.segments
        // Ids are reassigned from this activity's counter before adding, so updateSegment can
        // later find each segment by a unique id.
        for (seg in segments) {
            seg.id = allocateSegmentId()
        }

        for (seg in segments) {
            adapter.addSegment(seg)
        }

        binding.skillSequenceView.skillSequence = concentrate.skillSequence
        mastery = concentrate.mastery ?: HashMap()
        // The loop 0..(9 - size) appends 10 - size slots. Six perks gain four and end at ten, and
        // ten perks gain none. onPerkSelected pads further to thirteen before use.
        if (concentrate.perks != null) {
            val perks = concentrate.perks
            this.perks = (perks?.toMutableList() ?: mutableListOf()).apply {
                for (i in 0..9.minus(size)) {
                    add(-1)
                }
            }
        }
        binding.perksView.setPerkBuild(perks)
        binding.buildNotes.setText(concentrate.notes)
        // Must stay last: setText on the name field above fires the text watcher, which sets
        // dirty.
        dirty = false
    }

    /**
     * An empty name falls back to the unnamed-build string. Items from every segment are flattened
     * in list order; headers have no items and add nothing.
     */
    fun createBuild(): Build {
        val build = Build()

        val b = binding.buildNameEditText.text.toString()
        build.name = b.ifEmpty {
            getString(R.string.unnamed_build)
        }

        build.summoners = sums

        for (seg in adapter.buildSegments) {
            build.addItems(seg.items)
        }

        build.skillSequence = binding.skillSequenceView.skillSequence

        build.mastery = mastery

        return build
    }

    /**
     * Discard leads to onDialogPositive, which finishes; keep editing leads to onDialogNegative,
     * which does nothing.
     */
    fun showDiscardChangesDialog() {
        val args = Bundle()
        args.putInt("message", R.string.warn_edit_build_changes_not_saved)
        args.putInt("positive_text", R.string.discard)
        args.putInt("negative_text", R.string.keep_editing)

        val dialog = ErrorDialogFragment()
        dialog.arguments = args
        dialog.show(supportFragmentManager, "")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflater = LayoutInflater.from(this)

        // Acts as the default result, so leaving through back, up or discard returns RESULT_OK
        // with no data; only done returns RESULT_FIRST_USER with a concentrate.
        setResult(Activity.RESULT_OK)
        binding = ActivityAddBuildBinding.inflate(inflater)
        setContentView(binding.root)

        adapter = ItemBuildAdapter(this)
        sumViews = arrayOf(binding.sum1View, binding.sum2View)

        @Suppress("LeakingThis")
        setSupportActionBar(binding.toolbar)

        val intent = intent

        if (intent.hasExtra(EXTRA_BUILD_CONCENTRATE)) {
            // checkNotNull throws IllegalStateException if the extra key is present but its value
            // is null.
            buildConcentrate = checkNotNull(intent.getParcelableExtra(EXTRA_BUILD_CONCENTRATE))

            champId = buildConcentrate!!.championId
        }

        if (intent.hasExtra(EXTRA_CHAMP_ID)) {
            champId = intent.getIntExtra(EXTRA_CHAMP_ID, 0)
        }

        // The title below still checks the intent, so a restored add screen keeps the add title
        // even though it now has a concentrate.
        if (savedInstanceState != null) {
            buildConcentrate = savedInstanceState.getParcelable(SIS_BUILD)
        }

        binding.buildNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Programmatic setText also lands here, which is why applyBuildConcentrate clears
            // dirty afterwards.
            override fun afterTextChanged(s: Editable) {
                dirty = true
            }
        })

        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)

            if (intent.hasExtra(EXTRA_BUILD_CONCENTRATE)) {
                actionBar.setTitle(R.string.edit_build)
            } else {
                actionBar.setTitle(R.string.add_build)
            }
        }

        // Both slots open the same picker; only the fragment tag tells onSummonerSelected which
        // slot to fill.
        binding.sum1ClickableView.setOnClickListener {
            val dialog = SummonerPickerDialogFragment()
            dialog.show(supportFragmentManager, SUM1_TAG)
        }

        binding.sum2ClickableView.setOnClickListener {
            val dialog = SummonerPickerDialogFragment()
            dialog.show(supportFragmentManager, SUM2_TAG)
        }

        binding.addItemButton.setOnClickListener {
            val dialog = AddBuildSegmentDialogFragment()

            val args = Bundle()
            dialog.arguments = args

            dialog.show(supportFragmentManager, "picker")
        }

        binding.editSkillSequence.setOnClickListener {
            val skillSequence = binding.skillSequenceView.skillSequence
            val dialog = SkillSequenceDialogFragment()
            val args = Bundle()
            args.putIntArray("arg_skill_seq", skillSequence)
            dialog.arguments = args
            dialog.show(supportFragmentManager, "skill_seq")
        }

        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        // 120dp per item... or more
        val spanCount = point.x / DisplayUtils.dpToPx(120f).toInt()
        val layoutManager = object : GridLayoutManager(this, spanCount) {
            // The grid itself never scrolls vertically.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers take a full row, so each group starts on a new line.
                return if (adapter.getItemViewType(position) == TYPE_HEADER) spanCount else 1
            }
        }

        binding.itemsRecyclerView.layoutManager = layoutManager
        binding.itemsRecyclerView.adapter = adapter
        adapter.attachToRecyclerView(binding.itemsRecyclerView)

        // Thirteen empty slots exist before the load callback writes indices 0 and 5.
        for (i in 0..12) {
            perks.add(-1)
        }

        binding.perksView.setOnPerkClickListener { y, _, perkInfo ->
            onPerkSelected(y, perkInfo)
        }

        binding.perksView.setOnPerkLongClickListener { _, _, perkInfo ->
            m_2.w(
                PerkDetailDialogFragment.newInstance(perkInfo.id, 2),
                supportFragmentManager,
                "ASDF"
            )
        }

        // Runs after the libraries load. The default perks go in first and the progress bar is
        // hidden, then a concentrate, if any, is applied and may replace the perks.
        AppServices.getInstance().load {
            perks[0] = perksLibrary.getDefaultPerks()[0]

            perks[5] = perksLibrary.getDefaultPerks()[1]

            binding.perksView.setPerkBuild(perks)

            binding.progressBar.visibility = View.GONE

            if (buildConcentrate != null) {
                applyBuildConcentrate(buildConcentrate!!)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_build, menu)

        // invalidateOptionsMenu in the favourite handler calls this again, so the icon follows the
        // concentrate's flag. Without a concentrate the menu always shows the unfavourite-state
        // icon.
        if (buildConcentrate != null && buildConcentrate!!.isFavourite) {
            val item = menu.findItem(R.id.favourite)
            if (item != null) {
                item.setTitle(R.string.unfavourite)
                item.setIcon(R.drawable.ic_menu_star_filled)
            }
        } else {
            val item = menu.findItem(R.id.favourite)
            if (item != null) {
                item.setTitle(R.string.favourite)
                item.setIcon(R.drawable.ic_menu_star)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done -> {
                val intent = Intent()
                // The old concentrate is passed as the base, and the fields that follow override
                // what createBuild produced. parentId links the result to the edited concentrate
                // and is null when adding.
                val c = createBuild().toConcentrate(buildConcentrate)
                c.timestamp = System.currentTimeMillis()
                c.segments = adapter.collectSegments()
                c.championId = champId
                c.perks = perks
                c.normalize()
                c.parentId = buildConcentrate?.id
                c.notes = binding.buildNotes.text.toString()
                buildConcentrate = c
                intent.putExtra(EXTRA_BUILD_CONCENTRATE, c)
                setResult(Activity.RESULT_FIRST_USER, intent)
                finish()
                return true
            }
            // When nothing changed, this falls through to the default up handling.
            android.R.id.home -> {
                if (dirty) {
                    showDiscardChangesDialog()
                    return true
                }
            }
            // Toggling only has an effect when editing; in add mode the tap is consumed and
            // nothing changes.
            R.id.favourite -> {
                if (buildConcentrate != null) {
                    dirty = true
                    buildConcentrate!!.isFavourite = !buildConcentrate!!.isFavourite
                    invalidateOptionsMenu()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Assembles the same concentrate as the done handler, minus the timestamp, normalize and
        // parentId; onCreate reads it back under SIS_BUILD.
        val c = createBuild().toConcentrate(buildConcentrate)
        c.segments = adapter.collectSegments()
        c.championId = champId
        c.perks = perks
        c.notes = binding.buildNotes.text.toString()
        outState.putParcelable(SIS_BUILD, c)
    }

    override fun onBuildSegmentSelected(seg: BuildSegment) {
        // A segment with no items would be shown as a header, so it is dropped here.
        if (seg.items.isEmpty()) return
        adapter.updateSegment(seg)
        dirty = true
    }

    override fun onBackPressed() {
        if (dirty) {
            showDiscardChangesDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSkillSequenceChosen(skillSequence: IntArray) {
        dirty = true
        binding.skillSequenceView.skillSequence = skillSequence
    }

    /**
     * Expects summonerId to exist in the summoner library, because the icon lookup below is
     * non-null asserted. Choosing the id already in the slot changes nothing and leaves dirty
     * unset.
     */
    override fun onSummonerSelected(summonerId: Int, tag: String?) {
        val summoner = summonerLibrary.findSummoner(summonerId)
        val isSum2 = tag == SUM2_TAG
        val index = if (isSum2) 1 else 0

        if (sums[index] == summonerId) {
            return
        }

        dirty = true

        sumViews[index].setImageDrawable(summoner!!.icon)

        sums[index] = summonerId
    }

    /**
     * Discard finishes without a new result, so the RESULT_OK set in onCreate is returned.
     */
    override fun onDialogPositive(dialog: ErrorDialogFragment, tag: String?) {
        finish()
    }

    override fun onDialogNegative(dialog: ErrorDialogFragment, tag: String?) {

    }
}
