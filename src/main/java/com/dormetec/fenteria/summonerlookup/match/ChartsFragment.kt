/*
 * Shows charts of one match's statistics inside a parent tabbed fragment. Two spinners built in
 * code let the user pick a chart family (line, pie or bar) and then a metric. The parent's view
 * model delivers a MatchDetail through LiveData; each value is stored in matchDetail and passed to
 * updateChart, which also runs again whenever the metric spinner's selection changes. updateChart
 * hides all three chart views, then uses the two spinner positions, as indexes into the
 * companion's resource-id arrays, to pick the inline gold-lead code, showTimelineChart,
 * showPieChart or the inline bar code, each of which fills one chart and makes it visible. The
 * spinners and binding exist only between onViewCreated and onDestroyView, while the colors and
 * palette are set once in onCreate.
 */
package com.dormetec.fenteria.summonerlookup.match

import app.ui3.DensityUtils
import app.ui3.ValueResult
import com.dormetec.fenteria.R
import app.champions.ChampionRepository
import app.support.ViewFinder
import databinding.ChartsBinding
import app.ui2.BaseBindingFragment2
import colors.ContextColors
import app.ext.getColorCompat
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import services.AppServices
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.view.LoadingView
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import org.apmem.tools.layouts.FlowLayout
import java.util.Arrays
import java.util.Locale
import java.util.HashMap
import kotlin.properties.Delegates

/**
 * Needs a MatchDetailsTabbedFragment as parent, since onViewCreated casts parentFragment to it to
 * reach the view model. Throughout, team 200 is drawn in the red team color and every other team
 * id in the blue one.
 */
class ChartsFragment : BaseBindingFragment2<ChartsBinding>() {

    /**
     * Last match delivered by the view model. The metric spinner's listener redraws from it, and
     * the gold-lead and timeline charts read it with !!, so it must be assigned before they run,
     * as the observer does.
     */
    private var matchDetail: MatchDetail? = null

    /**
     * Delegates.notNull makes a read before onCreate assigns it throw IllegalStateException; the
     * same holds for the three team colors below.
     */
    private var textColor: Int by Delegates.notNull()

    private var redTeamColor: Int by Delegates.notNull()
    private var blueTeamColor: Int by Delegates.notNull()
    /**
     * Resolved from the theme's mainTextColor attribute and used where a gold lead is exactly
     * zero.
     */
    private var neutralTeamColor: Int by Delegates.notNull()

    /**
     * Twelve-entry palette filled in onCreate; showTimelineChart gives the n-th per-participant
     * series entry n, so at most twelve such series fit.
     */
    private var colors: IntArray? = null

    /**
     * Both spinners are created in onViewCreated and set to null in onDestroyView; updateChart and
     * showPieChart return early while they are null.
     */
    private var spinnerType: Spinner? = null
    private var spinnerContent: Spinner? = null
    /**
     * Assigned in onViewCreated and used by showTimelineChart to inflate legend items, so reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Fetched from the AppServices singleton when the fragment is constructed; supplies a champion
     * name when a participant has neither a game name nor a player entry.
     */
    private val championLibrary: ChampionRepository = AppServices.getInstance().championLibrary

