/*
 * Shows an editable list of item ids as a dialog: it starts from the ids in the fragment
 * arguments, lets the user drag rows to reorder, remove rows and add ids picked in an item-picker
 * dialog, and hands the final list to a listener on confirm. ItemBuildAdapter owns the edited list
 * in buildItems and rebuilds its row list from it through refreshItems, diffing old rows against
 * new ones. Picks come back as a fragment result and reach the adapter through onItemPicked. The
 * adapter only exists after setupViews runs, which waits on AppServices.runWhenReady.
 */
package com.dormetec.fenteria.build

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mybuild.ItemPickerDialogFragment
import services.AppServices
import databinding.BuildEditorBinding
import databinding.BuildItemBinding
import app.image.ImageUtils
import app.build.IconSpanner
import app.ui3.UiUtils
import app.items.ItemInfo
import app.itemdesc.ColorTagHandler

class BuildEditorDialogFragment : BaseBindingFragment<BuildEditorBinding>() {
    interface BuildEditorListener {
        fun onItemsChanged(items: List<Int>)
    }

    /**
     * Set in onViewCreated only when the parent fragment or the activity implements
     * BuildEditorListener; otherwise confirming just dismisses.
     */
    private var buildEditorListener: BuildEditorListener? = null
    /**
     * Null until setupViews runs, so picks that arrive earlier are dropped by onItemPicked.
     */
    private var adapter: ItemBuildAdapter? = null

    class SubtitleItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    class ItemItemViewHolder(val binding: BuildItemBinding) : RecyclerView.ViewHolder(binding.root)

    class AddItemItemViewHolder(val button: Button) : RecyclerView.ViewHolder(button)

