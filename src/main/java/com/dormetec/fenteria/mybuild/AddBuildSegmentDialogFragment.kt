/*
 * Shows a full-screen dialog for editing one build segment: picking its tag, building an ordered
 * list of item ids, and typing a description. The segment comes from saved state or from the
 * arguments built by newInstance and goes into the view model's LiveData. The first LiveData value
 * creates a BuildSegmentAdapter, and later values go to setBuildSegment. The adapter edits that
 * same BuildSegment object in place: tag taps, drag swaps, removals and typed text all change it,
 * so the LiveData value read by confirmSelection already holds every edit. Items added in the item
 * picker come back through the fragment result listener registered in onCreate, which appends the
 * id and sets the segment back on the LiveData.
 */
package com.dormetec.fenteria.mybuild

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.ui2.BaseBindingFragment
import colors.ContextColors
import services.AppServices
import databinding.AddBuildSegmentBinding
import app.ui.binding.HorizontalScrollBinding
import databinding.ItemItemBinding
import app.ui3.UiUtils
import app.items.ItemInfo
import app.ui3.BindingViewHolder
import compat.BundleUtils

import com.dormetec.fenteria.R

class AddBuildSegmentDialogFragment : BaseBindingFragment<AddBuildSegmentBinding>() {

    /**
     * Marker type with no members; onViewCreated keeps the parent fragment or activity as the
     * listener only if it implements this.
     */
    interface OnBuildSegmentSelectedListener

    /**
     * One row of the flat list that refreshItems builds, in this order: tag chooser, items
     * subtitle, spacer, one ItemItem per item id, add button, description subtitle, description.
     */
    sealed class Item {
        data class TagChooserItem(val tag: BuildSegment.Tag) : Item()
        data class SubtitleItem(@StringRes val textResId: Int) : Item()
        /**
         * itemIndex is the slot in buildSegment.items, not the adapter position; itemInfo is
         * nullable, and a null value is shown with the unknown-item string.
         */
        data class ItemItem(val itemIndex: Int, val itemId: Int, val itemInfo: ItemInfo?) : Item()
        object ItemSpacerItem : Item()
        object AddItemItem : Item()
        data class DescriptionItem(val description: String?) : Item()
    }

    class ItemItemViewHolder(val binding: ItemItemBinding) : RecyclerView.ViewHolder(binding.root)

    class AddItemItemViewHolder(val button: Button) : RecyclerView.ViewHolder(button)

    class DescriptionItemViewHolder(val editText: EditText) : RecyclerView.ViewHolder(editText)

    class SubtitleItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    val viewModel: AddBuildSegmentViewModel by viewModels()

