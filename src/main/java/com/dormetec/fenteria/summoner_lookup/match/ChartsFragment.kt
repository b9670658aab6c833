/*
 * Builds the chart tab of a match details screen, drawing line, pie or bar charts from one
 * MatchDetail with the MPAndroidChart library. Two spinners are created in code: the first picks a
 * chart kind and fills the second with the metrics for that kind. Picking a metric calls
 * loadGraph, which hides every chart view and then rebuilds one of them. The match arrives later
 * through a listener on the parent MatchDetailsTabbedFragment and is kept in matchDetail, so a
 * spinner change before that point draws nothing. Team colors are read once in onCreate and reused
 * by every chart, by the marker and by the line renderer.
 */
package com.dormetec.fenteria.summoner_lookup.match

import android.annotation.SuppressLint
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
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dormetec.fenteria.R
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail
import com.github.mikephil.charting.components.AxisBase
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

import app.core.common.ui.base.BaseBindingFragment
import app.shared.core.util.DisplayUtils
import services.AppServices
import app.core.common.databinding.FragmentChartsBinding

import kotlin.properties.Delegates

import q.w.m

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Requires a parent fragment of type MatchDetailsTabbedFragment, since onViewCreated casts
 * parentFragment to it without a check.
 */
class ChartsFragment : BaseBindingFragment<FragmentChartsBinding>() {
    /**
     * Used for a champion's display name when a participant has no player name.
     */
    private var championLibrary = AppServices.instance.championLibrary

    /**
     * Chart-kind selector; it holds positions into GRAPH_TYPES and is null outside the view
     * lifecycle.
     */
    private var spinnerType: Spinner? = null

    /**
     * Metric selector; its adapter is swapped by populateContentSpinner, and its positions index
     * LINE_GRAPHS, PIE_GRAPHS or BAR_GRAPHS depending on the chart kind.
     */
    private var spinnerContent: Spinner? = null

    /**
     * Set in onViewCreated and used by loadLineGraph to inflate one legend row per line.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Null until the parent reports the loaded match; loadGraph's spinner callback returns early
     * while it is null.
     */
    private var matchDetail: MatchDetail? = null

    /**
     * Twelve-color palette; in per-player line charts each line takes the next entry, in the order
     * its participant is read from the data map.
     */
    private var colors: IntArray? = null

    /**
     * Delegates.notNull makes a read before onCreate throw IllegalStateException, so every chart
     * built later can rely on these colors.
     */
    var textColor: Int by Delegates.notNull()
        private set

    /**
     * Red is used for teamId 200 and blue for every other team id in all three chart kinds;
     * neutral colors a tied gold difference.
     */
    var redTeamColor: Int by Delegates.notNull()
        private set
    var blueTeamColor: Int by Delegates.notNull()
        private set
    var neutralTeamColor: Int by Delegates.notNull()
        private set

    /**
     * Loads the metric list that matches the chosen chart kind into the content spinner; an
     * unknown kind leaves the old adapter in place.
     */
    fun populateContentSpinner(context: Context) {
        val spinnerType = spinnerType ?: return
        val posType = spinnerType.selectedItemPosition
        // The selected position indexes GRAPH_TYPES, whose order is line, pie, bar, so position 1
        // selects the pie metrics.
        when (GRAPH_TYPES[posType]) {
            R.string.line_graph -> spinnerContent?.adapter = createSpinnerAdapter(context, LINE_GRAPHS)
            R.string.bar_graph -> spinnerContent?.adapter = createSpinnerAdapter(context, BAR_GRAPHS)
            R.string.pie_graph -> spinnerContent?.adapter = createSpinnerAdapter(context, PIE_GRAPHS)
        }
    }

    /**
     * Sets up the palette and team colors before any view exists, since the view callbacks read
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ARGB literals need toInt() because values above 0x7fffffff do not fit in a Kotlin Int
        // literal.
        colors = intArrayOf(
                0xffa6cee3.toInt(),
                0xff1f78b4.toInt(),
                0xffb2df8a.toInt(),
                0xff33a02c.toInt(),
                0xfffb9a99.toInt(),
                0xffe31a1c.toInt(),
                0xfffdbf6f.toInt(),
                0xffff7f00.toInt(),
                0xffcab2d6.toInt(),
                0xff6a3d9a.toInt(),
                Color.WHITE,   // white
                Color.GRAY   // gray
        )

        val ctx = requireContext()

        textColor = ContextCompat.getColor(ctx, R.color.colorTextTitle)
        redTeamColor = ContextCompat.getColor(ctx, R.color.style_red)
        blueTeamColor = ContextCompat.getColor(ctx, R.color.style_blue)
        neutralTeamColor = m.k(ctx, R.attr.colorPrimary)

    }

    /**
     * Inflates the binding that holds the three charts, the spinner container and the legend
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Initializes the chart library's utility class with this context before any chart is set
        // up.
        Utils.init(context)
        binding = FragmentChartsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the spinner references so they do not outlive the view; loadGraph and
     * populateContentSpinner return early once these are null.
     */
    override fun onDestroyView() {
        spinnerType = null
        spinnerContent = null
        super.onDestroyView()
    }