    /**
     * Attaches its own ItemTouchHelper to the given RecyclerView on construction, so the view
     * passed in should be the one that will show this adapter.
     */
    class ItemBuildAdapter(
        private val context: Context,
        private val fragmentManager: FragmentManager,
        view: RecyclerView,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The edited list of item ids, in build order; rows are derived from it, and
         * ItemItem.itemIndex points into it.
         */
        var buildItems = mutableListOf<Int>()
        private val inflater = LayoutInflater.from(context)
        /**
         * Row layout is always [SubtitleItem, ItemSpacerItem, one ItemItem per build entry,
         * AddItemItem], so the ItemItem at adapter position p has itemIndex p - 2; for buildItems
         * [10, 20, 30] there are 6 rows, ids at positions 2 to 4.
         */
        private var items = emptyList<Item>()
        private val itemLibrary = AppServices.getInstance().itemDatabase
        private val itemTouchHelper: ItemTouchHelper by lazy {
            // Drag is allowed up and down; the swipe directions are 0, so onSwiped is never
            // needed.
            ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder,
                ): Boolean {
                    val from = viewHolder.bindingAdapterPosition
                    val to = target.bindingAdapterPosition
                    swapItems(from, to)
                    return true
                }

                override fun onSwiped(
                    viewHolder: RecyclerView.ViewHolder, direction: Int,
                ) = Unit

                // Only build-item rows are drop targets, so the header, spacer and add row keep
                // their places.
                override fun canDropOver(
                    recyclerView: RecyclerView,
                    current: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder,
                ): Boolean =
                    items[target.bindingAdapterPosition] is Item.ItemItem

                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dx: Float,
                    dy: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean,
                ) {
                    // Neighbour rows may be off screen, giving null; then the movement is not
                    // clamped in that direction.
                    val up = recyclerView.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition - 1)
                    val down = recyclerView.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition + 1)

                    // Stop the dragged row from moving over rows that are not build items
                    val dyNew =
                        if (dy < 0 && up != null && !canDropOver(recyclerView, viewHolder, up))
                            0f
                        else if (dy > 0 && down != null && !canDropOver(
                                recyclerView,
                                viewHolder,
                                down
                            )
                        )
                            0f
                        else
                            dy

                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dx,
                        dyNew,
                        actionState,
                        isCurrentlyActive
                    )
                }
            })
        }

        /**
         * The property initialisers above run before this block, so itemLibrary is ready for
         * refreshItems; the adapter is not yet set on the RecyclerView here, so this first diff
         * reaches no observers.
         */
        init {
            refreshItems()
            itemTouchHelper.attachToRecyclerView(view)
        }

        fun addBuildItem(itemId: Int) {
            buildItems.add(itemId)
            refreshItems()
        }

        /**
         * The JvmName is needed because the var buildItems already generates a setBuildItems
         * setter with the same JVM signature.
         */
        @JvmName("replaceBuildItems")
        fun setBuildItems(items: List<Int>) {
            buildItems = items.toMutableList()
            refreshItems()
        }

        /**
         * Swaps the ids in buildItems and the rows in items, giving each moved row the other's
         * itemIndex so itemIndex stays position - 2; dragging position 2 onto 3 with buildItems
         * [10, 20, 30] gives [20, 10, 30] and rows ItemItem(0, 20) and ItemItem(1, 10).
         */
        private fun swapItems(from: Int, to: Int) {
            val fromItem = items[from] as Item.ItemItem
            val toItem = items[to] as Item.ItemItem

            val fromItemId = buildItems[fromItem.itemIndex]
            buildItems[fromItem.itemIndex] = buildItems[toItem.itemIndex]
            buildItems[toItem.itemIndex] = fromItemId

            items = items.toMutableList().apply {
                this[from] = toItem.copy(itemIndex = fromItem.itemIndex)
                this[to] = fromItem.copy(itemIndex = toItem.itemIndex)
            }

            notifyItemMoved(from, to)
        }

        fun refreshItems() {
            val newItems = mutableListOf<Item>()
            newItems += Item.SubtitleItem()
            newItems += Item.ItemSpacerItem
            buildItems.forEachIndexed { index, itemId ->
                newItems += Item.ItemItem(index, itemId, itemLibrary.getItem(itemId))
            }
            newItems += Item.AddItemItem

            // Captured before items is replaced, so the diff callback compares the previous rows
            // with the new ones.
            val currentItems = items

            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = currentItems.size

                override fun getNewListSize() = newItems.size

                // Build rows match by item id alone, so moves and removals show as moves and
                // removals; with the same id twice the diff may pair either copy.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    currentItems[oldItemPosition].javaClass == newItems[newItemPosition].javaClass && when (currentItems[oldItemPosition]) {
                        Item.AddItemItem -> true
                        is Item.ItemItem -> (currentItems[oldItemPosition] as Item.ItemItem).itemId == (newItems[newItemPosition] as Item.ItemItem).itemId
                        is Item.SubtitleItem -> (currentItems[oldItemPosition] as Item.SubtitleItem).textResId == (newItems[newItemPosition] as Item.SubtitleItem).textResId
                        Item.ItemSpacerItem -> true
                    }

                // ItemItem uses data-class equality, which includes itemIndex, so rows whose index
                // shifted after a removal are rebound.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    areItemsTheSame(oldItemPosition, newItemPosition) && when (currentItems[oldItemPosition]) {
                        Item.AddItemItem -> true
                        is Item.ItemItem -> (currentItems[oldItemPosition] == newItems[newItemPosition] as Item.ItemItem)
                        is Item.SubtitleItem -> (currentItems[oldItemPosition] as Item.SubtitleItem).textResId == (newItems[newItemPosition] as Item.SubtitleItem).textResId
                        Item.ItemSpacerItem -> true
                    }
            })

            // Assigned before dispatching, so the notify callbacks see the new size and rows.
            items = newItems

            diffResult.dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int = items.size

        /**
         * The view type is the row's layout resource id, which onCreateViewHolder inflates
         * directly.
         */
        override fun getItemViewType(position: Int) =
            when (items[position]) {
                Item.AddItemItem -> R.layout.item_add_item
                is Item.ItemItem -> R.layout.item_build_item
                is Item.SubtitleItem -> R.layout.item_section_title
                Item.ItemSpacerItem -> R.layout.item_section_spacer
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            when (val item = items[i]) {
                is Item.ItemItem -> {
                    val itemHolder = holder as ItemItemViewHolder

                    // Called even when itemInfo is null, i.e. when the library has no entry for
                    // the id.
                    UiUtils.loadImageDefault(itemHolder.binding.icon, item.itemInfo)

                    if (item.itemInfo != null) {
                        itemHolder.binding.nameText.text = item.itemInfo.name

                        // Reset to visible first because a recycled holder may have been hidden by
                        // an earlier bind.
                        itemHolder.binding.descriptionText.setVisibility(View.VISIBLE)
                        itemHolder.binding.descriptionText.setText(item.itemInfo.let { itemInfo ->
                            val stats = itemInfo.stats

                            if (stats.isNotEmpty()) {
                                val statWidth = stats.size

                                val desc = itemInfo.buildDescription(context)

                                // Keeps one "<br>"-separated line per stat; with 2 stats,
                                // "A<br>B<br>C" becomes "A<br>B".
                                val trimmedDescription = desc.split("<br>").take(statWidth).joinToString("<br>")
                                val finalDescription =
                                    ImageUtils.toSpannableBuilder(
                                    ImageUtils.fromHtml("<body>$trimmedDescription</body>", null, ColorTagHandler(context)))
                                // The return value is not used; finalDescription is what is shown.
                                IconSpanner.replaceIconTags(context, finalDescription)

                                finalDescription
                            } else {
                                ""
                            }
                        })

                        // Hides the description when it is empty, e.g. an item with no stats.
                        if (itemHolder.binding.descriptionText.getText().isBlank()) {
                            itemHolder.binding.descriptionText.setVisibility(View.GONE)
                        }
                    } else {
                        itemHolder.binding.nameText.setText(R.string.unknown_item)
                        itemHolder.binding.descriptionText.setVisibility(View.GONE)
                    }

                    itemHolder.binding.removeButton.setOnClickListener {
                        removeItem(itemHolder)
                    }
                    // A press on the handle starts the drag at once; returning false leaves the
                    // event unconsumed.
                    itemHolder.binding.dragHandle.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startDrag(itemHolder)
                        }
                        itemHolder.binding.dragHandle.performClick()
                        false
                    }
                }

                is Item.SubtitleItem -> {
                    val subtitleHolder = holder as SubtitleItemViewHolder

                    subtitleHolder.textView.setText(item.textResId)
                }

                Item.AddItemItem -> {
                    val addItemHolder = holder as AddItemItemViewHolder

                    // Does the same as the fragment's addItemButton: opens the picker on the same
                    // fragment manager.
                    addItemHolder.button.setOnClickListener { handleClick() }
                }

                Item.ItemSpacerItem -> Unit
            }
        }

        /**
         * Each view type must be one of the four layouts from getItemViewType; anything else
         * throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = inflater.inflate(viewType, parent, false)
            return when (viewType) {
                R.layout.item_section_title -> SubtitleItemViewHolder(layout as TextView)

                R.layout.item_build_item -> ItemItemViewHolder(BuildItemBinding.bind(layout))

                R.layout.item_add_item -> AddItemItemViewHolder(layout as Button)

                R.layout.item_section_spacer ->
                    object : RecyclerView.ViewHolder(layout) {}

                else -> throw IllegalStateException("Unknown view type $viewType")
            }
        }

        /** The add row's tap (ActionClickListener kind 0): opens the item picker. */
        fun handleClick() {
            ItemPickerDialogFragment()
                .show(fragmentManager, "picker")
        }

        fun removeItem(holder: ItemItemViewHolder) {
            // The holder has no position while its row is being removed or the list is being
            // relaid, so a tap then does nothing.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            val item = items[holder.bindingAdapterPosition] as Item.ItemItem

            // Removes only if the row still points at a valid index holding the same id, so a
            // stale row cannot remove a different entry.
            if (buildItems.size > item.itemIndex && buildItems[item.itemIndex] == item.itemId) {
                buildItems.removeAt(item.itemIndex)
                refreshItems()
            }
        }
    }

    /**
     * Row models for the adapter; SubtitleItem is a data class, so every default instance equals
     * every other one.
     */
    sealed class Item {
        data class SubtitleItem(
            val textResId: Int = R.string.build_list,
        ) : Item()

        object ItemSpacerItem : Item()

        data class ItemItem(
            val itemIndex: Int,
            val itemId: Int,
            val itemInfo: ItemInfo?,
        ) : Item()

        object AddItemItem : Item()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker is shown on parentFragmentManager, the same manager this listener is
        // registered on, so its result with this key arrives in onItemPicked.
        setFragmentResultListener("ItemPickerDialogFragment_req_key") { requestKey, bundle ->
            onItemPicked(requestKey, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Replaces whatever super set up with this layout's binding; binding.root is the view
        // returned.
        setBinding(BuildEditorBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before super.onCreateDialog so the dialog is built with the full-screen,
        // untitled style.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart, after the dialog window exists; full width, height wrapping the
        // content; dialog is null when no dialog was made.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        private const val ARG_ITEMS = "ARG_ITEMS"

        /**
         * Copies the ids into the arguments so setupViews can read them after recreation.
         */
        fun newInstance(items: ArrayList<Int>): BuildEditorDialogFragment {
            return BuildEditorDialogFragment().apply {
                arguments = (Bundle().apply {
                    putIntegerArrayList(ARG_ITEMS, ArrayList(items))
                })
            }
        }
    }

    fun setupViews() {
        // Runs from an asynchronous callback, so the fragment may already be detached; then
        // nothing is set up.
        if (!isAdded) {
            return
        }

        // Throws if the fragment was created without ARG_ITEMS, i.e. not through newInstance.
        val items = requireNotNull(requireArguments().getIntegerArrayList(ARG_ITEMS))
        // The adapter gets the initial ids before being set on the RecyclerView, so the first
        // layout already shows them.
        val itemAdapter = ItemBuildAdapter(requireContext(), parentFragmentManager, binding.itemList).apply {
            setBuildItems(items)
            binding.itemList.setHasFixedSize(false)
            binding.itemList.setAdapter(this)
        }
        adapter = itemAdapter
        binding.itemList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.addItemButton.setOnClickListener {
            ItemPickerDialogFragment()
                .show(parentFragmentManager, "picker")
        }
        binding.confirmButton.setOnClickListener {
            confirmBuild(itemAdapter)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is looked up on the parent fragment first, falling back to the activity.
        val listenerHost = parentFragment ?: activity
        if (listenerHost is BuildEditorListener) {
            buildEditorListener = listenerHost
        }
        // Views are filled only once AppServices is ready, since the adapter reads its item
        // database.
        AppServices.getInstance().runWhenReady(false) {
            setupViews()
        }
    }

    fun onItemPicked(requestKey: String, bundle: Bundle) {
        // A missing "item_id" reads as 0, which is then added like any other id.
        val result = bundle.getInt("item_id")
        adapter?.addBuildItem(result)
    }

    fun confirmBuild(adapter: ItemBuildAdapter) {
        // Passes the adapter's own mutable list, not a copy, then closes the dialog.
        buildEditorListener?.onItemsChanged(adapter.buildItems)
        dismiss()
    }
}
