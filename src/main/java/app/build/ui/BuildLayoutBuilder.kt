/*
 * Turns an item build into views inside a caller-supplied parent. rebuild walks the items list and
 * passes each entry to addEntries, which picks a view by the entry's runtime type. An Int becomes
 * a tappable icon, and -1 becomes a dotted divider. A list of Ints or SellItems becomes a row of
 * icons, and a BuildSegment inflates a titled segment holding its own icons. parent and items must
 * be set before rebuild. The size and mode fields are read while views are built, so changes apply
 * at the next rebuild. Taps reach selectionHandler with the icon's item-id tag.
 */
package app.build.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import colors.ColorUtils
import app.items.ItemDatabase
import fragments.FragmentShower
import app.ui3.DensityUtils
import app.views.ImageViewFactory
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.view.ReactiveImageView
import org.apmem.tools.layouts.FlowLayout

class BuildLayoutBuilder(private val context: Context, private val itemLibrary: ItemDatabase) {
    /**
     * Must be assigned before rebuild or addEntries runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parent: ViewGroup

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Counts how many segments of each tag this rebuild has added. It is cleared at the start of
     * every rebuild, so the numbering restarts at 1.
     */
    private val segmentCounts= HashMap<BuildSegment.Tag, Int>()
    private val separatorResId = R.drawable.dotted_separator

    /**
     * The inflated layout must contain items_container, or checkNotNull throws
     * IllegalStateException. In compact mode its layout params are cast to
     * FlowLayout.LayoutParams.
     */
    var segmentLayoutRes = R.layout.segment_list_item
    var endMargin = 0
    var compact = false
    /**
     * Called with single-item icons, list icons and -1 dividers as they are created, but not with
     * icons inside segments. It can restyle a view before that view is added.
     */
    var listener: ((View) -> Unit)? = null
    /**
     * When null, rebuild logs an error and returns without clearing the parent, so the previous
     * views stay.
     */
    var items: List<*>? = null

    /**
     * Converted from 48dp to pixels once at construction. A later change to this field applies
     * only to views built afterwards.
     */
    var itemSize = DensityUtils.dpToPx(48f).toInt()
    var itemSpacing = DensityUtils.dpToPx(8f).toInt()

    var showDividers = true

    /**
     * Applies only to the separators that compact mode inserts between top-level entries.
     */
    var separatorBottomMargin = 0

    /**
     * The drawable is loaded on the first SellItem and then reused as the foreground of every
     * later SellItem wrapper.
     */
    private val foregroundDrawable = lazy {
        context.getDrawable(R.drawable.tap_overlay)
    }

    /**
     * The cast relies on every view given this listener carrying its item id as an Int tag. A tap
     * is reported to the handler with that item id.
     */
    private val itemClickListener = View.OnClickListener { v: View ->
        selectionHandler?.onItemClick(v, v.tag as Int)
    }

    /**
     * When null, taps on icons are ignored.
     */
    var selectionHandler: ItemClickListener? = null

    init {
        context.resources.displayMetrics
    }

    fun rebuild() {
        val data = items
        if (data == null) {
            Log.e("q", "Not loading. No item build was given.")
            return
        }

        // Clearing the counts and the views first makes each call replace the previous output
        // instead of appending to it.
        segmentCounts.clear()
        parent.removeAllViews()

        if (data is List<*>) {
            data.forEachIndexed { index, entry ->
                addEntries(entry, index + 1 == data.size)
                // Adds separators only between entries, so 3 entries get 2 separators. These come
                // on top of any separator that addEntries adds after a non-last list.
                if (this.compact && index != data.size - 1) {
                    val separator = ImageViewFactory.createImageView(context)
                    separator.layoutParams = FlowLayout.LayoutParams(itemSize, itemSize).apply {
                        bottomMargin = separatorBottomMargin
                    }
                    val padding = DensityUtils.dpToPx(8f).toInt()
                    separator.setPadding(padding, padding, padding, padding)
                    separator.setImageResource(separatorResId)
                    parent.addView(separator)
                }
            }
        } else {
            addEntries(data, true)
        }
    }

    /**
     * Unknown ids, where getItem returns null, show the misc_no_item placeholder. This path uses
     * the larger item_frame_large background.
     */
    private fun createItemView(itemId: Int) = ReactiveImageView(context).apply {
        layoutParams = FlowLayout.LayoutParams(itemSize, itemSize).apply {
            bottomMargin = itemSpacing
            topMargin = itemSpacing
            marginEnd = this@BuildLayoutBuilder.endMargin
        }

        tag = itemId
        itemLibrary.getItem(itemId)?.also { item ->
            FragmentShower.loadItemImage(this, item) {
                allowHardware(false)
            }
        } ?: setImageResource(R.drawable.misc_no_item)
        setBackgroundResource(R.drawable.item_frame_large)
        setOnClickListener(itemClickListener)

        listener?.invoke(this)
    }