    /**
     * Spinners are created in code, stored in fields, given adapters and listeners, and then the
     * content list is filled once for the default chart kind.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()

        val spinnerType = Spinner(ctx)
        val spinnerContent = Spinner(ctx)

        val colorSecondary = m.k(ctx, R.attr.colorSecondary)

        // Both popups get the same background color so the dropdowns match.
        spinnerType.popupBackgroundDrawable = ColorDrawable(colorSecondary)
        spinnerContent.popupBackgroundDrawable = ColorDrawable(colorSecondary)

        binding.spinnerContainer.addView(spinnerType)
        binding.spinnerContainer.addView(spinnerContent)

        // The fields are set only after both spinners are added to the container, so the callbacks
        // never see a spinner that is not on screen.
        this.spinnerType = spinnerType
        this.spinnerContent = spinnerContent

        inflater = LayoutInflater.from(ctx)

        // The type adapter comes from GRAPH_TYPES, so the spinner's positions line up with that
        // array.
        spinnerType.adapter = createSpinnerAdapter(ctx, GRAPH_TYPES)
        // The line chart stays hidden until loadGraph draws real data into it.
        binding.lineGraph.visibility = View.INVISIBLE

        // The listener may run off the main thread, so the match is stored and drawn inside
        // runOnUiThread, where the views can be touched.
        val parent = parentFragment as MatchDetailsTabbedFragment
        parent.addOnLoadedListener(object : MatchDetailsTabbedFragment.OnMatchDetailsLoadedListener {
            override fun onLoaded(matchDetail: MatchDetail) {
                runOnUiThread {
                    this@ChartsFragment.matchDetail = matchDetail
                    loadGraph(matchDetail)
                }
            }
        })

        // Any metric change redraws from the stored match; nothing happens until the parent has
        // delivered one.
        spinnerContent.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val matchDetail = this@ChartsFragment.matchDetail ?: return
                loadGraph(matchDetail)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })

        // Changing the chart kind only swaps the metric list; drawing happens when the content
        // spinner reports its selection.
        spinnerType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                populateContentSpinner(ctx)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })

        // Fills the metric list for the first chart kind so the content spinner is never empty on
        // first display.
        populateContentSpinner(ctx)
    }

    /**
     * Resolves each string resource id to text in the same order, so spinner position i stands for
     * strIds[i].
     */
    fun createSpinnerAdapter(context: Context, strIds: IntArray): ArrayAdapter<String> {
        val spinnerTypes = ArrayList<String>()
        for (s in strIds) {
            spinnerTypes.add(getString(s))
        }
        return ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, spinnerTypes)
    }

    /**
     * Resolves the two spinner positions to a chart kind and metric, hides every chart, and then
     * draws one: line metrics go to loadLineGraph or to the inline gold-difference chart, pie
     * metrics to loadPieGraph, and any bar metric is built inline.
     */
    fun loadGraph(matchDetail: MatchDetail) {
        // Clears the marker first so the gold-difference marker does not stay on the shared line
        // chart when another line metric is drawn.
        binding.lineGraph.marker = null
        val spinnerType = spinnerType ?: return
        val posType = spinnerType.selectedItemPosition

        val spinnerContent = spinnerContent ?: return
        val posCont = spinnerContent.selectedItemPosition

        // A content position of -1 means no metric is selected, so the charts are left as they
        // are.
        if (posCont != -1) {
            // All three charts are hidden first so only the one about to be built ends up visible.
            if (binding.lineGraph.visibility == View.VISIBLE) {
                binding.lineGraph.visibility = View.INVISIBLE
            }

            if (binding.pieGraph.visibility == View.VISIBLE) {
                binding.pieGraph.visibility = View.INVISIBLE
            }

            if (binding.barGraph.visibility == View.VISIBLE) {
                binding.barGraph.visibility = View.INVISIBLE
            }

            // The outer switch picks the chart kind and the inner switch picks the metric; the
            // metric array it indexes must be the one populateContentSpinner loaded.
            when (GRAPH_TYPES[posType]) {
                // The first argument selects gold, experience or creep score; the boolean asks for
                // team totals instead of one line per player.
                R.string.line_graph -> when (LINE_GRAPHS[posCont]) {
                    R.string.gold_earned_by_player -> {
                        loadLineGraph(0, false)
                    }
                    R.string.exp_earned -> {
                        loadLineGraph(1, false)
                    }

                    R.string.cs_over_time -> {
                        loadLineGraph(2, false)
                    }
                    R.string.gold_earned_by_team -> {
                        loadLineGraph(0, true)
                    }
                    // Plots one line of the gold difference between the two teams per timeline
                    // frame, colored by which side leads, with a custom renderer for the fills and
                    // a marker that shows the value.
                    R.string.gold_comparison -> {

                        // Stops if the fragment is no longer attached, since the colors and marker
                        // below need a context.
                        val context = context ?: return

                        //Positive values mean that blue team is ahead

                        val getGoldFromParticipantFrame = { pframe: MatchDetail.ParticipantFrame -> pframe.totalGold }

                        // this will turn into LineData
                        val goldVals = ArrayList<Entry>()
                        // line color
                        val goldValsColors = ArrayList<Int>()

                        // labels for the x axis
                        val xValsLabels = ArrayList<String>()

                        // entryCount for dataset
                        var entryCount = 0

                        // Reads the stored match rather than the parameter; both hold the same
                        // match when called from the listener.
                        val timeline = this.matchDetail!!.timeline
                        if (timeline != null) {
                            // Converts the frame interval from milliseconds to whole seconds, e.g.
                            // 60000 becomes 60, for the time labels.
                            val intervalSecs = (timeline.frameInterval / 1000).toInt()
                            timeline.frames?.forEachIndexed { secs, mi ->
                                var team100Gold = 0
                                var team200Gold = 0

                                // Each participant frame is added to a team total by looking up
                                // that participant's team id; the lookup must find every id in the
                                // frame.
                                mi.participantFrames?.forEach { (id, pf) ->
                                    val p = this.matchDetail!!.getParticipantById(id)!!

                                    // Gold of teamId 200 players is summed into team100Gold and
                                    // all other players into team200Gold; the signs and colors
                                    // below depend on this split.
                                    if(p.teamId == 200){
                                        team100Gold += getGoldFromParticipantFrame(pf)
                                    }
                                    else
                                    {
                                        team200Gold += getGoldFromParticipantFrame(pf)
                                    }
                                }

                                // The y value is the other team's gold minus teamId 200's gold, so
                                // with 52000 against 50000 the point sits at +2000 and is drawn
                                // blue.
                                goldVals.add(Entry(entryCount.toFloat(), (team200Gold - team100Gold).toFloat()))
                                entryCount++

                                val goldDiff = team100Gold - team200Gold
                                // goldDiff has the opposite sign of the plotted value, so a
                                // negative point (teamId 200 ahead) is red, a positive one blue,
                                // and zero neutral.
                                when {
                                    goldDiff == 0 -> goldValsColors.add(neutralTeamColor)
                                    goldDiff > 0 -> goldValsColors.add(redTeamColor)
                                    else -> goldValsColors.add(blueTeamColor)
                                }
                                // adding label
                                xValsLabels.add(formatTime(secs * intervalSecs))
                            }
                        }

                        // Per-point colors come from goldValsColors, which holds one entry per
                        // point in the same order.
                        val lineDataSet = LineDataSet(goldVals, "")
                        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                        lineDataSet.setDrawCircleHole(false)
                        lineDataSet.setDrawValues(false)
                        lineDataSet.colors = goldValsColors
                        lineDataSet.setCircleColors(goldValsColors)
                        lineDataSet.setCircleRadius(DisplayUtils.instance.dpToPx(1f))
                        lineDataSet.setDrawFilled(true)

                        lineDataSet.highLightColor = m.k(context, R.attr.colorOnBackground)

                        binding.legendView.removeAllViews()

                        binding.lineGraph.clear()
                        binding.lineGraph.data = LineData(lineDataSet)

                        val l = binding.lineGraph.legend
                        l.form = Legend.LegendForm.LINE
                        l.textSize = 11f
                        l.textColor = textColor
                        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                        l.orientation = Legend.LegendOrientation.HORIZONTAL
                        l.setWordWrapEnabled(true)
                        // The legend is disabled; the legend container is emptied above and left
                        // empty for this chart.
                        l.isEnabled = false

                        val xAxis = binding.lineGraph.xAxis
                        xAxis.textSize = 11f
                        xAxis.textColor = textColor
                        xAxis.setDrawGridLines(true)
                        xAxis.position = XAxis.XAxisPosition.BOTTOM
                        // The x value is the entry counter, which matches the label index, so
                        // frame 3 at a 60-second interval shows " 3:00".
                        xAxis.valueFormatter = IAxisValueFormatter { value: Float, axis: AxisBase? -> xValsLabels[value.toInt()] }
                        val leftAxis = binding.lineGraph.axisLeft
                        leftAxis.textColor = textColor
                        leftAxis.setDrawGridLines(true)
                        leftAxis.setGranularityEnabled(true)
                        // The line chart is shared with loadLineGraph, which pins the minimum at
                        // zero; resetting it lets negative differences show.
                        leftAxis.resetAxisMinimum()

                        // apply custom colors
                        val blueFill0x64 = (blueTeamColor and 0xffffff or 0x64000000.toInt())
                        // Keeps the color's RGB and replaces its alpha with 0x32 or 0x64 (about
                        // 20% or 39% opacity); for example 0xff1f78b4 becomes 0x641f78b4.
                        val blueFill0x32 = (blueTeamColor and 0xffffff or 0x32000000.toInt())
                        val redFill0x64 = (redTeamColor and 0xffffff or 0x64000000.toInt())
                        val redFill0x32 = (redTeamColor and 0xffffff or 0x32000000.toInt())

                        val animator = binding.lineGraph.getAnimator()
                        val viewPortHandler = binding.lineGraph.viewPortHandler
                        // The renderer gets the solid and translucent team colors for the line and
                        // filled areas.
                        val renderer = CustomLineChartRenderer(binding.lineGraph,animator, viewPortHandler, blueTeamColor, redTeamColor, neutralTeamColor, blueFill0x32, blueFill0x64, redFill0x32, redFill0x64)

                        binding.lineGraph.renderer = renderer

                        // An empty description hides the chart's default description text.
                        val desc = Description()
                        desc.text = ""
                        binding.lineGraph.description = desc
                        binding.lineGraph.setTouchEnabled(true)

                        // The marker is given blue for positive, red for negative and the neutral
                        // color for zero, matching the sign rule above.
                        val mv = CustomMarkerView(context, R.layout.custom_marker_view_layout, blueTeamColor, redTeamColor, neutralTeamColor)
                        binding.lineGraph.marker = mv

                        // Only the left axis is shown, so the right axis is turned off.
                        val yAxisRight = binding.lineGraph.axisRight
                        yAxisRight.isEnabled = false

                        // The chart recomputes its bounds for the new data before it is redrawn
                        // and shown.
                        binding.lineGraph.notifyDataSetChanged()
                        binding.lineGraph.invalidate()
                        binding.lineGraph.visibility = View.VISIBLE
                    }

                }
                // Pie metrics map to loadPieGraph codes: 0 for wards placed, 1 for damage to
                // champions.
                R.string.pie_graph -> when (PIE_GRAPHS[posCont]) {
                    R.string.wards_placed -> {
                        loadPieGraph(0)
                    }
                    R.string.total_damage_to_champions -> {
                        loadPieGraph(1)
                    }
                }
                R.string.bar_graph -> {
                    // rr is the chosen bar metric's string id, which the stat selector below
                    // compares against.
                    val rr = BAR_GRAPHS[posCont]

                    // Extension lambda that reads the selected stat from a participant, returning
                    // 0 when stats are missing or the metric is not listed.
                    val getStatByRdId: (MatchDetail.Participant.() -> Long) = {
                        val pStats = stats
                        if (pStats == null) {
                            0L
                        } else {
                            when (rr) {
                                R.string.total_damage_to_champions -> pStats.totalDamageToChampions().toLong()
                                R.string.phys_damage_to_champions -> pStats.physicalDamageToChampions().toLong()
                                R.string.magic_damage_to_champions -> pStats.magicDamageToChampions().toLong()
                                R.string.damage_dealt -> pStats.damageDealt().toLong()
                                R.string.phys_damage_dealt -> pStats.physicalDamageDealt().toLong()
                                R.string.magic_damage_dealt -> pStats.magicDamageDealt().toLong()
                                R.string.largest_crit_strike -> pStats.largestCriticalStrike().toLong()
                                R.string.damage_healed -> pStats.damageHealed().toLong()
                                R.string.damage_taken -> pStats.damageTaken().toLong()
                                R.string.phys_damage_taken -> pStats.physicalDamageTaken().toLong()
                                R.string.magic_damage_taken -> pStats.magicDamageTaken().toLong()
                                R.string.gold_earned_by_player -> pStats.goldEarned().toLong()
                                R.string.turrets_destroyed -> pStats.turretsKilled().toLong()
                                R.string.inhibitors_destroyed -> pStats.inhibitorsKilled().toLong()
                                R.string.minions_killed -> pStats.minionsKilled().toLong()
                                R.string.neutrual_minions_killed -> pStats.neutralMinionsKilled().toLong()
                                R.string.time_spent_dead -> pStats.timeSpentDead().toLong()
                                R.string.champion_level -> pStats.champLevel().toLong()
                                R.string.wards_placed -> pStats.wardsPlaced().toLong()
                                R.string.vision_score -> pStats.visionScore().toLong()
                                else -> 0L
                            }
                        }
                    }

                    // Entries, colors and labels are filled in step, so index i in each refers to
                    // the same participant.
                    val marks = ArrayList<BarEntry>()
                    val marksColors = ArrayList<Int>()
                    val marksLabels = ArrayList<String>()

                    // Each participant becomes one bar at x = i, in the order of the participants
                    // list.
                    matchDetail.participants?.forEachIndexed { i, p ->
                        val value = p.getStatByRdId().toFloat()

                        marks.add(BarEntry(i.toFloat(), value))
                        // Same team coloring as the other charts: teamId 200 red, every other team
                        // blue.
                        if(p.teamId == 200) marksColors.add(redTeamColor) else marksColors.add(blueTeamColor)

                        val summ = matchDetail.getPlayer(p.playerId)
                        // Falls back to the champion name when no player is found; the champion
                        // lookup must succeed.
                        marksLabels.add((summ?.name) ?: championLibrary.getChampion(p.championId)!!.name)
                    }

                    // The data set label is not shown, since the legend is disabled below.
                    val datMarks = BarDataSet(marks, "DataSet")
                    datMarks.valueTextColor = textColor
                    datMarks.setDrawValues(false)
                    datMarks.colors = marksColors
                    // This later call wins, so each bar shows its value.
                    datMarks.setDrawValues(true)
                    datMarks.valueTextSize = 11f

                    binding.legendView.removeAllViews()

                    val mBarData = BarData(datMarks)
                    binding.barGraph.data = mBarData

                    val xAxis = binding.barGraph.xAxis
                    xAxis.textSize = 11f
                    xAxis.textColor = textColor
                    xAxis.setDrawGridLines(false)
                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    xAxis.granularity = 1f
                    xAxis.setGranularityEnabled(true)
                    // One label per bar, with granularity 1, so every participant's name is drawn
                    // under its bar.
                    xAxis.labelCount = marksLabels.size
                    // Maps each bar's x position back to its label by index.
                    xAxis.valueFormatter = IAxisValueFormatter { value, axis -> marksLabels.get(value.toInt()) }
                    val leftAxis = binding.barGraph.axisLeft
                    leftAxis.textColor = textColor
                    leftAxis.setDrawGridLines(true)
                    leftAxis.setGranularityEnabled(true)
                    leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                    // Bars start from zero, since all stats here are counts or totals.
                    leftAxis.axisMinimum = 0f

                    val yAxisRight = binding.barGraph.axisRight
                    yAxisRight.isEnabled = false

                    // Vertical zoom is turned off; horizontal scaling is left as it is.
                    binding.barGraph.isScaleYEnabled = false

                    val l = binding.barGraph.legend
                    l.isEnabled = false

                    val desc = Description()
                    desc.text = ""
                    binding.barGraph.description = desc
                    // A very high limit keeps the values drawn however many bars there are.
                    binding.barGraph.setMaxVisibleValueCount(10000000)

                    binding.barGraph.notifyDataSetChanged()
                    binding.barGraph.invalidate()
                    binding.barGraph.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
    }

    /**
     * Pairs the x-axis labels with the line data sets that loadLineGraph builds.
     */
    data class XEarnedResult(val xVals: List<String>, val dataSets: ArrayList<ILineDataSet>)

    /**
     * Draws a two-slice pie of the chosen stat summed per team, with each slice labeled by its
     * total and the metric name in the center; whatIsX 0 means wards placed and 1 means damage to
     * champions.
     */
    @SuppressLint("StaticFieldLeak")
    fun loadPieGraph(whatIsX: Int) {
        // 0: wards placed
        // 1: total dmg to champ

        val context = context ?: return
        /**
         * The center title is read from the content spinner, so the method returns if the view has
         * been torn down.
         */
        val spinnerContent = spinnerContent ?: return

        /**
         * Missing stats count as 0, and any code other than 0 or 1 also gives 0.
         */
        val getPieValue = { pPlayer: MatchDetail.Participant ->
            val pStats = pPlayer.stats
            if (pStats == null) {
                0L
            } else {
                when (whatIsX) {
                    0 -> {
                        pStats.wardsPlaced().toLong()
                    }
                    1 -> {
                        pStats.totalDamageToChampions().toLong()
                    }
                    else -> {
                        0L
                    }
                }
            }
        }

        val yVals = ArrayList<PieEntry>()
        val xVals = ArrayList<String>()

        /**
         * The same naming as the gold chart: team100Result holds the teamId 200 total.
         */
        var team100Result = 0
        var team200Result = 0

        /**
         * Sums each participant into its team; with no match or no participants both slices stay
         * at 0.
         */
        matchDetail?.participants?.forEach { p ->
            if (p.teamId == 200) {
                team100Result += getPieValue(p).toInt()
            } else {
                team200Result += getPieValue(p).toInt()
            }
        }

        /**
         * The totals also serve as slice labels, so 40 and 35 wards show as "40" and "35" on red
         * and blue slices.
         */
        yVals.add(PieEntry(team100Result.toFloat(), team100Result.toString(), 0))
        yVals.add(PieEntry(team200Result.toFloat(), team200Result.toString(), 1))
        xVals.add("" + team100Result.toString())
        xVals.add("" + team200Result.toString())

        /**
         * Colors follow entry order: the first slice (teamId 200) red, the second blue.
         */
        val colors = intArrayOf(redTeamColor, blueTeamColor)

        val dataSet = PieDataSet(yVals, "")
        /**
         * Values are hidden because the entry labels drawn below already show the totals.
         */
        dataSet.setDrawValues(false)

        /**
         * The spread operator passes the IntArray as the varargs of setColors.
         */
        dataSet.setColors(*colors)

        binding.legendView.removeAllViews()

        val data = PieData(dataSet)
        data.setValueTextSize(16f)
        data.setValueTextColor(textColor)

        binding.pieGraph.data = data

        val desc = Description()
        desc.text = ""
        binding.pieGraph.description = desc

        /**
         * Uses the content spinner's position to title the pie with the selected metric's name.
         */
        val pieMessage = getString(PIE_GRAPHS[spinnerContent.selectedItemPosition])
        binding.pieGraph.centerText = pieMessage
        binding.pieGraph.setCenterTextSize(24f)

        val ctx = context

        binding.pieGraph.setCenterTextColor(m.k(ctx, R.attr.colorPrimary))
        binding.pieGraph.setCenterTextTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL))
        binding.pieGraph.notifyDataSetChanged()
        /**
         * Rotation is turned off so the slices stay where they are drawn.
         */
        binding.pieGraph.isRotationEnabled = false
        binding.pieGraph.setHoleColor(m.k(ctx, android.R.attr.colorBackground))
        binding.pieGraph.setDrawEntryLabels(true)

        /**
         * The legend is disabled; the slice labels carry the numbers.
         */
        val l = binding.pieGraph.legend
        l.isEnabled = false

        binding.pieGraph.invalidate()
        binding.pieGraph.visibility = View.VISIBLE

    }

    /**
     * Draws gold, experience or creep score over time as one line per participant, or as one line
     * per team when team is true; each line gets a tappable legend row that hides or shows it.
     * whatIsX 0 is gold, 1 is experience and 2 is creep score (minions plus jungle minions).
     */
    @SuppressLint("StaticFieldLeak")
    fun loadLineGraph(whatIsX: Int, team: Boolean) {
        // 0: gold earned
        // 1: xp earned
        // 2: cs over time

        val redLocal = getString(R.string.red_team)
        val blueLocal = getString(R.string.blue_team)
        // labels for the x axis
        val xValsLabels = ArrayList<String>()

        // Maps a key to its points; the key is a participantId in per-player mode or a teamId in
        // team mode.
        val xyVals = HashMap<Int, MutableList<Entry>>()

        val timeline = matchDetail!!.timeline
        if (timeline != null) {

            // Milliseconds to seconds, so each frame advances the time label by this amount.
            val frameIntervalSec = (timeline.frameInterval / 1000).toInt()

            // Running per-team total for the current frame only; it is reset after each frame.
            val teamSnapshots = HashMap<Int, Int>()

            var secs = 0

            timeline.frames?.forEachIndexed { index, mi ->
                mi.participantFrames?.forEach { (id, pFrame) ->
                    if (team) {
                        // Team mode needs each participant's team, so every id in the frame must
                        // resolve to a participant.
                        val part = matchDetail!!.getParticipantById(id)!!

                        // getOrPut returns 0 for a team seen for the first time, and run adds this
                        // frame's value to the current total, e.g. 3000 + 2800 + 3100 for three
                        // players.
                        teamSnapshots.getOrPut(part.teamId) { 0 }.run {
                            teamSnapshots[part.teamId] = when (whatIsX) {
                                0 -> {
                                    pFrame.totalGold + this
                                }
                                1 -> {
                                    pFrame.xp + this
                                }
                                2 -> {
                                    pFrame.minionsKilled + pFrame.jungleMinionsKilled + this
                                }
                                else -> this
                            }
                        }


                    } else {
                        // get the ParticipantFrame (Snapshot of a player's stats) to gather
                        xyVals.getOrPut(pFrame.participantId) { ArrayList() }.run {
                            // Per-player mode adds one point per frame at x = frame index; an
                            // unknown code adds nothing.
                            when (whatIsX) {
                                0 -> {
                                    add(Entry(index.toFloat(), pFrame.totalGold.toFloat()))
                                }
                                1 -> {
                                    add(Entry(index.toFloat(), pFrame.xp.toFloat()))
                                }
                                2 -> {
                                    add(Entry(index.toFloat(), (pFrame.minionsKilled + pFrame.jungleMinionsKilled).toFloat()))
                                }
                            }
                        }
                    }
                }

                // After all of a frame's participants are summed, each team gets one point at this
                // frame's index and its total goes back to 0.
                if(team) {
                    // add this frame's team totals and reset them for the next frame
                        teamSnapshots.forEach { (part, total) ->
                            xyVals.getOrPut(part) { ArrayList() }.run {
                                add(Entry(index.toFloat(), total.toFloat()))
                                teamSnapshots[part] = 0
                            }
                        }
                }

                // The label at index i is i times the frame interval, matching the x values above.
                xValsLabels.add(formatTime(secs))
                secs += frameIntervalSec
            }
        }

        // Advances through the palette once per participant line.
        var colorsIdx = 0

        val lineEntries = ArrayList<ILineDataSet>()

        // Builds one LineDataSet per map key, in the map's iteration order.
        xyVals.forEach { (id, xyEntry) ->
            if (team) {
                // Team lines use the team colors and the localized red or blue team name.
                val name = if(id == 200) redLocal else blueLocal
                val color = if(id == 200) redTeamColor else blueTeamColor
                LineDataSet(xyEntry, name).apply {
                    setColor(color)
                    setCircleColor(color)
                    valueTextColor = textColor
                    setDrawCircleHole(false)
                    setDrawValues(false)
                    circleRadius = DisplayUtils.instance.dpToPx(1f)
                }.let(lineEntries::add)
            } else {
                // The participant, its team and the champion lookups must all succeed for each id
                // in the map.
                val part = matchDetail!!.getParticipantById(id)!!
                val summ = matchDetail!!.getPlayer(part.playerId)
                // The line's name gets " (W)" or " (L)" from its team's result; it also serves as
                // the legend text and as the key used to toggle the line.
                val name = (summ?.name ?: championLibrary.getChampion(part.championId)!!.name) + if(matchDetail!!.getTeam(part.teamId)!!.isWinner()) " (W)" else " (L)"
                LineDataSet(xyEntry, name).apply {
                    // Palette color for this participant, taken in map iteration order.
                    val c = colors!![colorsIdx]
                    setColor(c)
                    setCircleColor(c)
                    valueTextColor = textColor
                    setDrawCircleHole(false)
                    setDrawValues(false)
                    circleRadius = DisplayUtils.instance.dpToPx(1f)
                }.let(lineEntries::add)

                colorsIdx++
            }
        }

        // Bundles the labels and data sets, which are read back out right away.
        val result = XEarnedResult(xValsLabels, lineEntries)

        // get data sets from result calculations

        val dataSets: ArrayList<ILineDataSet> = result.dataSets
        val xVals = result.xVals

        // allData keeps every line so hidden ones can be added back; dataSets is the list that
        // gets edited.
        val allData = ArrayList(dataSets)

        // Clears the shared chart so data from the previous metric does not remain.
        binding.lineGraph.clear()

        binding.legendView.removeAllViews()

        // The chart is given dataSets, the list the legend rows edit when toggling lines.
        binding.lineGraph.data = LineData(dataSets)

        val l = binding.lineGraph.legend
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        l.textColor = textColor
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setWordWrapEnabled(true)
        // The built-in legend is off; custom rows are added to legendView below.
        l.isEnabled = false

        val xAxis = binding.lineGraph.xAxis
        xAxis.textSize = 12f
        xAxis.textColor = textColor
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Maps the x value back to its time label by index.
        xAxis.valueFormatter = IAxisValueFormatter { value: Float, axis: AxisBase? -> xVals[value.toInt()] }

        val leftAxis = binding.lineGraph.axisLeft
        leftAxis.textColor = textColor
        // All three line metrics are totals that start at zero.
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawGridLines(true)
        leftAxis.setGranularityEnabled(true)

        val yAxisRight = binding.lineGraph.axisRight
        yAxisRight.isEnabled = false

        binding.lineGraph.notifyDataSetChanged()
        binding.lineGraph.invalidate()

        // One legend row per line, built in the same order as dataSets.
        val len = dataSets.size
        var i = 0

        while (i < len) {
            val d = dataSets[i]

            val name = d.label

            // The row is inflated without attaching to its parent and is added after its listener
            // is set.
            val ll = inflater.inflate(R.layout.legend_item, binding.legendView, false)
            val line = ll.findViewById<View>(R.id.line)
            val text = ll.findViewById<TextView>(R.id.text)

            // Colors come from allData, which holds the same lines in the same order at this
            // point.
            line.setBackgroundColor(allData[i].color)
            text.text = name
            // The tag holds the line's name so the click handler can find the line again.
            ll.setTag(name)
            // toggle the line of this legend item on and off
            ll.setOnClickListener { v ->
                val name = v.tag as String
                // Full alpha means the line is shown: tapping dims the row and removes the first
                // line with that name.
                val alpha = v.alpha
                if (alpha == 1f) {
                    v.alpha = .5f
                    // Removal matches by label, so two lines with the same name would share one
                    // toggle.
                    for (i in dataSets.indices) {
                        if (dataSets[i].label == name) {
                            dataSets.removeAt(i)
                            break
                        }
                    }
                } else {
                    v.alpha = 1f
                    // Restores the line from allData; it is added at the end of dataSets, so the
                    // order of lines can change.
                    for (i in allData.indices) {
                        if (allData[i].label == name) {
                            dataSets.add(allData[i])
                            break
                        }
                    }
                }
                // The chart is told that its data changed and is redrawn after each toggle.
                binding.lineGraph.notifyDataSetChanged()
                binding.lineGraph.invalidate()
            }
            binding.legendView.addView(ll)

            i++
        }

        binding.lineGraph.visibility = View.VISIBLE
    }

    /**
     * Turns a second count into minutes and seconds, e.g. 125 gives " 2:05" and 600 gives "10:00".
     */
    fun formatTime(totalSecs: Int): String {
        val minutes = totalSecs / 60
        val seconds = totalSecs % 60

        // Locale.US keeps the digits ASCII, and the minutes are space-padded to two characters.
        return String.format(Locale.US, "%2d:%02d", minutes, seconds)
    }

    /**
     * Marker for the gold-difference chart that shows a point's value as a whole number, colored
     * by its sign.
     */
    class CustomMarkerView(context: Context, layoutResource: Int, private val positiveColor: Int, private val negativeColor: Int, private val neutralColor: Int) : MarkerView(context, layoutResource) {
        private val tvContent: TextView = findViewById<View>(R.id.text) as TextView

        override fun getOffset(): MPPointF {
            // center the marker horizontally, above the entry
            return MPPointF.getInstance().apply {
                // Integer division happens before the conversion, so an odd width is offset by one
                // pixel less than half.
                x = (-(width / 2)).toFloat()
                y = (-height).toFloat()
            }
        }

        // runs every time the MarkerView is redrawn, can be used to update tvContent
        @SuppressLint("SetTextI18n")
        override fun refreshContent(e: Entry, highlight: Highlight?) {
            // The y value is cut toward zero, so -1234.7 shows as -1234.
            val y = e.y.toInt()

            // Zero uses the neutral color, negative values the negative color and positive values
            // the positive color, as passed in by the caller.
            when {
                y == 0 -> tvContent.setTextColor(neutralColor)
                y < 0 -> tvContent.setTextColor(negativeColor)
                else -> tvContent.setTextColor(positiveColor)
            }

            // Text is set before the super call, which lays out the marker for the new content.
            tvContent.text = "" + y
            super.refreshContent(e, highlight)
        }
    }

    /**
     * The order of each array sets the spinner positions, and loadGraph and loadPieGraph index
     * these arrays with those positions.
     */
    companion object {
        private val TAG = ChartsFragment::class.java.simpleName

        /**
         * Order must match the GRAPH_TYPES switches in loadGraph and populateContentSpinner.
         */
        private val GRAPH_TYPES = intArrayOf(R.string.line_graph, R.string.pie_graph, R.string.bar_graph)

        /**
         * Every id here needs a branch in loadGraph's line switch, otherwise selecting it draws
         * nothing.
         */
        private val LINE_GRAPHS = intArrayOf(R.string.gold_comparison, R.string.gold_earned_by_player, R.string.gold_earned_by_team, R.string.exp_earned, R.string.cs_over_time)

        private val PIE_GRAPHS = intArrayOf(R.string.wards_placed, R.string.total_damage_to_champions)

        /**
         * Each id here needs a case in the bar stat selector, otherwise its bars are all 0.
         */
        private val BAR_GRAPHS = intArrayOf(R.string.total_damage_to_champions, R.string.phys_damage_to_champions, R.string.magic_damage_to_champions, R.string.damage_dealt, R.string.phys_damage_dealt, R.string.magic_damage_dealt, R.string.largest_crit_strike, R.string.damage_healed, R.string.damage_taken, R.string.phys_damage_taken, R.string.magic_damage_taken, R.string.gold_earned_by_player, R.string.turrets_destroyed, R.string.inhibitors_destroyed, R.string.minions_killed, R.string.neutrual_minions_killed, R.string.time_spent_dead, R.string.champion_level, R.string.wards_placed, R.string.vision_score)


    }
}
