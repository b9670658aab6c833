/*
 * Shows a sortable table of champion stats: a header row of column titles above a RecyclerView of
 * rows, each inside a horizontal scroller that mirrors the other. Column widths are computed in
 * onMeasure from text measurements, stored in RowMeasurements, applied to the headers and handed
 * to the ChampionListAdapter so the rows line up with them. The adapter owns the sort order and
 * role index; refreshHeaders reads both to highlight the sorted column and show the role label, so
 * it runs whenever the adapter or restored state changes. Widths and the role index are saved in
 * SavedState and reapplied on restore.
 */
package com.dormetec.fenteria.view

import colors.ContextColors
import colors.ColorUtils
import app.ui3.DensityUtils
import app.support.ViewFinder
import app.ui4.IndexListener
import app.ui4.SortClickListener
import sizing.setViewWidth
import payloads.ItemPayloads
import app.ui.binding.RecipeRowBinding

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter
import com.dormetec.fenteria.scrape.build.RoleUtils

import java.text.NumberFormat

import kotlin.math.ceil

class AdvancedChampionsView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * The pixel widths for one percent column, the role column and the champion column; the value
     * equality below lets onMeasure skip work when nothing changed.
     */
    class RowMeasurements(
        val percentMaxWidth: Int,
        val roleMaxWidth: Int,
        val championCellWidth: Int
    ) : Parcelable {
        override fun toString(): String {
            return "RowMeasurements(percentMaxWidth=" + percentMaxWidth + ", roleMaxWidth=" + roleMaxWidth + ", championCellWidth=" + championCellWidth + ")"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RowMeasurements) return false

            if (percentMaxWidth != other.percentMaxWidth) return false
            if (roleMaxWidth != other.roleMaxWidth) return false
            if (championCellWidth != other.championCellWidth) return false

            return true
        }

        override fun hashCode(): Int {
            var result = percentMaxWidth
            result = 31 * result + roleMaxWidth
            result = 31 * result + championCellWidth
            return result
        }

        /**
         * Written as three ints in field order; whatever reads this parcel must read them back in
         * the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(percentMaxWidth)
            dest.writeInt(roleMaxWidth)
            dest.writeInt(championCellWidth)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RowMeasurements> = RowMeasurementsCreator()
        }
    }

    class SavedState(
        @JvmField val parentState: Parcelable?,
        @JvmField val rowMeasurements: RowMeasurements,
        @JvmField val roleIndex: Int
    ) : BaseSavedState(parentState) {
        /**
         * Parcel layout is parent state, then the three RowMeasurements ints, then the role index.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(parentState, flags)
            rowMeasurements.writeToParcel(dest, flags)
            dest.writeInt(roleIndex)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }

    enum class SortOrder {
        NONE,
        CHAMPION_NAME,
        WIN_RATE,
        BAN_RATE,
        PICK_RATE,
    }

    var adapter: ChampionListAdapter? = null
        private set
    private var rowMeasurements = RowMeasurements(0, 0, 0)

    val views: RecipeRowBinding

    /**
     * Throws with the resource name of the missing id, so a layout lacking a required child fails
     * at inflation rather than later.
     */
    private inline fun <reified T : View> findRequired(root: View, @IdRes id: Int): T {
        return ViewFinder.findView(root, id) as T? ?: throw NullPointerException("Missing required view with ID: " + root.getResources()
            .getResourceName(id))
    }

    init {
        setSaveEnabled(true)

        val root = inflate(getContext(), R.layout.recipe_row, this)
        val icons = findRequired<RecyclerView>(root, R.id.icons)
        val rowHeader = findRequired<TextView>(root, R.id.row_header)
        val pickRate = findRequired<TextView>(root, R.id.pick_rate)
        val champScrollContainer = findRequired<HorizontalScrollViewCompat>(root, R.id.champ_scroll_container)
        val roleLabel = findRequired<TextView>(root, R.id.role_label)
        val scrollContainer = findRequired<HorizontalScrollViewCompat>(root, R.id.scroll_container)
        val rowFooter = findRequired<View>(root, R.id.row_footer)
        val iconContainer = findRequired<TextView>(root, R.id.icon_container)
        val winRate = findRequired<TextView>(root, R.id.win_rate)
        val role = findRequired<TextView>(root, R.id.role)
        views = RecipeRowBinding(
            root,
            icons,
            rowHeader,
            pickRate,
            champScrollContainer,
            roleLabel,
            scrollContainer,
            rowFooter,
            iconContainer,
            winRate,
            role
        )

        val layoutManager = LinearLayoutManager(getContext())
        icons.setLayoutManager(layoutManager)
        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        icons.setHasFixedSize(true)

        // The header row and the list scroll sideways together.
        scrollContainer.onScrollChangedListener = IndexListener { champScrollContainer.scrollX = it }
        champScrollContainer.onScrollChangedListener = IndexListener { scrollContainer.scrollX = it }

        pickRate.setOnClickListener(SortClickListener(this, 0))
        role.setOnClickListener(SortClickListener(this, 1))
        rowHeader.setOnClickListener(SortClickListener(this, 2))
        roleLabel.setOnClickListener(SortClickListener(this, 3))
        rowFooter.setOnClickListener(SortClickListener(this, 4))

        refreshHeaders()
    }


    /**
     * Headers are refreshed because both the highlighted column and the role label come from the
     * adapter.
     */
    fun setAdapter(adapter: ChampionListAdapter?) {
        this.adapter = adapter
        (views.secondaryView as RecyclerView).setAdapter(adapter)
        refreshHeaders()
    }

    /**
     * Triggers a full rebind so every visible row picks up the new prefix; does nothing until an
     * adapter is set.
     */
    fun setChampionIconSharedKeyPrefix(namePrefix: String) {
        adapter?.let {
            it.transitionPrefix = namePrefix
            it.notifyDataSetChanged()
        }
    }

    fun refreshHeaders() {
        val b = adapter

        val champHeader = views.subtitleText
        val roleHeader = views.valueText
        val winHeader = views.footer as TextView
        val banRateHeader = views.titleText
        val pickHeader = views.labelText

        // All five headers are reset to the normal color and weight first, so at most one stays
        // highlighted after the switch below.
        listOf(champHeader, roleHeader, winHeader, banRateHeader, pickHeader).forEach {
            it.setTextColor(ColorUtils.getColor(getContext(), R.color.champion_text))
            it.setTypeface(null, Typeface.NORMAL)
        }

        val sortOrder = b?.sortOrder ?: SortOrder.NONE

        val STYLE_SELECTED = Typeface.BOLD
        val color = ContextColors.getColor(getContext(), R.attr.colorSecondary4)

        when (sortOrder) {
            // Sorting by name, or no sort, leaves every header in its plain style.
            SortOrder.CHAMPION_NAME, SortOrder.NONE -> {}
            SortOrder.WIN_RATE -> {
                winHeader.setTextColor(color)
                winHeader.setTypeface(null, STYLE_SELECTED)
            }

            SortOrder.PICK_RATE -> {
                pickHeader.setTextColor(color)
                pickHeader.setTypeface(null, STYLE_SELECTED)
            }

            SortOrder.BAN_RATE -> {
                banRateHeader.setTextColor(color)
                banRateHeader.setTypeface(null, STYLE_SELECTED)
            }
        }

        // Without an adapter the role label keeps whatever visibility it had.
        b?.let {
            // A role index of -2 means no role is selected
            if (it.roleIndex != -2) {
                views.footerText.setVisibility(VISIBLE)
                views.footerText.setText(RoleUtils.getRoleNameRes(it.roleIndex))
            } else {
                views.footerText.setVisibility(GONE)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero width gives nothing to divide, so the column math is skipped until a real pass.
        if (measuredWidth == 0) return

        val b = adapter

        val PADDING = DensityUtils.toPx(16f)

        val textPaint = Paint()
        val textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, resources.displayMetrics)
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL))
        textPaint.setTextSize(textSize)

        fun pixelsRequiredForPercent(percentage: Double): Int {
            // PERCENT_FORMAT multiplies by 100, so 9.9999 becomes 999.99% in a typical locale; the
            // width of that text plus PADDING is rounded up, e.g. 50.3 px plus 48 px gives 99.
            return ceil((textPaint.measureText(PERCENT_FORMAT.format(percentage)) + PADDING).toDouble())
                .toInt()
        }

        val maxRequired = pixelsRequiredForPercent(9.9999)
        // The role column is as wide as the widest localized role name plus PADDING, rounded up.
        val maxRoleRequired = ceil(
            (Role.values().map {
                textPaint.measureText(
                    it.toLocalizedString(getContext())
                )
            }.max() + PADDING).toDouble()
        ).toInt()

        val MIN_WINDOW_SIZE = DensityUtils.toPx(130f)

        // Uses the widths kept from the previous pass; on the first pass they are 0, so all of
        // measuredWidth is left over. E.g. 1080 px wide with a role width of 200 and percent
        // widths of 150 leaves 1080 - 650 = 430.
        val remainingWindowSize =
            measuredWidth - (rowMeasurements.roleMaxWidth + 3 * rowMeasurements.percentMaxWidth)
        val scroll = views.scrollContainer as HorizontalScrollViewCompat
        val championCellWidth: Int
        // When the leftover exceeds the minimum the table fits, so sideways scrolling is turned
        // off and the champion cell takes all of it; otherwise the cell is held at the minimum and
        // the row scrolls.
        if (remainingWindowSize > MIN_WINDOW_SIZE) {
            scroll.scrollingEnabled = false
            championCellWidth = remainingWindowSize
        } else {
            scroll.scrollingEnabled = true
            championCellWidth = MIN_WINDOW_SIZE.toInt()
        }

        val requiredSize =
            championCellWidth + rowMeasurements.roleMaxWidth + 3 * rowMeasurements.percentMaxWidth
        // The list is measured at exactly the full row width, which can exceed this view's width
        // when scrolling is on; e.g. 430 + 200 + 450 = 1080.
        views.secondaryView.measure(
            View.MeasureSpec.makeMeasureSpec(requiredSize, View.MeasureSpec.EXACTLY),
            heightMeasureSpec
        )

        val newRowMeasurements = RowMeasurements(
            maxRequired,
            maxRoleRequired,
            championCellWidth
        )

        // The adapter is updated and rebound only when a width really changed, which keeps
        // repeated measure passes cheap.
        if (rowMeasurements != newRowMeasurements) {
            rowMeasurements = newRowMeasurements
            if (b != null) {
                b.rowMeasurements = newRowMeasurements
                b.notifyDataSetChanged()
            }
            val layoutManager = (views.secondaryView as RecyclerView).layoutManager
            val lm = layoutManager as LinearLayoutManager
            val startIndex = lm.findFirstVisibleItemPosition()
            val endIndex = lm.findLastVisibleItemPosition()
            // Updates the rows from the first visible one up to, but not including, the last visible one.
            for (i in startIndex until endIndex) {
                b?.notifyItemChanged(i, ItemPayloads.UPDATE)
            }
        }

        // Infix or evaluates every operand, so all five headers get their width even after an
        // earlier one reports a change.
        if (setViewWidth(
                views.subtitleText,
                rowMeasurements.championCellWidth
            ) or setViewWidth(
                views.valueText, rowMeasurements.roleMaxWidth
            ) or setViewWidth(
                views.footer,
                rowMeasurements.percentMaxWidth
            ) or setViewWidth(
                views.titleText,
                rowMeasurements.percentMaxWidth
            ) or setViewWidth(
                views.labelText,
                rowMeasurements.percentMaxWidth
            )
        ) {
            b?.notifyDataSetChanged()
            // Measures again with the same specs so the new header widths count in this pass; the
            // nested pass re-enters this block only if a width reports a change again.
            measure(widthMeasureSpec, heightMeasureSpec)

            views.recipeContainer.getViewTreeObserver()
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        views.recipeContainer.getViewTreeObserver().removeOnPreDrawListener(this)
                        return true
                    }
                })
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        // Any other state type goes to the default handler unchanged.
        super.onRestoreInstanceState(state.superState)

        val rowMeasurements = state.rowMeasurements

        // Saved widths go straight onto the headers, so they line up before the next measure pass.
        val needLayout =
            setViewWidth(views.subtitleText, rowMeasurements.championCellWidth) or setViewWidth(
                views.valueText, rowMeasurements.roleMaxWidth
            ) or setViewWidth(
                views.footer,
                rowMeasurements.percentMaxWidth
            ) or setViewWidth(
                views.titleText,
                rowMeasurements.percentMaxWidth
            ) or setViewWidth(
                views.labelText,
                rowMeasurements.percentMaxWidth
            )
        if (needLayout) views.recipeContainer.requestLayout()

        val b = adapter

        // The role index is only restored if an adapter is set by now; otherwise it is dropped.
        b?.roleIndex = state.roleIndex

        refreshHeaders()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val b = adapter

        return SavedState(
            superState,
            rowMeasurements,
            b?.roleIndex ?: -2
        )
    }

    /**
     * Hands the raw stats to the adapter and has it rebuild its items; does nothing without an
     * adapter.
     */
    fun setStats(stats: List<ChampionGgStatsAdapter.ChampionStatsRaw>) {
        adapter?.let {
            it.statRaws = stats
            it.rebuildItems()
        }
    }

    companion object {
        /**
         * A single formatter shared by every instance, using the default locale at class load; it
         * multiplies by 100 and keeps up to two decimals, e.g. 0.5234 gives 52.34%.
         */
        val PERCENT_FORMAT = NumberFormat.getPercentInstance().also {
            it.setMaximumFractionDigits(
                2
            )
        }
    }
}