    /**
     * Turns string resource ids into their text in the same order, so a spinner position equals
     * the index into the array it was built from, which updateContentAdapter and updateChart rely
     * on. getString needs the fragment to be attached.
     */
    fun createSpinnerAdapter(array: IntArray, context: Context): ArrayAdapter<String> {
        val items = ArrayList<String>()
        for (i in array) {
            items.add(getString(i))
        }

        return ArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            items
        )
    }

    /**
     * Refills the metric spinner with the list matching the chart family chosen in the type
     * spinner; for example, position 1 maps to chart_pie_graphs and loads the two PIE_GRAPHS
     * entries. Does nothing while the type spinner is null.
     */
    fun updateContentAdapter(context: Context) {
        val requestCode = spinnerType?.selectedItemPosition?.let { GRAPH_TYPES[it] }
        if (requestCode == R.string.chart_line_graphs) {
            spinnerContent?.adapter = createSpinnerAdapter(LINE_GRAPHS, context)
        } else if (requestCode == R.string.chart_pie_graphs) {
            spinnerContent?.adapter = createSpinnerAdapter(PIE_GRAPHS, context)
        } else if (requestCode == R.string.chart_bar_graphs) {
            spinnerContent?.adapter = createSpinnerAdapter(BAR_GRAPHS, context)
        }
    }

    /**
     * Builds the palette and resolves the team and text colors once per fragment instance, before
     * any view exists; requireContext throws if the fragment is not attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        colors = intArrayOf(
            0xFFA6CEE3.toInt(),
            0xFF1F78B4.toInt(),
            0xFFB2DF8A.toInt(),
            0xFF33A02C.toInt(),
            0xFFFB9A99.toInt(),
            0xFFE31A1C.toInt(),
            0xFFFDBF6F.toInt(),
            0xFFFF7F00.toInt(),
            0xFFCAB2D6.toInt(),
            0xFF6A3D9A.toInt(),
            Color.WHITE,
            Color.GRAY
        )

        val context = requireContext()
        textColor = context.getColorCompat(R.color.chart_text)
        redTeamColor = context.getColorCompat(R.color.red_team)
        blueTeamColor = context.getColorCompat(R.color.blue_team)
        neutralTeamColor = ContextColors.resolveColor(context, R.attr.mainTextColor)
    }

    /**
     * Inflates the layout and builds ChartsBinding by hand from six looked-up children, throwing
     * with the missing view's resource name if any lookup fails.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is not used; the view returned is the one inflated here and stored with
        // setBinding.
        super.onCreateView(inflater, container, savedInstanceState)

        // Initializes the chart library's Utils with the context before any chart view is
        // inflated, since its unit conversions depend on it.
        Utils.init(context)
        val view = inflater.inflate(R.layout.fragment_charts, container, false)

        // each required child view is looked up in turn; the first one missing is reported
        var id = R.id.bar_chart
        val barChart = ViewFinder.findChildViewById(view, id) as HorizontalBarChart?
        if (barChart != null) {
            id = R.id.legend_container
            val legendContainer = ViewFinder.findChildViewById(view, id) as FlowLayout?
            if (legendContainer != null) {
                id = R.id.line_chart
                val lineChart = ViewFinder.findChildViewById(view, id) as LineChart?
                if (lineChart != null) {
                    id = R.id.loading_view
                    val loading = ViewFinder.findChildViewById(view, id) as LoadingView?
                    if (loading != null) {
                        id = R.id.pie_chart
                        val pieChart = ViewFinder.findChildViewById(view, id) as PieChart?
                        if (pieChart != null) {
                            id = R.id.chart_spinners
                            val flowLayout = ViewFinder.findChildViewById(view, id) as LinearLayout?
                            if (flowLayout != null) {
                                // The root view must be a FrameLayout or this cast throws
                                // ClassCastException.
                                setBinding(
                                    ChartsBinding(
                                        view as FrameLayout, barChart, legendContainer, lineChart,
                                        loading, pieChart, flowLayout
                                    )
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id looked up, which is the first one not found, so the message
        // names that view; for example, it names the pie chart if the first four lookups
        // succeeded.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Drops the spinner references before the view hierarchy goes away; later updateChart calls
     * then return early.
     */
    override fun onDestroyView() {
        spinnerType = null
        spinnerContent = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // Spinners are created in code and appended to the chart_spinners layout with the type
        // spinner first, so they appear in that order.
        spinnerType = Spinner(context)
        spinnerContent = Spinner(context)

        // Both popups get the theme's colorSurface as their background.
        val spinnerPopupColor = ContextColors.resolveColor(context, R.attr.colorSurface)
        spinnerType?.setPopupBackgroundDrawable(ColorDrawable(spinnerPopupColor))
        spinnerContent?.setPopupBackgroundDrawable(ColorDrawable(spinnerPopupColor))

        binding.flowLayout.addView(spinnerType)
        binding.flowLayout.addView(spinnerContent)

        this.inflater = LayoutInflater.from(context)

        // Only the type spinner gets its adapter here; the metric spinner is filled by
        // updateContentAdapter at the end of this method and on each type change.
        spinnerType?.adapter = createSpinnerAdapter(GRAPH_TYPES, context)

        // Hidden until a chart is drawn; updateChart shows whichever chart it builds.
        binding.lineChart.visibility = View.INVISIBLE

        (parentFragment as MatchDetailsTabbedFragment).viewModel.matchDetailLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ValueResult -> {
                    // Only ValueResult values are charted; any other result is ignored and leaves
                    // the previous chart in place. The value is stored before updateChart because
                    // the gold-lead and timeline code read the field rather than the argument.
                    val data = result.value as MatchDetail
                    matchDetail = data
                    updateChart(data)
                }
                else -> {}
            }
        }

        spinnerContent?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Redraws from the last delivered match; before any match arrives, a selection
                // change draws nothing.
                matchDetail?.let {
                    updateChart(it)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        spinnerType?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A new chart family only swaps the metric list here; drawing is left to the
                // metric spinner's selection.
                updateContentAdapter(context)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        // Fills the metric spinner for the type spinner's starting position, so both lists are
        // populated before the first match arrives.
        updateContentAdapter(context)
    }

    /**
     * Draws the chart chosen by the two spinners: typePos indexes GRAPH_TYPES, and contentPos
     * indexes the list for that family, both matching the adapter order from createSpinnerAdapter.
     */
    fun updateChart(matchDetail: MatchDetail) {
        // Clears the gold-lead marker first so it does not stay on the shared line chart when
        // another chart is built.
        binding.lineChart.setMarker(null)

        val typePos = spinnerType?.selectedItemPosition ?: return
        val contentPos = spinnerContent?.selectedItemPosition ?: return

        // A position of -1 means the metric spinner has no selection yet, for example before its
        // adapter is filled.
        if (contentPos == -1) {
            return
        }

        // All three charts are hidden before the selected one is rebuilt; each branch makes its
        // own chart visible again, except the gold lead when it has no data.
        if (binding.lineChart.visibility == View.VISIBLE) {
            binding.lineChart.visibility = View.INVISIBLE
        }

        if (binding.pieChart.visibility == View.VISIBLE) {
            binding.pieChart.visibility = View.INVISIBLE
        }

        if (binding.barChart.visibility == View.VISIBLE) {
            binding.barChart.visibility = View.INVISIBLE
        }

        LoadingView.applyAnimationQuality(binding.loading, 3)

        val requestCode = GRAPH_TYPES[typePos]
        if (requestCode == R.string.chart_line_graphs) {
            val requestCode1 = LINE_GRAPHS[contentPos]
            if (requestCode1 == R.string.chart_gold_lead) {
                // Leaves all charts hidden when the fragment is detached.
                val context = context ?: return

                val yVals1 = ArrayList<Entry>()
                val colorVarListGreen = ArrayList<Int>()
                val xVals = ArrayList<String>()

                // Reads the stored match rather than the argument; both are the same object when
                // called from the observer.
                val timeline = this.matchDetail!!.timeline

                if (timeline != null) {
                    // frameInterval / 1000 gives the seconds between frames; for example, 60000
                    // yields 60, so the third frame gets t = 120, shown as " 2:00".
                    val increment = (timeline.frameInterval / 1000).toInt()
                    val list = timeline.frames

                    if (list != null) {
                        var i = 0
                        var t = 0

                        // Each frame contributes one point, built from the summed gold of each
                        // team in that frame.
                        for (frame in list) {
                            var redAccumulator = 0
                            var blueAccumulator = 0

                            val map = frame.participantFrames

                            if (map != null) {
                                for (entry in map) {
                                    val participantId = entry.key.toInt()
                                    val value = entry.value
                                    // Every key in participantFrames must map to a participant, or
                                    // !! throws.
                                    val p = this.matchDetail!!.getParticipantById(participantId)!!
                                    // teamId 200 counts as red; any other team id counts as blue.
                                    if (p.teamId == 200) {
                                        redAccumulator += getFrameValueOrZero(value)
                                    } else {
                                        blueAccumulator += getFrameValueOrZero(value)
                                    }
                                }
                            }

                            // y is the blue team's lead; the point takes the color of the leading team
                            yVals1.add(Entry(i.toFloat(), (blueAccumulator - redAccumulator).toFloat()))

                            // Example: red 5000 and blue 4200 give y = -800 and a red point; equal
                            // totals give 0 and the neutral color.
                            if (redAccumulator - blueAccumulator == 0) {
                                colorVarListGreen.add(neutralTeamColor)
                            } else if (redAccumulator - blueAccumulator > 0) {
                                colorVarListGreen.add(redTeamColor)
                            } else {
                                colorVarListGreen.add(blueTeamColor)
                            }

                            xVals.add(formatDuration(t))
                            i++
                            t += increment
                        }
                    }
                }

                //create a data set and give it a type
                val set1 = LineDataSet(yVals1, "")
                // The per-point color lists give each line segment and circle the color of the
                // team leading at that frame.
                set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                set1.setDrawCircleHole(false)
                set1.setDrawValues(false)
                set1.setColors(colorVarListGreen)
                set1.setCircleColors(colorVarListGreen)
                set1.circleRadius = DensityUtils.dpToPx(1f)
                set1.setDrawFilled(true)
                set1.highLightColor = ContextColors.resolveColor(context, R.attr.colorAccent)


                // Only the timeline charts fill the custom legend, so it is emptied here; clear
                // drops the previous data before the new set is assigned.
                binding.legendContainer.removeAllViews()
                binding.lineChart.clear()

                val data = LineData(set1)

                binding.lineChart.data = data
                val l = binding.lineChart.legend
                l.form = Legend.LegendForm.LINE
                l.textSize = 11f
                l.textColor = textColor
                l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                l.orientation = Legend.LegendOrientation.HORIZONTAL
                l.setWordWrapEnabled(true)
                // The built-in legend is configured but disabled, so no legend is shown for the
                // single unnamed series.
                l.isEnabled = false

                val xAxis = binding.lineChart.xAxis
                xAxis.textSize = 11f
                xAxis.textColor = textColor
                xAxis.setDrawGridLines(true)
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                // The formatter receives the time labels built above, one per frame index.
                xAxis.valueFormatter = AxisLabelFormatter(1, xVals)

                val leftAxis = binding.lineChart.axisLeft
                leftAxis.textColor = textColor
                leftAxis.setDrawGridLines(true)
                leftAxis.isGranularityEnabled = true
                // Undoes the zero minimum that showTimelineChart sets on this shared line chart,
                // since a gold lead can be negative.
                leftAxis.resetAxisMinimum()

                // Each of these keeps the team color's RGB and replaces the alpha byte, 0x64
                // giving 100 of 255 and 0x32 giving 50; for example, 0xFF112233 becomes
                // 0x64112233.
                val positiveColor = blueTeamColor and 0x00ffffff or 0x64000000
                val positiveColorSemi = blueTeamColor and 0x00ffffff or 0x32000000

                val redColorTrans = redTeamColor and 0x00ffffff or 0x64000000
                val redColorSemi = redTeamColor and 0x00ffffff or 0x32000000

                // A fresh custom renderer is set on every gold-lead draw and receives the team and
                // neutral colors plus those translucent variants.
                binding.lineChart.renderer = CustomLineChartRenderer(
                    binding.lineChart, binding.lineChart.animator, binding.lineChart
                        .viewPortHandler, blueTeamColor, redTeamColor, neutralTeamColor, positiveColorSemi, positiveColor,
                    redColorSemi, redColorTrans
                )

                val desc = Description()
                desc.text = ""
                binding.lineChart.description = desc
                binding.lineChart.setTouchEnabled(true)
                // The marker colors the value by sign, so a positive lead (blue ahead) shows in
                // the blue color and a negative one in the red color, matching the point colors.
                binding.lineChart.marker =
                    CustomMarkerView(context, blueTeamColor, redTeamColor, neutralTeamColor)
                binding.lineChart.axisRight.isEnabled = false

                // With no timeline or no frames, the chart stays hidden and the loading view shows
                // the no-timeline message instead.
                if (yVals1.isEmpty()) {
                    binding.loading.showMessageResource(R.string.chart_no_timeline)
                    binding.lineChart.visibility = View.INVISIBLE
                } else {
                    binding.lineChart.notifyDataSetChanged()
                    binding.lineChart.invalidate()
                    binding.lineChart.visibility = View.VISIBLE
                }

            } else if (requestCode1 == R.string.chart_gold) {
                // showTimelineChart's type argument selects the value read per frame (0 gold, 1
                // experience, 2 lane plus jungle minions), and true sums it per team.
                showTimelineChart(0, false)
            } else if (requestCode1 == R.string.chart_team_gold) {
                showTimelineChart(0, true)
            } else if (requestCode1 == R.string.chart_experience) {
                showTimelineChart(1, false)
            } else if (requestCode1 == R.string.chart_creep_score) {
                showTimelineChart(2, false)
            }
        } else if (requestCode == R.string.chart_pie_graphs) {
            // Pie metric codes map to getParticipantStat types: 0 for wards placed, 1 for healing.
            val requestCode1 = PIE_GRAPHS[contentPos]
            if (requestCode1 == R.string.chart_wards_placed) {
                showPieChart(0)
            } else if (requestCode1 == R.string.chart_healing) {
                showPieChart(1)
            }
        } else if (requestCode == R.string.chart_bar_graphs) {
            // The bar branch reads the argument's end-of-game participant stats, so it works
            // without a timeline.
            val requestCode1 = BAR_GRAPHS[contentPos]
            val yVals1 = ArrayList<BarEntry>()
            val colorVarListGreen = ArrayList<Int>()
            val xVals = ArrayList<String>()
            val list = matchDetail.participants

            if (list != null) {
                // Bar i is participant i in list order, and xVals gets exactly one label per bar
                // so the axis formatter can index labels by position.
                for ((i, p) in list.withIndex()) {
                    // A metric whose stats are null, or a code not matched below, is charted as 0;
                    // Int stats are widened to Long so one variable serves every metric.
                    var l = 0L
                    if (requestCode1 == R.string.chart_healing) {
                        l = p.stats?.totalHeal ?: 0
                    } else if (requestCode1 == R.string.chart_physical_damage_taken) {
                        l = p.stats?.physicalDamageTaken ?: 0
                    } else if (requestCode1 == R.string.chart_magic_damage_taken) {
                        l = p.stats?.magicalDamageTaken ?: 0
                    } else if (requestCode1 == R.string.chart_damage_dealt) {
                        l = p.stats?.totalDamageDealt ?: 0
                    } else if (requestCode1 == R.string.chart_physical_damage_dealt) {
                        l = p.stats?.physicalDamageDealt ?: 0
                    } else if (requestCode1 == R.string.chart_magic_damage_dealt) {
                        l = p.stats?.magicDamageDealt ?: 0
                    } else if (requestCode1 == R.string.chart_largest_multi_kill) {
                        l = p.stats?.largestMultiKill?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_champion_damage) {
                        l = p.stats?.totalDamageDealtToChampions ?: 0
                    } else if (requestCode1 == R.string.chart_damage_taken) {
                        l = p.stats?.totalDamageTaken ?: 0
                    } else if (requestCode1 == R.string.chart_physical_champion_damage) {
                        l = p.stats?.physicalDamageDealtToChampions ?: 0
                    } else if (requestCode1 == R.string.chart_magic_champion_damage) {
                        l = p.stats?.magicDamageDealtToChampions ?: 0
                    } else if (requestCode1 == R.string.chart_gold) {
                        l = p.stats?.goldEarned?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_turret_kills) {
                        l = p.stats?.turretKills?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_kills) {
                        l = p.stats?.kills?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_minions_killed) {
                        l = p.stats?.totalMinionsKilled?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_neutral_minions_killed) {
                        l = p.stats?.neutralMinionsKilled?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_time_ccing_others) {
                        l = p.stats?.timeCCingOthers?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_assists) {
                        l = p.stats?.assists?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_wards_placed) {
                        l = p.stats?.wardsPlaced?.toLong() ?: 0
                    } else if (requestCode1 == R.string.chart_vision_score) {
                        l = p.stats?.visionScore ?: 0
                    }
                    yVals1.add(BarEntry(i.toFloat(), l.toFloat()))
                    if (p.teamId == 200) {
                        colorVarListGreen.add(redTeamColor)
                    } else {
                        colorVarListGreen.add(blueTeamColor)
                    }

                    val player = matchDetail.getPlayerByParticipantId(p.participantId)

                    val championId = p.championId
                    val c = championLibrary.getChampionById(championId)
                    // Label preference is the game name with its tagline, then the player's
                    // summoner name, then the champion name, then a not-found string.
                    val participantName = if (p.gameName != null) {
                        "${p.gameName}#${p.tagline}"
                    } else if (player != null) {
                        player.summonerName
                    } else if (c != null) {
                        c.name
                    } else {
                        getString(R.string.champion_not_found)
                    }

                    xVals.add(participantName)
                }
            }

            // Value labels end up enabled by the later setDrawValues(true), drawn in textColor at
            // size 11 beside each bar.
            val set1 = BarDataSet(yVals1, "DataSet")
            set1.valueTextColor = this.textColor
            set1.setDrawValues(false)
            set1.setColors(colorVarListGreen)

            set1.setDrawValues(true)
            set1.valueTextSize = 11f

            binding.legendContainer.removeAllViews()

            val data = BarData(set1)
            binding.barChart.data = data

            val xAxis = binding.barChart.xAxis
            xAxis.textSize = 11f
            xAxis.textColor = textColor
            xAxis.setDrawGridLines(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Granularity 1, together with labelCount equal to the bar count, puts one label at
            // each bar position and none between bars.
            xAxis.granularity = 1f
            xAxis.isGranularityEnabled = true
            xAxis.labelCount = xVals.size
            xAxis.valueFormatter = AxisLabelFormatter(0, xVals)

            val axis = binding.barChart.axisLeft
            axis.textColor = textColor
            axis.setDrawGridLines(true)
            axis.isGranularityEnabled = true
            axis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            // Bars always start from zero on the value axis.
            axis.axisMinimum = 0f

            binding.barChart.axisRight.isEnabled = false
            binding.barChart.isScaleYEnabled = false

            binding.barChart.legend.isEnabled = false

            val desc = Description()
            desc.text = ""
            binding.barChart.description = desc
            // A very high limit keeps value labels drawn, since the chart library hides values
            // once the visible entry count exceeds this number.
            binding.barChart.setMaxVisibleValueCount(10000000)

            binding.barChart.notifyDataSetChanged()
            binding.barChart.invalidate()
            binding.barChart.visibility = View.VISIBLE

        }
    }

    /**
     * Pairs the time labels with the line data sets built in showTimelineChart, where it is
     * created and unpacked at once.
     */
    data class XEarnedResult(
        val xVals: List<String>,
        val dataSets: ArrayList<ILineDataSet>
    )

    /**
     * Builds a line chart from the timeline frames, with one series per participant or, when
     * compositeType is true, one per team, then rebuilds the custom legend with one clickable item
     * per series. type picks the per-frame value: 0 total gold, 1 experience, 2 minions plus
     * jungle minions; any other type gives flat zero team series or empty participant series.
     */
    fun showTimelineChart(type: Int, compositeType: Boolean) {
        val s = getString(R.string.chart_red_team)
        val s1 = getString(R.string.chart_blue_team)

        val xVals = ArrayList<String>()

        /**
         * Keyed by participant id, or by team id in composite mode; HashMap iteration order then
         * sets the order of series, palette colors and legend items.
         */
        val yVals = HashMap<Int?, MutableList<Entry>>()

        /**
         * Read with !!, so a call before any match has been stored throws.
         */
        val timeline = matchDetail!!.timeline

        if (timeline != null) {
            val increment = (timeline.frameInterval / 1000).toInt()
            // Running team sums for the current frame, reset to 0 after each frame's points are
            // added.
            val compositeAccumulators = HashMap<Int?, Int>()
            val list = timeline.frames

            if (list != null) {
                var t = 0
                var i = 0

                for (frame in list) {

                    val map = frame.participantFrames

                    if (map != null) {
                        for (entry2 in map) {
                            val participantId = entry2.key.toInt()
                            val v = entry2.value

                            if (compositeType) {
                                val p = matchDetail!!.getParticipantById(participantId)!!
                                // The first participant seen for a team creates that team's sum at
                                // 0.
                                var previousSum = compositeAccumulators[p.teamId]
                                if (previousSum == null) {
                                    compositeAccumulators[p.teamId] = 0
                                    previousSum = 0
                                }

                                // Example for type 2: a participant with 30 minions and 4 jungle
                                // minions adds 34 to its team's sum for this frame.
                                when (type) {
                                    0 -> compositeAccumulators[p.teamId] = previousSum +
                                            (v.totalGold?.toInt() ?: 0)
                                    1 -> compositeAccumulators[p.teamId] = previousSum +
                                            (v.xp?.toInt() ?: 0)
                                    2 -> compositeAccumulators[p.teamId] = previousSum +
                                            (v.minionsKilled?.toInt() ?: 0) +
                                            (v.jungleMinionsKilled?.toInt() ?: 0)
                                }
                            } else {
                                // Series are keyed by the frame value's own participantId, not the
                                // map key; getParticipantById must later find that id or !!
                                // throws.
                                val f = v.participantId
                                var values = yVals[f]
                                if (values == null) {
                                    values = ArrayList()
                                    yVals[f] = values
                                }
                                when (type) {
                                    0 -> values.add(
                                        Entry(
                                            i.toFloat(),
                                            v.totalGold?.toFloat() ?: 0f
                                        )
                                    )
                                    1 -> values.add(
                                        Entry(
                                            i.toFloat(),
                                            v.xp?.toFloat() ?: 0f
                                        )
                                    )
                                    2 -> values.add(
                                        Entry(i.toFloat(), (v.minionsKilled?.toFloat() ?: 0f) +
                                                (v.jungleMinionsKilled?.toFloat() ?: 0f))
                                    )
                                }
                            }
                        }
                    }

                    // After all participants of a frame are read, one point per team is added at x
                    // = i; for example, a team of five players with 1000 gold each gets (i, 5000).
                    if (compositeType) {
                        for (entry in compositeAccumulators) {
                            val teamId = entry.key!!
                            val sum = entry.value

                            var values = yVals[teamId]
                            if (values == null) {
                                values = ArrayList()
                                yVals[teamId] = values
                            }
                            values.add(Entry(i.toFloat(), sum.toFloat()))

                            // Reset so the next frame sums its own values instead of adding to
                            // this frame's totals.
                            compositeAccumulators[teamId] = 0
                        }
                    }

                    xVals.add(formatDuration(t))
                    i++
                    t += increment
                }
            }
        }


        val dataSets = ArrayList<ILineDataSet>()

        /**
         * Counts series and indexes the palette in per-participant mode.
         */
        var i = 0
        for (entry in yVals) {
            val i1 = entry.key!!
            if (compositeType) {
                // Team 200 gets the red label and color; any other team id gets the blue ones.
                val name = if (i1 == 200) s else s1
                val color = if (i1 == 200) redTeamColor else blueTeamColor

                val set1 = LineDataSet(entry.value, name)
                set1.color = color
                set1.setCircleColor(color)
                set1.valueTextColor = textColor
                set1.setDrawCircleHole(false)
                set1.setDrawValues(false)
                set1.circleRadius = DensityUtils.dpToPx(1f)
                dataSets.add(set1)
            } else {
                // Here i1 is a participant id and must resolve to a participant.
                val p = matchDetail!!.getParticipantById(i1)!!

                val player = matchDetail!!.getPlayerByParticipantId(p.participantId)
                val c = championLibrary.getChampionById(p.championId)

                val victory = p.win
                var name = if (p.gameName != null) {
                    "${p.gameName}#${p.tagline}"
                } else if (player != null) {
                    player.summonerName
                } else if (c != null) {
                    c.name
                } else {
                    getString(R.string.champion_not_found)
                }

                // Appends " (W)" or " (L)" from the participant's win flag, or nothing when the
                // flag is null.
                name = (name) + (if (victory == null) "" else if (victory) " (W)" else " (L)")

                val set1 = LineDataSet(entry.value, name)
                // The n-th participant series takes palette entry n, so this needs at most twelve
                // series.
                set1.color = colors!![i]
                set1.setCircleColor(colors!![i])
                set1.valueTextColor = textColor
                set1.setDrawCircleHole(false)
                set1.setDrawValues(false)
                set1.circleRadius = DensityUtils.dpToPx(1f)
                dataSets.add(set1)
            }
            i++

        }

        val result = XEarnedResult(xVals, dataSets)

        val retrievedDataSets = result.dataSets
        val retrievedXVals = result.xVals
        /**
         * A second list holding the same data set objects, handed together with the full list to
         * every legend click listener.
         */
        val disabledDataSets = ArrayList<ILineDataSet>()
        for (d in retrievedDataSets) {
            val disabled: ILineDataSet = d
            disabledDataSets.add(disabled)
        }

        /**
         * Clearing the chart and the legend container first keeps series from a previous selection
         * out of the new chart and legend.
         */
        binding.lineChart.clear()
        binding.legendContainer.removeAllViews()

        val data = LineData(retrievedDataSets)

        binding.lineChart.data = data

        val l = binding.lineChart.legend
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        l.textColor = textColor
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setWordWrapEnabled(true)
        /**
         * The library legend stays disabled; the clickable legend built below is shown instead.
         */
        l.isEnabled = false

        val xAxis = binding.lineChart.xAxis
        xAxis.textSize = 12f
        xAxis.textColor = textColor
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = AxisLabelFormatter(2, retrievedXVals)

        val leftAxis = binding.lineChart.axisLeft
        leftAxis.textColor = textColor
        /**
         * The axis starts at zero here; the gold-lead branch resets this minimum on the shared
         * chart because its values can be negative.
         */
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawGridLines(true)
        leftAxis.isGranularityEnabled = true

        binding.lineChart.axisRight.isEnabled = false

        //now fill up custom legend
        binding.lineChart.notifyDataSetChanged()
        binding.lineChart.invalidate()

        /**
         * One legend item per data set in the same order, colored from the matching entry of
         * disabledDataSets and labelled with the series name, which also becomes the view's tag.
         */
        for (i2 in retrievedDataSets.indices) {
            val name = retrievedDataSets[i2].label

            val legend = inflater.inflate(R.layout.chart_legend_item, binding.legendContainer, false)

            val colorView = legend.findViewById<View>(R.id.legend_color)
            val legendText = legend.findViewById<TextView>(R.id.tv_content)

            colorView.setBackgroundColor(disabledDataSets[i2].color)
            legendText.text = name

            legend.tag = name
            // Every item gets its own LegendToggleListener, sharing both lists and this fragment.
            legend.setOnClickListener(LegendToggleListener(retrievedDataSets, disabledDataSets, this))

            binding.legendContainer.addView(legend)
        }

        binding.lineChart.visibility = View.VISIBLE
    }

    /**
     * Draws a two-slice pie of team totals for one stat, red slice first and blue second, each
     * labelled with its own total. Returns early without a context or metric spinner; with no
     * match, both slices are zero.
     */
    fun showPieChart(type: Int) {
        val context = context ?: return
        val spinnerContent = spinnerContent ?: return

        val values = ArrayList<PieEntry>()
        val xVals = ArrayList<String>()
        var redCount = 0
        var blueCount = 0
        val list = matchDetail?.participants

        if (matchDetail != null && list != null) {
            for (p in list) {
                if (p.teamId == 200) {
                    // getParticipantStat returns a Long, which is truncated to Int before summing.
                    redCount += getParticipantStat(type, p).toInt()
                } else {
                    blueCount += getParticipantStat(type, p).toInt()
                }
            }
        }

        // The third argument is the library's per-entry data field: 0 for red and 1 for blue.
        values.add(PieEntry(redCount.toFloat(), redCount.toString(), 0))
        values.add(PieEntry(blueCount.toFloat(), blueCount.toString(), 1))
        xVals.add("" + redCount)
        xVals.add("" + blueCount)

        val colors = intArrayOf(redTeamColor, blueTeamColor)

        val dataSet = PieDataSet(values, "")
        // Values are not drawn on slices; the totals show through the entry labels, which are
        // enabled further down.
        dataSet.setDrawValues(false)

        dataSet.setColors(*Arrays.copyOf(colors, 2))
        binding.legendContainer.removeAllViews()

        val data = PieData(dataSet)
        data.setValueTextSize(16f)
        data.setValueTextColor(textColor)
        binding.pieChart.data = data
        val desc = Description()
        desc.text = ""
        binding.pieChart.description = desc
        // The center title comes from the metric spinner's position in PIE_GRAPHS, so it names the
        // selected metric.
        binding.pieChart.centerText = getString(PIE_GRAPHS[spinnerContent.selectedItemPosition])
        binding.pieChart.setCenterTextSize(24f)
        binding.pieChart.setCenterTextColor(ContextColors.resolveColor(context, R.attr.mainTextColor))
        binding.pieChart.setCenterTextTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL))
        binding.pieChart.notifyDataSetChanged()
        binding.pieChart.isRotationEnabled = false
        // The hole color follows the theme background, so the ring sits on the page color.
        binding.pieChart.setHoleColor(ContextColors.resolveColor(context, android.R.attr.colorBackground))
        binding.pieChart.setDrawEntryLabels(true)
        binding.pieChart.legend.isEnabled = false
        binding.pieChart.invalidate()
        binding.pieChart.visibility = View.VISIBLE
    }

    /**
     * Marker for the gold-lead chart that shows the highlighted point's y as an integer in one of
     * three colors, chosen by its sign.
     */
    class CustomMarkerView(
        context: Context,
        private val positiveColor: Int,
        private val negativeColor: Int,
        private val neutralColor: Int
    ) : MarkerView(context, R.layout.chart_marker_view) {
        private val tvContent: TextView

        init {
            tvContent = findViewById(R.id.tv_content)
        }

        /**
         * Centers the marker horizontally over the touched point and places it entirely above it.
         */
        override fun getOffset(): MPPointF {
            val mOffset = MPPointF.getInstance()
            mOffset.x = -(width / 2).toFloat()
            mOffset.y = (-height).toFloat()
            return mOffset
        }

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            if (e == null) return

            // y is truncated toward zero, so -0.5 shows as 0 in the neutral color.
            val i = e.y.toInt()
            if (i == 0) {
                tvContent.setTextColor(neutralColor)
            } else if (i < 0) {
                tvContent.setTextColor(negativeColor)
            } else {
                tvContent.setTextColor(positiveColor)
            }
            tvContent.text = i.toString()
            // The base call measures and lays out the marker after the new text is set, so it must
            // come last.
            super.refreshContent(e, highlight)
        }
    }

    companion object {
        private const val TAG = "ChartsFragment"

        // line, pie and bar graph
        private val GRAPH_TYPES = intArrayOf(
            R.string.chart_line_graphs,
            R.string.chart_pie_graphs,
            R.string.chart_bar_graphs
        )

        /**
         * Sets the metric spinner order for line charts; updateChart matches on the resource id
         * found at that position.
         */
        private val LINE_GRAPHS = intArrayOf(
            R.string.chart_gold_lead,
            R.string.chart_gold,
            R.string.chart_team_gold,
            R.string.chart_experience,
            R.string.chart_creep_score
        )

        /**
         * chart_healing appears here and in BAR_GRAPHS; the pie branch maps it to type 1, and the
         * bar branch to totalHeal.
         */
        private val PIE_GRAPHS = intArrayOf(
            R.string.chart_wards_placed,
            R.string.chart_healing
        )

        /**
         * Twenty bar metrics, each read from participant stats by the bar branch of updateChart; a
         * code without a matching branch there would be charted as 0.
         */
        private val BAR_GRAPHS = intArrayOf(
            R.string.chart_healing,
            R.string.chart_physical_damage_taken,
            R.string.chart_magic_damage_taken,
            R.string.chart_damage_dealt,
            R.string.chart_physical_damage_dealt,
            R.string.chart_magic_damage_dealt,
            R.string.chart_largest_multi_kill,
            R.string.chart_champion_damage,
            R.string.chart_damage_taken,
            R.string.chart_physical_champion_damage,
            R.string.chart_magic_champion_damage,
            R.string.chart_gold,
            R.string.chart_turret_kills,
            R.string.chart_kills,
            R.string.chart_minions_killed,
            R.string.chart_neutral_minions_killed,
            R.string.chart_time_ccing_others,
            R.string.chart_assists,
            R.string.chart_wards_placed,
            R.string.chart_vision_score
        )

        /**
         * Turns seconds into minutes and seconds: 125 gives " 2:05" and 600 gives "10:00", with
         * minutes space-padded to two characters. Locale.US fixes the digit format regardless of
         * device locale.
         */
        fun formatDuration(time: Int): String {
            val minutes = time / 60
            val seconds = time % 60
            return String.format(Locale.US, "%2d:%02d", minutes, seconds)
        }

        /**
         * A frame's total gold, or 0 when it is null; used for the gold-lead team sums.
         */
        fun getFrameValueOrZero(frame: MatchDetail.ParticipantFrame): Int {
            return frame.totalGold?.toInt() ?: 0
        }

        /**
         * Type 0 gives wards placed and type 1 total healing; any other type, or null stats, gives
         * 0.
         */
        fun getParticipantStat(type: Int, p: MatchDetail.Participant): Long {
            var l = 0L
            if (p.stats != null) {
                if (type == 0) {
                    l = p.stats!!.wardsPlaced.toLong()
                } else if (type == 1) {
                    l = p.stats!!.totalHeal
                }
            }
            return l
        }
    }
}
