/*
 * Draws a perk build as a custom view: onMeasure reads trees from the shared PerksLibrary and lays
 * out every icon as a TextStyleParams in layoutItems, with rounded outline paths in treePaths.
 * onDraw only paints those two lists. setPerkBuild fills buildPerks with tree roots in order and
 * buildPerkIds with every id, then requests a new layout; layout is skipped until the library
 * reports it is loaded. There are two layouts: a compact two-column build (primary tree, secondary
 * tree, stat rows) and, with showAllPerks, one column of every tree. Touches go to a
 * GestureDetector created on attach, and selectedPerk marks one item for highlighting.
 */
package com.dormetec.fenteria.view

import app.functions.ThreeArgFunction
import app.perks.Perk
import app.perks.PerksLibrary
import services.AppServices
import colors.ContextColors
import app.ui.BoardGestureListener
import app.ui3.DensityUtils
import app.ui4.OutlineHolder
import app.ui4.PerksViewHolder
import app.ui4.TextStyleParams
import colors.ColorUtils
import app.util3.MathUtils
import com.dormetec.fenteria.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class PerksView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The item drawn with the translucent selection fill; onDraw compares by identity, so it must
     * be one of the objects in layoutItems.
     */
    var selectedPerk: TextStyleParams? = null

    /**
     * Ids from the last build that are tree roots, in build order: index 0 picks the primary tree
     * and index 1 the secondary tree in onMeasure.
     */
    val buildPerks = ArrayList<Int>()
    /**
     * Every id from the last build, roots and non-roots alike; an item is drawn in full colour
     * only when its perk id is in here.
     */
    val buildPerkIds = HashSet<Int>()
    /**
     * Rebuilt on every measure and drawn under the icons with treeBgPaint.
     */
    val treePaths = ArrayList<OutlineHolder>()
    /**
     * Switching modes swaps in the spacing used by the single-column layout and forces both a
     * re-measure and a redraw.
     */
    var showAllPerks: Boolean = false
        set(showAllPerks) {
            field = showAllPerks
            padding = DensityUtils.dpToPx(2f)
            sectionGap = DensityUtils.dpToPx(32f)
            itemGap = DensityUtils.dpToPx(16f)
            maxWidth = DensityUtils.dpToPx(192f).toInt()
            invalidate()
            requestLayout()
        }
    var padding = 0f
    /**
     * Rounded down to whole pixels so gaps between root icons stay uniform.
     */
    val columnGap: Float
    var itemGap = 0f
    var sectionGap = 0f
    var maxWidth = Int.MAX_VALUE
    /**
     * Vertical space between the row of root icons and the first tree row, which leaves room for
     * the outline's pointer tip.
     */
    private val treeTopOffset: Float
    private val cornerRadius: Float
    private val strokePaint: Paint
    private val selectedPaint: Paint
    private val treeBgPaint: Paint
    private val greyStrokePaint: Paint
    var columnWidth = 0f
    var itemSize = 0f
    /**
     * Icon size for stat perks: itemSize capped at 20dp.
     */
    var minItemSize = 0f
    /**
     * Inset around each stat icon, used both as the ring spacing in onDraw and as slot padding in
     * onMeasure.
     */
    private val statPerkSpacing: Float

    var onPerkClickListener: ThreeArgFunction? = null

    /** A perk tap handled by a Kotlin function of (index, bounds, perk). */
    fun setOnPerkClickListener(listener: (Any?, Any?, Any?) -> Any?) {
        // Wraps the lambda so callers see the same ThreeArgFunction type as the long-click
        // listener.
        onPerkClickListener = ThreeArgFunction { a, b, c -> listener(a, b, c) }
    }
    var onPerkLongClickListener: ThreeArgFunction? = null
        set(listener) {
            field = listener
            // Safe call: during init the detector does not exist yet, and onAttachedToWindow
            // applies the same rule when it creates it.
            gestureDetector?.setIsLongpressEnabled(listener != null)
        }
    private var gestureDetector: GestureDetector? = null

    private val perksLibrary: PerksLibrary

    val layoutItems = ArrayList<TextStyleParams>()

    private val greyscaleFilter: ColorMatrixColorFilter

    private val libraryListener: PerksViewHolder

    init
    {
        // Registered with the library below so the library can reach this view; it is held as a
        // field because the library only keeps a WeakReference.
        val listener = PerksViewHolder(this)
        libraryListener = listener

        val a = context.obtainStyledAttributes(attrs,
                R.styleable.PerksView, 0, 0)

        // Falls back to colorPrimaryDark when the layout XML does not set treeBg.
        val treeBgColor = a.getColor(R.styleable.PerksView_treeBg,
                ColorUtils.getColor(getContext(), R.color.colorPrimaryDark))

        a.recycle()

        perksLibrary = AppServices.getInstance().perksLibrary


        padding = DensityUtils.dpToPx(8f)
        columnGap = DensityUtils.dpToPx(4f).toInt().toFloat()

        sectionGap = DensityUtils.dpToPx(4f)

        treeTopOffset = DensityUtils.dpToPx(20f)
        cornerRadius = DensityUtils.dpToPx(8f)

        val strokeColor = ContextColors.getThemeColor(context, R.attr.colorTextOnSecondary)
        // The top byte is forced to 0x40 and only the RGB of fp_light_blue is kept, so the fill is
        // about 25% opaque whatever alpha setAlphaComponent applied.
        val selectedColor = (0x40 shl 24) or (0x00ffffff and androidx.core.graphics.ColorUtils.setAlphaComponent(ColorUtils.getColor(getContext(), R.color.fp_light_blue), 0x7f))

        strokePaint = Paint()
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true

        selectedPaint = Paint()
        selectedPaint.color = selectedColor
        selectedPaint.style = Paint.Style.FILL
        selectedPaint.isAntiAlias = true

        treeBgPaint = Paint()
        treeBgPaint.color = treeBgColor
        treeBgPaint.isAntiAlias = true
        treeBgPaint.style = Paint.Style.FILL

        greyStrokePaint = Paint()
        greyStrokePaint.color = ColorUtils.getColor(getContext(), R.color.divider_light)
        greyStrokePaint.style = Paint.Style.STROKE
        greyStrokePaint.strokeWidth = DensityUtils.dpToPx(1f)
        greyStrokePaint.isAntiAlias = true

        statPerkSpacing = DensityUtils.dpToPx(2f)

        val m = ColorMatrix()
        // Saturation 0 turns the matrix into a greyscale filter for perks that are not in the
        // build.
        m.setSaturation(0f)

        greyscaleFilter = ColorMatrixColorFilter(m)

        // Runs the setter, so long-press starts disabled until a listener is assigned.
        onPerkLongClickListener = null

        // Locks on the library while adding, because the listener list is shared with the library.
        synchronized(perksLibrary) { perksLibrary.listeners.add(WeakReference(listener)) }
    }

    fun getPerk(perkId: Int): Perk {
        // Unknown ids throw IllegalStateException with the id in the message instead of returning
        // null.
        return perksLibrary.getPerk(perkId) ?: error("PerkId: $perkId")
    }

    /**
     * Builds a rounded rectangle around treeBounds with a small upward triangular tip centred over
     * selectedBounds. The tip is 16dp wide and 8dp tall, and it is 0 when selectedBounds is null.
     * treeBounds is modified in place, so callers reset it before reusing it.
     */
    private fun createTreePath(treeBounds: Rect, selectedBounds: Rect?): OutlineHolder {
        val outline = OutlineHolder()
        val path = Path()
        outline.outline = path

        var tipSize = 0
        if (selectedBounds != null) {
            tipSize = DensityUtils.dpToPx(16f).toInt()
        }
        val tipX = selectedBounds?.centerX() ?: 0

        val px = tipSize / 2
        val r = cornerRadius

        // A negative inset grows the rect by padding on every side, so the outline surrounds the
        // icons instead of touching them.
        treeBounds.inset((-padding).toInt(), (-padding).toInt())
        // The path runs clockwise from the top-left corner, with each corner a quadratic curve of
        // radius cornerRadius, and goes up to the tip and back down along the top edge.
        path.moveTo(treeBounds.left.toFloat(), (treeBounds.top + r))
        path.rQuadTo(0f, -r, r, -r)
        path.lineTo((tipX - px).toFloat(), treeBounds.top.toFloat())
        path.lineTo(tipX.toFloat(), treeBounds.top - tipSize * 0.5f)
        path.lineTo((tipX + px).toFloat(), treeBounds.top.toFloat())
        path.lineTo(treeBounds.right - r, treeBounds.top.toFloat())
        path.rQuadTo(r, 0f, r, r)
        path.lineTo(treeBounds.right.toFloat(), treeBounds.bottom - r)
        path.rQuadTo(0f, r, -r, r)
        path.lineTo(treeBounds.left + r, treeBounds.bottom.toFloat())
        path.rQuadTo(-r, 0f, -r, -r)
        path.close()

        return outline
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A cancelled gesture drops the highlight so a pressed look does not stay on screen.
        if (ev.action == MotionEvent.ACTION_CANCEL) {
            selectedPerk = null
            invalidate()
        }

        // Assumes onAttachedToWindow has already created the detector; all touch handling, clicks
        // included, goes through it.
        return gestureDetector!!.onTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Created only once, so detaching and re-attaching keeps the same detector.
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(context, BoardGestureListener(this, 2))
            gestureDetector!!.setOnDoubleTapListener(null)
            gestureDetector!!.setIsLongpressEnabled(onPerkLongClickListener != null)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Outlines are painted first so the icons sit on top of the tree backgrounds.
        for (path in treePaths) {
            canvas.drawPath(path.outline, treeBgPaint)
        }

        for (item in layoutItems) {
            val perk = item.textStyle
            val perkDrawable = perk.getDrawable() ?: continue

            // The drawable is repositioned per item, and stat items share a drawable with the
            // library perk, so its bounds are saved here and restored at the end.
            val oldBounds = perkDrawable.copyBounds()

            // The mask is applied before the range test, because infix and binds tighter than in;
            // for example, id 5005 counts as a rune and id 4999 does not.
            val isRune = perk.id.toInt() and 0xffff in 5000 until 6000

            val perkBounds = item.bounds
            perkDrawable.setBounds(perkBounds)
            // Insets the icon inside its slot by the item's padding, which is 6dp for root icons
            // and 0 for tree and stat perks.
            perkDrawable.bounds.inset(item.padding, item.padding)

            // Build perks draw in full colour with a ring just outside the icon; the ring is
            // thicker for runes.
            if (item.bold) {
                perkDrawable.draw(canvas)

                if (isRune) {
                    strokePaint.strokeWidth = DensityUtils.dpToPx(1.5f)
                } else {
                    strokePaint.strokeWidth = DensityUtils.dpToPx(1f)
                }

                canvas.drawCircle(perkBounds.centerX().toFloat(),
                        perkBounds.centerY().toFloat(), perkBounds.width() / 2.0f + item.spacing, strokePaint)
            } else {
                // The filter is cleared right after drawing so that other users of the shared
                // drawable are not left grey.
                perkDrawable.colorFilter = greyscaleFilter
                perkDrawable.draw(canvas)
                perkDrawable.clearColorFilter()
            }

            if (isRune) {
                canvas.drawCircle(perkBounds.centerX().toFloat(),
                        perkBounds.centerY().toFloat(), perkBounds.width() / 2.0f + item.spacing, greyStrokePaint)
            }

            if (selectedPerk === item) {
                canvas.drawCircle(perkBounds.centerX().toFloat(),
                        perkBounds.centerY().toFloat(), perkBounds.width() / 2.0f + item.spacing, selectedPaint)
            }

            perkDrawable.bounds = oldBounds
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Until the library is loaded, the size from super.onMeasure stands and layoutItems keeps
        // its previous contents.
        if (!perksLibrary.isLoaded) return

        var width = measuredWidth

        width = MathUtils.min(width, maxWidth)

        val columns = if (showAllPerks) 1 else 2

        // Splits the width into columns after removing one sectionGap between columns and padding
        // on both sides of each; for example, with width 600, sectionGap 12 and padding 24, two
        // columns give (600 − 108) / 2 = 246.
        columnWidth = (width - (sectionGap * (columns - 1) + padding * columns * 2)) / columns

        // For the 246 column above, itemGap ≈ 14.8 and itemSize = (246 − 29.5) / 3 ≈ 72.2.
        itemGap = columnWidth * 0.06f

        itemSize = (columnWidth - itemGap * 2) / 3
        minItemSize = MathUtils.min(itemSize, DensityUtils.dpToPx(20f))

        layoutItems.clear()
        treePaths.clear()

        // A mutable copy, because the primary root is removed from it later.
        val treeRoots = perksLibrary.getTreeRootIds().toMutableList()

        if (treeRoots.isEmpty()) {
            setMeasuredDimension(width, 0)
            return
        }

        val innerPadding = DensityUtils.dpToPx(6f).toInt()

        var height: Int
        if (!showAllPerks) {
            val startY = DensityUtils.dpToPx(2f)
            val startX = padding

            val treeBounds = Rect()
            val selectedBounds = Rect()

            // With no root in the build, the last root tree from the library is shown as primary.
            val rollTreeId = if (buildPerks.isNotEmpty())
                buildPerks[0]
            else
                perksLibrary.getTreeRootIds().last()
            val roots = requireNotNull(perksLibrary.getTree(rollTreeId))

            // Root icons share one column; for example, 4 roots in 246px with a 12px gap are each
            // (246 − 36) / 4 = 52.5px.
            val iconSize = (columnWidth - (treeRoots.size - 1) * columnGap) / treeRoots.size

            var runeCol = startX
            for (id in treeRoots) {
                val perk = getPerk(id)

                // Root icons take section value 0 and are bold only for the primary tree;
                // selectedBounds remembers that icon so the outline tip points at it.
                val ti = TextStyleParams(perk, 0, rollTreeId == id, 0f, innerPadding, 0)
                ti.bounds.set(runeCol.toInt(), startY.toInt(),
                        (runeCol.toInt() + iconSize).toInt(), (startY.toInt() + iconSize).toInt())
                layoutItems.add(ti)

                runeCol += columnGap + iconSize

                if (ti.bold) {
                    selectedBounds.set(ti.bounds)
                }
            }
            var runeRow = treeTopOffset + iconSize + startY

            val primaryWidth = columnWidth + sectionGap

            // Row 0 of the tree is skipped; each later row divides the column evenly among its
            // perks, so row heights can differ.
            for (row in 1 until roots.size) {
                val tree = roots[row]

                val itemSize = (columnWidth - (tree.size - 1) * itemGap) / tree.size

                var xCoord = startX
                for (j in tree.indices) {
                    val perk = getPerk(tree[j])
                    val ti = TextStyleParams(perk, row,
                            buildPerkIds.contains(perk.id), 0f, 0, 0)
                    ti.bounds.set(xCoord.toInt(), runeRow.toInt(),
                            (xCoord.toInt() + itemSize).toInt(), (runeRow.toInt() + itemSize).toInt())
                    layoutItems.add(ti)

                    xCoord += itemSize + itemGap
                    // Only the first perk of the first row and the last perk of the last row are
                    // unioned, which is enough to span the tree's rectangle.
                    if ((j == 0 && row == 1) || (j == tree.size - 1 && row == roots.size - 1)) {
                        treeBounds.union(ti.bounds)
                    }
                }
                runeRow += itemSize + itemGap
            }

            treePaths.add(createTreePath(treeBounds, selectedBounds))
            // Emptied so that the next union copies the first rect instead of merging with the old
            // bounds.
            treeBounds.set(0, 0, 0, 0)


            var contentHeight = MathUtils.max(0f, runeRow)


            // Equals startX + columnWidth + sectionGap + 2·padding, the left edge of the second
            // column; that is 24 + 246 + 12 + 48 = 330 in the example.
            val secondaryStartX = padding * 2 + primaryWidth + startX

            treeRoots.remove(rollTreeId)

            // Center the remaining tree icons within the secondary column
            runeCol = (columnWidth - treeRoots.size * iconSize - (treeRoots.size - 1) * columnGap) / 2 + secondaryStartX

            for (id in treeRoots) {
                val perk = getPerk(id)
                // Other roots use section value 5 and are bold only if the build lists them.
                // selectedBounds changes only when one of them is bold; otherwise it keeps the
                // primary root's bounds.
                val ti = TextStyleParams(perk, 5,
                        buildPerkIds.contains(perk.id), 0f, innerPadding, 0)
                ti.bounds.set(runeCol.toInt(), startY.toInt(),
                        (runeCol.toInt() + iconSize).toInt(), (startY.toInt() + iconSize).toInt())
                layoutItems.add(ti)

                runeCol += iconSize + columnGap

                if (ti.bold) {
                    selectedBounds.set(ti.bounds)
                }
            }
            runeRow = iconSize + treeTopOffset + startY

            // With fewer than two build roots, the first library root other than the primary one
            // is used.
            val secondaryTreeId = if (buildPerks.size < 2) {
                perksLibrary.getTreeRootIds().asSequence().filter { it != rollTreeId }.first()
            } else {
                buildPerks[1]
            }

            val trees = requireNotNull(perksLibrary.getTree(secondaryTreeId))
            // The secondary tree skips rows 0 and 1; section values start at 6 (row + 4).
            for (row in 2 until trees.size) {
                val tree = trees[row]

                val runeWidth = (columnWidth - (tree.size - 1) * itemGap) / tree.size

                runeCol = secondaryStartX

                for (j in tree.indices) {
                    val perk = getPerk(tree[j])
                    val ti = TextStyleParams(perk, row + 4, buildPerkIds.contains(perk.id), 0f, 0, 0)
                    ti.bounds.set(runeCol.toInt(), runeRow.toInt(),
                            (runeCol.toInt() + runeWidth).toInt(), (runeRow.toInt() + runeWidth).toInt())
                    layoutItems.add(ti)

                    runeCol += runeWidth + itemGap
                    if ((j == 0 && row == 2) || (j == tree.size - 1 && row == trees.size - 1)) {
                        treeBounds.union((ti.bounds))
                    }
                }

                runeRow += runeWidth + itemGap
            }

            treePaths.add(createTreePath(treeBounds, selectedBounds))

            // Stat rows start below the secondary tree with extra gap; padding*2 + sectionGap
            // replaces the trailing itemGap.
            var statRow = padding * 2 + (sectionGap - itemGap) + statPerkSpacing + runeRow
            treeBounds.set(0, 0, 0, 0)

            val statTrees = perksLibrary.statTrees
            for ((treeIndex, stats) in statTrees.withIndex()) {
                // The extra width is whatever remains after the fixed-size slots; for example,
                // with 3 stats, spacing 6, minItemSize 60 and column 246: extraWidth = 30, each
                // slot is 72 wide with a 60px icon, and the slots step by 72 + 15.
                val extraWidth = columnWidth - (statPerkSpacing * 2 + minItemSize) * stats.size
                var statCol = secondaryStartX + statPerkSpacing
                val w = (columnWidth - extraWidth) / stats.size
                val itemRunWidth = w - (statPerkSpacing * 2)
                val slotWidth = statPerkSpacing * 2 + itemRunWidth
                val spaceBetween = extraWidth / 2
                for ((index, id) in stats.withIndex()) {

                    val simplePerk = getPerk(id)

                    // Each stat slot gets its own Perk instance sharing the icon drawable
                    val perk = Perk(id, simplePerk.name, simplePerk.nameEn,
                            simplePerk.description, simplePerk.getAssetName())
                    perk.setDrawable(simplePerk.getDrawable())
                    // Stat rows use section value treeIndex + 9, and statPerkSpacing becomes the
                    // item spacing so the rings sit clear of the smaller icons.
                    val ti = TextStyleParams(perk, treeIndex + 9, buildPerkIds.contains(id),
                            statPerkSpacing, 0, 0)
                    ti.bounds.set(statCol.toInt(), statRow.toInt(),
                            (statCol.toInt() + itemRunWidth).toInt(), (statRow.toInt() + itemRunWidth).toInt())
                    layoutItems.add(ti)

                    statCol += slotWidth + spaceBetween

                    if (index == 0 && treeIndex == 0 || (index == stats.size - 1 && treeIndex == statTrees.size - 1)) {
                        treeBounds.union(ti.bounds)
                    }
                }
                statRow += slotWidth + itemGap
            }

            // Grows the stat outline by the slot spacing so it encloses the rings as well as the
            // icons.
            treeBounds.inset((-statPerkSpacing).toInt(), (-statPerkSpacing).toInt())

            // A null selection gives this outline no tip.
            treePaths.add(createTreePath(treeBounds, null))

            contentHeight = MathUtils.max(contentHeight, statRow)

            invalidate()
            // The height is the taller of the two columns, minus the trailing itemGap, plus bottom
            // padding.
            height = (contentHeight - itemGap + padding).toInt()
        } else {
            var runeRow = padding
            val runeCol = padding

            for (id in treeRoots) {
                // In this mode every item is built bold, so nothing is drawn in greyscale and no
                // tree outlines are made.
                val ti = TextStyleParams(getPerk(id), 0, true, 0f, innerPadding, 0)
                // Centres the root icon of each tree horizontally in the single column, then
                // shrinks it by innerPadding.
                val iconLeft = ((columnWidth - itemSize) / 2 + runeCol).toInt()
                ti.bounds.set(iconLeft, runeRow.toInt(),
                        (iconLeft + itemSize).toInt(), (runeRow.toInt() + itemSize).toInt())
                ti.bounds.inset(innerPadding, innerPadding)
                layoutItems.add(ti)

                runeRow += itemSize + itemGap

                val roots = requireNotNull(perksLibrary.getTree(id))

                for (i in 1 until roots.size) {
                    val tree = roots[i]

                    val treeItemSize = (columnWidth - (tree.size - 1).toFloat() * itemGap) / tree.size

                    var xCoord = runeCol
                    for (j in tree.indices) {
                        val perk = getPerk(tree[j])
                        val t = TextStyleParams(perk, 0, true, 0f, 0, 0)
                        t.bounds.set(xCoord.toInt(), runeRow.toInt(),
                                (xCoord.toInt() + treeItemSize).toInt(), (runeRow.toInt() + treeItemSize).toInt())
                        layoutItems.add(t)
                        xCoord += itemGap + treeItemSize
                    }
                    runeRow += treeItemSize + itemGap
                }
                // Adds the difference between sectionGap and itemGap after each tree, so
                // consecutive trees are separated by sectionGap.
                runeRow = sectionGap - itemGap + runeRow
            }

            height = (runeRow + padding).toInt()

        }

        setMeasuredDimension(width, height)
    }

    /**
     * Sets the perk ids this view should highlight.
     * @param perks set of perks
     */
    fun setPerkBuild(perks: List<Int?>?) {
        // Null entries are dropped and the array is trimmed to the count kept; for example, [8000,
        // null, 8100] becomes [8000, 8100].
        if (perks != null) {
            val perkIds = IntArray(perks.size)
            var count = 0
            for (perk in perks) {
                if (perk != null) {
                    perkIds[count] = perk
                    count++
                }
            }
            setPerkBuild(perkIds.copyOf(count))
        } else {
            setPerkBuild(null as IntArray?)
        }
    }

    /**
     * Sets the perk ids this view should highlight.
     * @param perks set of perks
     */
    fun setPerkBuild(perks: IntArray?) {
        // Replaces the previous build; a null array leaves both collections empty.
        buildPerks.clear()
        buildPerkIds.clear()

        if (perks != null) {
            for (rootId in perks) {
                // Only tree roots enter buildPerks, keeping their order, while every id, including
                // roots, enters buildPerkIds.
                if (perksLibrary.hasTree(rootId)) {
                    buildPerks.add(rootId)
                }
                buildPerkIds.add(rootId)
            }
        }

        // Starts loading when needed; until the library is loaded, onMeasure keeps the previous
        // layout.
        if (!perksLibrary.isLoaded) {
            AppServices.getInstance().loadPerksLibrary()
        }

        requestLayout()
        invalidate()
    }

}