    /**
     * Stays null when the host does not implement the interface; confirmSelection then only
     * dismisses.
     */
    private var onBuildSegmentSelectedListener: OnBuildSegmentSelectedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(AddBuildSegmentBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null LiveData value means no segment is loaded yet, so the picked id is dropped;
        // otherwise it is appended in place and the segment is set again so observers rebuild the
        // list.
        setFragmentResultListener("ItemPickerDialogFragment_req_key") { _, result ->
            val buildSegment = viewModel.getBuildSegmentLiveData().value ?: return@setFragmentResultListener
            buildSegment.items.add(ItemPickerDialogFragment.getSelectedItemId(result))
            // LiveData notifies observers on every setValue, even with the same instance, so this
            // reaches the adapter's setBuildSegment.
            viewModel.getBuildSegmentLiveData().value = buildSegment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super builds the dialog, because the dialog takes its
        // theme from it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the edited segment so that onViewCreated restores it in preference to the
        // original argument.
        outState.putParcelable(BUNDLE_BUILD_SEGMENT, viewModel.getBuildSegmentLiveData().value)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Runs in onStart, once the dialog window exists; it makes the width full and the height
        // wrap the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = parentFragment ?: activity
        if (fragment is OnBuildSegmentSelectedListener) {
            onBuildSegmentSelectedListener = fragment
        }

        val arguments = arguments
        // Saved state takes priority. Arguments are read once and then cleared, so a later view
        // recreation cannot put the original segment back over the edits.
        if (savedInstanceState != null) {
            BundleUtils.getParcelableCompat(savedInstanceState, BUNDLE_BUILD_SEGMENT, BuildSegment::class.java)?.let {
                viewModel.getBuildSegmentLiveData().value = it
            }
        } else if (arguments != null) {
            BundleUtils.getParcelableCompat(arguments, ARG_BUILD_SEGMENT, BuildSegment::class.java)?.let {
                viewModel.getBuildSegmentLiveData().value = it
            }
            this.arguments = null
        }

        binding.cancel.setOnClickListener(BuildSegmentClickListener(this, 0))
        binding.confirm.setOnClickListener(BuildSegmentClickListener(this, 1))
        AppServices.instance().runWhenReady(false) {
            // The first value creates the adapter. Later values reuse it, so the ItemTouchHelper
            // is attached only once and DiffUtil can animate the changes.
            viewModel.getBuildSegmentLiveData().observe(viewLifecycleOwner) { buildSegment ->
                val adapter = binding.recyclerView.adapter as? BuildSegmentAdapter
                if (adapter == null) {
                    // The item picker goes on parentFragmentManager, where onCreate's result listener waits.
                    binding.recyclerView.adapter = BuildSegmentAdapter(
                        requireContext(), parentFragmentManager, binding.recyclerView, buildSegment)
                } else {
                    adapter.setBuildSegment(buildSegment)
                }
            }
        }
    }

    fun confirmSelection() {
        // make sure we always get a non-null value from here
        val buildSegmentLiveData = requireNotNull(viewModel.getBuildSegmentLiveData().value)
        onBuildSegmentSelectedListener?.let {
            (it as AddOrEditBuildFragment).addSegment(buildSegmentLiveData)
        }
        dismiss()
    }

    /**
     * Keeps a reference to the segment it is given and changes it directly; items is a derived
     * view of that segment.
     */
    class BuildSegmentAdapter(
        private val context: Context,
        private val fragmentManager: FragmentManager,
        view: RecyclerView,
        private var buildSegment: BuildSegment
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Rebuilt by refreshItems; swapItems is the one place that patches it directly.
         */
        private var items = emptyList<Item>()

        private val inflater = LayoutInflater.from(context)

        private val itemLibrary = AppServices.instance().itemDatabase

        /**
         * Allows vertical drags only and no swipe directions.
         */
        private val ith = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                swapItems(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // ignore
            }

            override fun isLongPressDragEnabled(): Boolean {
                // deliberately disable long press to move, we use the drag grip instead
                return false
            }

            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Only item rows can be drop targets, so an item cannot be dragged above the
                // spacer or below the add button.
                return items[target.bindingAdapterPosition] is Item.ItemItem
            }

            override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dx: Float, dy: Float,
                actionState: Int, isCurrentlyActive: Boolean
            ) {
                // If the next row in the drag direction cannot take a drop, the vertical offset is
                // forced to 0. For example, dragging the first item upward meets the spacer, so
                // the row stays in place instead of sliding over it.
                val previousHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition - 1)
                val nextHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition + 1)
                val movingDown = dy > 0
                super.onChildDraw(
                    c, recyclerView, viewHolder, dx,
                    if ((dy < 0 && previousHolder != null
                        && !canDropOver(recyclerView, viewHolder, previousHolder))
                    || (movingDown && nextHolder != null
                                && !canDropOver(recyclerView, viewHolder, nextHolder))
                    ) {
                        0f
                    } else {
                        dy
                    }, actionState, isCurrentlyActive
                )
            }
        })

        /**
         * Both positions must hold ItemItem rows, which canDropOver ensures. Example: adapter rows
         * 3 and 4 hold ItemItem(0, 7) and ItemItem(1, 9); after the swap the segment's items are
         * [9, 7], row 3 is ItemItem(0, 9) and row 4 is ItemItem(1, 7).
         */
        private fun swapItems(index1: Int, index2: Int) {
            val item1 = items[index1] as Item.ItemItem
            val item2 = items[index2] as Item.ItemItem

            // make sure to set build segment before setting items, as the
            // item indices in the ItemItem instances will be unchanged.

            val temp = buildSegment.items[item1.itemIndex]
            // order here is very important
            buildSegment.items[item1.itemIndex] = buildSegment.items[item2.itemIndex]
            buildSegment.items[item2.itemIndex] = temp

            val newItems = items.toMutableList().apply {
                // Each row keeps the index of the slot it now sits in, so later swaps and removals
                // still address the right slot.
                this[index1] = item2.copy(itemIndex = item1.itemIndex)
                this[index2] = item1.copy(itemIndex = item2.itemIndex)
            }
            items = newItems
            // The list is patched and notifyItemMoved is called instead of refreshItems, so the
            // dragged view stays attached to the gesture.
            notifyItemMoved(index1, index2)
        }

        /**
         * Rebuilds the whole row list from buildSegment and lets DiffUtil compute minimal updates
         * against the previous list.
         */
        fun refreshItems() {
            val newItems = mutableListOf<Item>()
            newItems += Item.TagChooserItem(buildSegment.tag)
            newItems += Item.SubtitleItem(R.string.dialog_build_segment_subtitle_items)
            newItems += Item.ItemSpacerItem
            buildSegment.items.forEachIndexed { i, it ->
                newItems += Item.ItemItem(i, it, itemLibrary.getItem(it))
            }
            newItems += Item.AddItemItem
            newItems += Item.SubtitleItem(R.string.dialog_build_segment_subtitle_description)
            newItems += Item.DescriptionItem(buildSegment.description)

            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = items.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = items[oldItemPosition]
                    val newItem = newItems[newItemPosition]
                    // Rows of different subclasses never count as the same row.
                    if (oldItem::class != newItem::class) {
                        return false
                    }
                    return when (oldItem) {
                        is Item.ItemItem -> oldItem.itemId == (newItem as Item.ItemItem).itemId
                        is Item.SubtitleItem -> oldItem.textResId == (newItem as Item.SubtitleItem).textResId
                        Item.AddItemItem -> true
                        is Item.TagChooserItem -> true
                        Item.ItemSpacerItem -> true
                        is Item.DescriptionItem -> true
                    }
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = items[oldItemPosition]
                    val newItem = newItems[newItemPosition]
                    if (!areItemsTheSame(oldItemPosition, newItemPosition)) return false
                    return when (oldItem) {
                        is Item.ItemItem -> oldItem == (newItem as Item.ItemItem)
                        is Item.SubtitleItem -> oldItem.textResId == (newItem as Item.SubtitleItem).textResId
                        Item.AddItemItem -> true
                        is Item.TagChooserItem -> oldItem.tag == (newItem as Item.TagChooserItem).tag
                        Item.ItemSpacerItem -> true
                        is Item.DescriptionItem -> oldItem.description == (newItem as Item.DescriptionItem).description
                    }
                }
            })

            // The new list must be in place before dispatching, because the resulting binds read
            // items.
            items = newItems
            result.dispatchUpdatesTo(this)
        }

        init {
            refreshItems()
            ith.attachToRecyclerView(view)  // allow reordering of items through the drag grip
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The layout id itself serves as the view type, so onCreateViewHolder can inflate viewType
         * directly.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return when (item) {
                is Item.ItemItem -> R.layout.item_item
                is Item.SubtitleItem -> R.layout.item_subtitle
                Item.AddItemItem -> R.layout.item_add_item
                is Item.TagChooserItem -> R.layout.item_tag_picker
                Item.ItemSpacerItem -> R.layout.item_item_spacer
                is Item.DescriptionItem -> R.layout.item_description
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(viewType, parent, false)
            val viewHolder: RecyclerView.ViewHolder
            when (viewType) {
                // Chips are created once per holder, one for each Tag value. The chip's view tag
                // holds its Tag, which is read back by onBindViewHolder and selectTag.
                R.layout.item_tag_picker -> {
                    val binding = HorizontalScrollBinding.bind(view)
                    viewHolder = BindingViewHolder(binding)
                    var firstTag = true
                    BuildSegment.Tag.values().forEach {
                        val tagView = inflater.inflate(R.layout.item_build_tag, binding.contentLayout, false) as TextView
                        // A colorResId of 0 falls back to dark gray.
                        val tagColor = if (it.colorResId == 0) Color.DKGRAY else ContextColors.getColor(context, it.colorResId)

                        val base = context.getDrawable(R.drawable.icon_chip)
                        val tempDrawable = RippleDrawable(
                            ColorStateList.valueOf(ContextColors.getColor(context, R.color.accent)),
                            base,
                            null).mutate()

                        tempDrawable.setColorFilter(tagColor, PorterDuff.Mode.MULTIPLY)
                        tagView.background = tempDrawable
                        tagView.text = context.getString(it.stringId)
                        tagView.tag = it
                        // Every chip except the first gets the horizontal page margin on its left.
                        if (!firstTag) {
                            (tagView.layoutParams as LinearLayout.LayoutParams).leftMargin = context.resources.getDimensionPixelOffset(R.dimen.page_horizontal_margins)
                        }
                        firstTag = false
                        tagView.setOnClickListener { selectTag(tagView) }
                        binding.contentLayout.addView(tagView)
                    }
                }
                R.layout.item_subtitle -> viewHolder = SubtitleItemViewHolder(view as TextView)
                R.layout.item_item -> {
                    val binding = ItemItemBinding.bind(view)
                    viewHolder = ItemItemViewHolder(binding)
                }
                R.layout.item_add_item -> viewHolder = AddItemItemViewHolder(view as Button)
                R.layout.item_description -> {
                    viewHolder = DescriptionItemViewHolder(view as EditText)
                }
                R.layout.item_item_spacer -> viewHolder = object : RecyclerView.ViewHolder(view) {}
                else -> throw IllegalStateException("Unknown view type $viewType")
            }
            return viewHolder
        }

        /**
         * Writes every keystroke into the segment without calling refreshItems, so the EditText is
         * not rebound while the user is typing.
         */
        private val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // ignore
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                buildSegment.description = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                // ignore
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is Item.TagChooserItem -> {
                    (holder as BindingViewHolder<HorizontalScrollBinding>)
                        .binding.contentLayout
                        .run {
                            // The selected tag is shown at full opacity and every other tag at
                            // half.
                            for (i in 0 until childCount) {
                                val tagView = getChildAt(i)
                                val tag = tagView.tag as BuildSegment.Tag
                                if (tag == buildSegment.tag) {
                                    tagView.alpha = 1f
                                } else {
                                    tagView.alpha = 0.5f
                                }
                                tagView.invalidate()
                            }
                        }
                }
                is Item.SubtitleItem -> (holder as SubtitleItemViewHolder).textView.setText(item.textResId)
                is Item.ItemItem -> {
                    holder as ItemItemViewHolder
                    UiUtils.loadImageDefault(holder.binding.icon, item.itemInfo)
                    if (item.itemInfo != null) {
                        holder.binding.name.text = item.itemInfo.name
                    } else {
                        holder.binding.name.setText(R.string.notification_ally_item_unknown)
                    }

                    // Tapping the row removes it; removeItem works from the holder's current
                    // position.
                    holder.binding.touchTrigger.setOnClickListener { removeItem(holder) }
                    holder.binding.reorder.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            // Dragging starts as soon as the grip is touched down; returning false
                            // leaves the event for other handling.
                            ith.startDrag(holder)
                        }
                        // Reports a click on the grip, as expected of views that handle touch
                        // events, for accessibility services.
                        holder.binding.reorder.performClick()
                        false
                    }
                }
                is Item.AddItemItem -> (holder as AddItemItemViewHolder)
                    .button
                    .setOnClickListener { openItemPicker() }
                is Item.DescriptionItem -> with (holder as DescriptionItemViewHolder) {
                    // The watcher is taken off while the text is set, so filling in the field from
                    // the model does not write back into the segment.
                    editText.removeTextChangedListener(textWatcher)
                    editText.setText(item.description)
                    editText.addTextChangedListener(textWatcher)
                }
                Item.ItemSpacerItem -> {
                    // nothing to bind
                }
            }
        }

        fun openItemPicker() {
            // Shown on the fragment manager passed in by the dialog, which is the one where
            // onCreate's result listener waits.
            ItemPickerDialogFragment().show(fragmentManager, "picker")
        }

        fun removeItem(holder: ItemItemViewHolder) {
            // NO_POSITION is returned while the row is being removed or is waiting for a layout
            // pass; taps in that state are ignored.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val item = items[holder.bindingAdapterPosition] as Item.ItemItem

            // Does nothing if the slot no longer exists or now holds a different id, so a stale
            // row cannot remove the wrong item.
            if (buildSegment.items.size <= item.itemIndex) return
            if (buildSegment.items[item.itemIndex] == item.itemId) {
                buildSegment.removeItem(item.itemIndex)
                // A full refresh is needed because every later ItemItem's itemIndex shifts down by
                // one.
                refreshItems()
            }
        }

        fun selectTag(tagView: TextView) {
            val tag = tagView.tag as BuildSegment.Tag
            // Changes the segment in place; the refresh then rebinds the tag chooser with the new
            // selection.
            buildSegment.tag = tag
            refreshItems()
        }

        fun setBuildSegment(newBuildSegment: BuildSegment) {
            // Replaces the segment reference, so later edits go to the new instance.
            buildSegment = newBuildSegment
            refreshItems()
        }
    }

    companion object {

        private const val BUNDLE_BUILD_SEGMENT = "bundle_build_segment"
        private const val ARG_BUILD_SEGMENT = "build_segment"

        private const val TAG = "AddBuildSegmentDialogFragment"

        /**
         * Passes a copy holding a new items list, so edits in the dialog do not change the
         * caller's list. With null, the arguments bundle stays empty and nothing is loaded from
         * it.
         */
        fun newInstance(buildSegment: BuildSegment?): AddBuildSegmentDialogFragment {
            return AddBuildSegmentDialogFragment().apply {
                arguments = Bundle().apply {
                    if (buildSegment != null) {
                        putParcelable(ARG_BUILD_SEGMENT, BuildSegment.copyWithItems(buildSegment, ArrayList(buildSegment.items)))
                    }
                }
            }
        }
    }
}
