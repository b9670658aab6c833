/*
 * Shows the composition analysis as a RecyclerView list, where each RowItem's viewType picks both
 * the layout made in onCreateViewHolder and the binding done in onBindViewHolder, so the two whens
 * must handle the same types. Type 0 draws the damage split, 1 draws a chart, 2 a header text, 3 a
 * champion with its role icon and tags, 4 an empty row, and 10 to 12 icon headers that differ only
 * in icon and tint. Rows 0 and 1 read the shared DamageGraphModel, and the fragment supplies
 * strings and champion lookup. An unknown type throws on creation.
 */
package app.composition

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.ChampionInfoBinding
import app.callbacks.ActionFunction
import com.dormetec.fenteria.R
import com.dormetec.fenteria.lol_composition.DrameDexAnalysisFragment
import com.dormetec.fenteria.view.ChampionImageView
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import app.ui.EmptyItemViewHolder
import app.encyclopedia.ClickDispatcher
import org.apmem.tools.layouts.FlowLayout
import app.support.ViewFinder
import app.ui3.DensityUtils
import app.ui3.UiUtils
import colors.ColorUtils
import java.text.DecimalFormat
import java.text.NumberFormat

/** The analysis rows as CompositionDataObserver names them. */
typealias ListItem = RowItem

class CompositionAdapter(
    val fragment: DrameDexAnalysisFragment,
    val context: Context,
    val data: DamageGraphModel,
    val items: ArrayList<RowItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Up to two decimals with trailing zeros dropped: 33.333 prints "33.33" and 40.0 prints "40".
     */
    val wholeFormat = DecimalFormat("#.##")
    val decimalFormat = DecimalFormat("#.#")
    val percentFormat = NumberFormat.getPercentInstance()

    /**
     * Built once from the adapter's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        // This value drives both onCreateViewHolder and onBindViewHolder, so a holder is always
        // bound by the branch matching the layout it was made with.
        return items[position].viewType
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            0 -> {
                val progressHolder = holder as ProgressRowHolder
                val damage = data.damage
                progressHolder.apply {
                    // Physical damage is the primary progress and physical plus magic the
                    // secondary, on a 0 to 100 scale; for example physical 45.6 and magic 30.2
                    // give progress 45 and secondary 75, since toInt truncates. True damage
                    // appears only as text.
                    progressBar.apply {
                        max = 100
                        progress = damage.physicalDmg.toInt()
                        secondaryProgress = (damage.physicalDmg + damage.magicDmg).toInt()
                    }

                    titleView.text = fragment.getString(R.string.physical_damage_format,
                        wholeFormat.format(damage.physicalDmg))
                    subtitleView.text = fragment.getString(R.string.magic_damage_format,
                        wholeFormat.format(damage.magicDmg))
                    valueView.text = fragment.getString(R.string.true_damage_format,
                        wholeFormat.format(damage.trueDmg))
                }
            }
            1 -> {
                val holder = holder as ChartRowHolder
                val chart = holder.chart
                val leftAxis = chart.axisLeft
                // The axis bounds come from chartData rather than being computed from the entries,
                // and invalidate redraws with the new data.
                leftAxis.axisMaximum = data.chartData.maxValue
                leftAxis.axisMinimum = data.chartData.minValue
                chart.data = data.chartData.data
                chart.invalidate()

                // line the label up with the chart's drawing area
                val contentRect = chart.viewPortHandler.contentRect
                val label = holder.label
                val lp = label.layoutParams as ViewGroup.MarginLayoutParams
                lp.leftMargin = contentRect.left.toInt()
                lp.rightMargin = (chart.viewPortHandler.chartWidth - contentRect.right).toInt()
                // Assigning the params again is what makes the view lay out with the changed
                // margins.
                label.layoutParams = lp
            }
            2 -> {
                holder as TextRowHolder
                item as HeaderRow
                holder.textView.text = item.title
            }
            3 -> {
                holder as ListRowHolder
                item as ChampionRoleItem
                holder.binding.apply {
                    val scope = fragment.dataStore
                    // The champion is looked up by id in the fragment's data store, and the !!
                    // makes an unknown id throw NullPointerException.
                    val champion = scope.getChampionById(item.roleData.championId)
                    UiUtils.loadImage(titleText, champion, ActionFunction(14))
                    titleText.setOnClickListener(ClickDispatcher(champion!!, 11, fragment))
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to a
                    // 16dp square first; the drawable then sits at the end of the text, 8dp away.
                    val roleDrawable = checkNotNull(context.getDrawable(item.roleData.role.drawableRes))
                    roleDrawable.setBounds(0, 0, DensityUtils.toPx(16F).toInt(), DensityUtils.toPx(16F).toInt())
                    icon.compoundDrawablePadding = DensityUtils.toPx(8F).toInt()
                    icon.setCompoundDrawables(null, null, roleDrawable, null)
                    icon.text = champion!!.name
                    // The row's tags are rendered into subtitleText.
                    ColorUtils.bindTags(subtitleText, item.roleData.tags)
                }
            }
            // The empty row has nothing to bind.
            4 -> {

            }
            10, 11, 12 -> {
                holder as IconRowHolder
                item as TitledRow
                holder.apply {
                    label.text = item.name
                    // These three types share one layout, so this inner when sets the icon and
                    // tint that tell them apart.
                    when (item.viewType) {
                        10 -> {
                            icon.setImageResource(R.drawable.ward)
                            icon.setColorFilter(ColorUtils.getColor(context, R.color.sky_blue_1))
                        }
                        11 -> {
                            icon.setImageResource(R.drawable.connected)
                            icon.setColorFilter(ColorUtils.getColor(context, R.color.dodger_blue))
                        }
                        12 -> {
                            icon.setImageResource(R.drawable.engage)
                            icon.setColorFilter(ColorUtils.getColor(context, R.color.dark_orange))
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The holder's view fields are filled right after construction from the inflated
                // row, so they must exist before binding.
                inflater.inflate(R.layout.row_progress, parent, false).run {
                    ProgressRowHolder(this).apply {
                        progressBar = findViewById(R.id.progress_bar)
                        titleView = findViewById(R.id.title_text)
                        subtitleView = findViewById(R.id.subtitle_text)
                        valueView = findViewById(R.id.value_text)
                    }
                }
            }
            1 -> {
                inflater.inflate(R.layout.row_chart, parent, false).run {
                    ChartRowHolder(this).apply {
                        chart = findViewById(R.id.chart)
                        label = findViewById(R.id.label)

                        // Left axis labels are 12sp and white, formatted by AxisFormatter, with a
                        // limit line at 0.5 and 0.01 steps; the later setDrawGridLines(false) is
                        // the one that takes effect.
                        val axis = chart.axisLeft
                        axis.apply {
                            textSize = 12f
                            textColor = Color.WHITE
                            setDrawGridLines(true)
                            valueFormatter = AxisFormatter(this@CompositionAdapter, 0)
                            addLimitLine(LimitLine(0.5f))
                            setDrawGridLines(false)
                            granularity = 0.01f
                        }

                        val xAxis = chart.xAxis
                        xAxis.apply {
                            // One x-axis unit of space on each side keeps the first and last
                            // points off the chart's border.
                            spaceMax = 1f
                            spaceMin = 1f
                            textSize = 12f
                            textColor = Color.WHITE
                            position = XAxis.XAxisPosition.BOTTOM
                            valueFormatter = AxisFormatter(this@CompositionAdapter, 1)
                        }

                        // Only the left axis shows labels, no grid or axis lines are drawn, and a
                        // 1-wide border in the border color frames the chart.
                        chart.apply {
                            axisRight.setDrawLabels(false)
                            axisRight.setDrawGridLines(false)
                            xAxis.setDrawGridLines(false)

                            axisLeft.setDrawAxisLine(false)
                            axisRight.setDrawAxisLine(false)
                            xAxis.setDrawAxisLine(false)
                            description = Description()
                            legend.setTextColor(ColorUtils.getColor(this@CompositionAdapter.context, R.color.text))
                            setDrawBorders(true)
                            setBorderColor(ColorUtils.getColor(this@CompositionAdapter.context, R.color.border))
                            setBorderWidth(1f)
                            minOffset = 0f
                            extraBottomOffset = 1f
                            // With minOffset at 0 and an extra bottom offset of 1, the viewport
                            // offsets are recalculated automatically from the axes and legend.
                            resetViewPortOffsets()
                        }
                    }
                }
            }
            2 -> {
                inflater.inflate(R.layout.row_information, parent, false).run {
                    TextRowHolder(this).apply {
                        textView = findViewById(R.id.information)
                    }
                }
            }
            4 -> {
                inflater.inflate(R.layout.row_empty, parent, false).run {
                    // Type 4 rows get a holder with no fields to set.
                    EmptyItemViewHolder(this)
                }
            }
            3 -> {
                val view = inflater.inflate(R.layout.row_champion_role, parent, false)
                // id reported when a required child view is missing
                var missingId = R.id.champion_icon
                val championIcon: ChampionImageView? = ViewFinder.findChildViewById(view, R.id.champion_icon)
                if (championIcon != null) {
                    missingId = R.id.champion_name
                    val championName: TextView? = ViewFinder.findChildViewById(view, R.id.champion_name)
                    if (championName != null) {
                        missingId = R.id.tag_container
                        val tagContainer: FlowLayout? = ViewFinder.findChildViewById(view, R.id.tag_container)
                        if (tagContainer != null) {
                            // The root view must be a LinearLayout for this cast to succeed.
                            val binding = ChampionInfoBinding(view as LinearLayout, championIcon, championName, tagContainer, 3)
                            return ListRowHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            10, 11, 12 -> {
                // Types 10 to 12 share one header layout, and the difference between them is
                // applied when binding.
                inflater.inflate(R.layout.row_composition_header, parent, false).run {
                    IconRowHolder(this).apply {
                        icon = findViewById(R.id.icon)
                        label = findViewById(R.id.title)
                    }
                }
            }
            else -> {
                // A type not handled here, including any added to RowItem without a layout, fails
                // the moment the RecyclerView asks for its holder.
                throw RuntimeException("Unknown view type: $viewType")
            }
        }
    }
}