    /**
     * Chooses a view by the runtime type of data. Values that are not a List, an Int or a
     * BuildSegment add nothing.
     */
    fun addEntries(data: Any?, isLastEntry: Boolean) {
        val ctx = context
        if (data is List<*>) {
            // List elements other than Int or SellItem are skipped silently.
            data.forEach {
                    if (it is Int) parent.addView(createItemView(it))
                    else if (it is SellItem) {
                        // A SellItem is wrapped in a FrameLayout at half opacity with the tap
                        // overlay as its foreground. The local name parent shadows the field, so
                        // the wrapper is added through this.parent.
                        val parent = FrameLayout(ctx).apply { addView(createItemView(it.itemId)) }
                        parent.alpha = 0.5f
                        parent.foreground = foregroundDrawable.value
                        this.parent.addView(parent)
                    }
                }

            if (!isLastEntry) {
                val sep = ImageViewFactory.createImageView(ctx)
                sep.layoutParams = FlowLayout.LayoutParams(itemSize, itemSize).apply {
                    bottomMargin = itemSpacing
                    topMargin = itemSpacing
                }
                val padding = DensityUtils.dpToPx(8f).toInt()
                sep.setPadding(padding, padding, padding, padding)
                sep.setImageResource(R.drawable.dotted_separator)
                parent.addView(sep)
            }

        } else if (data is Int) {
            // -1 is a sentinel for a divider. It returns early, so no item lookup or click
            // handling happens for it.
            if (data == -1) {
                val divider = ImageViewFactory.createImageView(ctx)
                divider.layoutParams = FlowLayout.LayoutParams(itemSize, itemSize).apply {
                    bottomMargin = itemSpacing
                    topMargin = itemSpacing
                    marginEnd = endMargin
                }
                val padding = DensityUtils.dpToPx(8f).toInt()
                divider.setImageResource(separatorResId)
                divider.setPadding(padding, padding, padding, padding)

                listener?.invoke(divider)
                parent.addView(divider)
                return
            }
            val img = ReactiveImageView(ctx).apply {
                layoutParams = FlowLayout.LayoutParams(itemSize, itemSize).apply {
                    bottomMargin = itemSpacing
                    topMargin = itemSpacing
                    marginEnd = endMargin
                }
            }

            val item = itemLibrary.getItem(data)
            img.tag = data
            // Unlike createItemView, this path passes the lookup result straight to the loader,
            // even when it is null, and sets no placeholder here.
            FragmentShower.loadItemImage(img, item) {
                allowHardware(false)
            }
            img.setBackgroundResource(R.drawable.item_frame)
            img.setOnClickListener(itemClickListener)

            listener?.invoke(img)
            parent.addView(img)
        } else if (data is BuildSegment) {
            val delegate = data.tag
            val view = inflater.inflate(segmentLayoutRes, parent, false)
            val segmentTitle = view.findViewById<TextView>(R.id.segment_title)
            val descText = view.findViewById<TextView>(R.id.desc_text)
            val colorTab = view.findViewById<View>(R.id.color_tab)
            val countText = view.findViewById<TextView>(R.id.item_count_text)
            // Only items_container is required. The title, description, color tab and count views
            // are optional and are updated through safe calls.
            val itemContainer = checkNotNull(view.findViewById<ViewGroup>(R.id.items_container))


            // Compact segments drop the color tab and the end margin. They also skip the title and
            // the count, so segmentCounts is not updated.
            if (compact) {
                colorTab?.visibility = View.GONE
                view.layoutParams = (view.layoutParams as FlowLayout.LayoutParams).apply {
                    marginEnd = 0

                }
            } else {
                // Gives each segment its ordinal among segments with the same tag. For example,
                // the second SITUATIONAL segment in a build shows 2.
                val count = if (segmentCounts.containsKey(data.tag)) segmentCounts[data.tag]!! + 1 else 1
                segmentCounts[data.tag] = count

                // The when covers all three tags with no else branch, so adding a tag to
                // BuildSegment.Tag needs a new branch here.
                val titleResId = when (data.tag) {
                    BuildSegment.Tag.CORE_ITEMS -> R.string.core_items_title
                    BuildSegment.Tag.STARTING_ITEMS -> R.string.starting_items_title
                    BuildSegment.Tag.SITUATIONAL -> R.string.situational_items_title
                }

                if (titleResId != -1) {
                    colorTab?.setBackgroundColor(ColorUtils.getColor(ctx, delegate.colorResId))
                    segmentTitle?.apply {
                        text = ctx.getString(titleResId)
                        // measure(0, 0) measures the title unconstrained to get its natural width.
                        // That width then becomes the container's minimum, so the icon row is
                        // never narrower than the title.
                        measure(0, 0)

                        itemContainer.minimumWidth = measuredWidth
                    }
                }

                countText?.text = (segmentCounts[delegate]).toString()
            }




            data.items.size.let { size ->
                data.items.forEachIndexed { index, itemId ->
                    val item = itemLibrary.getItem(itemId)
                    val itemIcon = ReactiveImageView(context).apply {
                        FragmentShower.loadItemImage(this, item) {
                            allowHardware(false)
                        }
                        setBackgroundResource(R.drawable.item_frame)
                        setOnClickListener(itemClickListener)
                        tag = itemId

                        layoutParams = LinearLayout.LayoutParams(itemSize, itemSize).apply {
                            rightMargin = endMargin

                            // Zeroes the margin after the final icon so the row has no trailing
                            // gap. For example, 3 items with endMargin 8 get right margins 8, 8
                            // and 0.
                            if (index + 1 == size) rightMargin = 0
                        }
                    }
                    itemContainer.addView(itemIcon)
                }
            }

            val description = data.description
            // The description is measured unconstrained. If it is narrower than 120dp, it fills
            // the parent's width. Otherwise its width becomes the segment view's measured width,
            // raised to 120dp if that is smaller.
            if (!description.isNullOrEmpty()) {
                descText?.apply {
                    text = description
                    this.measure(0, 0)
                    this.layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                        val minWidth = DensityUtils.dpToPx(120f).toInt()
                        width = if (measuredWidth < minWidth) LinearLayout.LayoutParams.MATCH_PARENT
                        else {
                            val width = view.measuredWidth
                            if (minWidth < width) width else minWidth
                        }
                    }
                }
            }
            else descText?.visibility = View.GONE

            // Forces the segment to wrap its content before it joins the parent, whatever width
            // the inflated layout declared.
            view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            parent.addView(view)
        }
    }
}
