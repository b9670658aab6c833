/*
 * Shows a dialog that analyzes the build passed in the fragment arguments and lists the result.
 * onViewCreated reads the BuildConcentrate and asks the view model to analyze it, unless a result
 * already exists. It then observes buildLiveData. A value hides the progress bar, logs an
 * analytics event and hands the BuildCalculator to the adapter. An error hides the progress bar
 * and adds an error fragment. The adapter flattens the result into a header, a stats row and one
 * row per recommended item, and hands view types, holder creation, binding and diffing to
 * AdapterHelper.
 */
package com.dormetec.fenteria.build

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compat.BundleUtils
import app.build.BuildCalculator
import app.build.BuildNode
import colors.ContextColors
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.BuildAnalysisBinding
import com.dormetec.fenteria.databinding.BuildAnalysisHeaderBinding
import com.dormetec.fenteria.databinding.BuildAnalysisItemBinding
import com.dormetec.fenteria.databinding.BuildAnalysisStatsBinding
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui3.DensityUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.build.DescriptionFormatter
import app.ui3.ValueResult
import dagger.hilt.android.AndroidEntryPoint
import app.util.UiHelpers
import app.infographic.DiffComparator
import androidx.core.graphics.ColorUtils
import app.callbacks.ActionFunction
import app.ui3.UiUtils
import java.text.NumberFormat
import adapters.AdapterHelper
import fragments.FragmentShower
import app.ui4.SpacingItemDecoration

@AndroidEntryPoint
class BuildAnalysisFragment : Hilt_BuildAnalysisFragment<BuildAnalysisBinding>() {
    /**
     * Scoped to this fragment, so the analysis state outlives a configuration change that
     * recreates the view.
     */
    private val viewModel by viewModels<BuildAnalysisViewModel>()
    private lateinit var adapter: BuildAnalysisAdapter
    /**
     * Set once in onViewCreated from the arguments; the adapter receives its own copy through
     * submitBuild.
     */
    private var bc: BuildConcentrate? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the no-title style and theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MoonriseDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        setBinding(BuildAnalysisBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // Stays visible through EmptyResult and LoadingState; only a ValueResult or an ErrorState
        // hides it.
        binding.progressBar.setVisibility(View.VISIBLE)

        // The first actions object becomes the item icon click listener and the second the header
        // handler, told apart by the codes 0 and 1.
        adapter = BuildAnalysisAdapter(
            context,
            BuildAnalysisActions(this, 0),
            BuildAnalysisActions(this, 1)
        )

        // Truncated to whole pixels, e.g. 8 dp at density 2.0 gives 16 px of spacing.
        val spacingPx = DensityUtils.dpToPx(8f).toInt()

        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(spacingPx, false))

        val args = arguments
        if (args != null) {
            // The fragment must be created with a BuildConcentrate under ARG_BUILD_CONCENTRATE; a
            // null parcelable throws here, and no arguments at all throws in the else branch.
            val concentrate =
                BundleUtils.getParcelable(args, ARG_BUILD_CONCENTRATE, BuildConcentrate::class.java)

            if (concentrate == null) {
                throw RuntimeException("No build given!")
            }

            bc = concentrate
            val viewModel = viewModel
            // Only start the analysis once; the view model keeps the result across recreation.
            if (!viewModel.buildLiveData.isDone) {
                viewModel.analyzeBuild(concentrate)
            }
            // The observer is bound to the view's lifecycle, so after recreation LiveData
            // re-delivers the last result and this block runs again.
            viewModel.buildLiveData.observe(viewLifecycleOwner) { it ->
                when (it) {
                    is EmptyResult, is LoadingState -> {}

                    is ValueResult -> {
                        // Skips the update if the fragment has been detached by the time the value
                        // arrives.
                        if (!isAdded) {
                            return@observe
                        }

                        // Assumes the view model always publishes a BuildCalculator; any other
                        // type throws ClassCastException.
                        val calculator = it.value as BuildCalculator

                        // Logged on every ValueResult delivery, so a re-delivery after recreation
                        // logs the event again.
                        val params = Bundle()
                        params.putInt("champ_id", concentrate.championId)
                        params.putString("build_name", concentrate.name)
                        firebaseAnalytics.logEvent("build_analyzed", params)

                        binding.progressBar.setVisibility(View.GONE)

                        // Uses the concentrate captured from the arguments, not the bc field.
                        adapter.submitBuild(calculator, concentrate)
                    }

                    is ErrorState -> {
                        binding.progressBar.setVisibility(View.GONE)

                        val errorArgs = Bundle()
                        // The message is passed as a string resource id, not as text.
                        errorArgs.putInt("message", R.string.error_occurred)
                        val activity = activity
                        if (activity != null) {
                            // commitAllowingStateLoss lets the error fragment be added even after
                            // the activity saved its state, where a plain commit would throw.
                            UiHelpers.addFragment(
                                activity.supportFragmentManager, 0,
                                UiHelpers.newArgsFragment(errorArgs),
                                "error_tag", 1
                            ).commitAllowingStateLoss()
                        }
                    }
                }
            }
        } else {
            throw RuntimeException("No build given!")
        }
    }

    companion object {
        private val TAG: String = BuildAnalysisFragment::class.java.simpleName

        private const val ARG_BUILD_CONCENTRATE = "build_concentrate"

        /**
         * Value types for setStatValues; any other number falls back to plain decimal formatting.
         */
        private const val STAT_TYPE_PERCENT = 1

        private const val STAT_TYPE_COST = 2
    }

    class BuildAnalysisAdapter(
        private val context: Context,
        showInfographic: BuildAnalysisActions,
        editBuild: BuildAnalysisActions
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Both are replaced together on each submitBuild call.
         */
        private var build: BuildCalculator? = null
        private var bc: BuildConcentrate? = null
        /**
         * pf formats percent values; nf formats both cost and plain values.
         */
        private val pf: NumberFormat = DescriptionFormatter.percentFormat
        private val nf: NumberFormat = DescriptionFormatter.decimalFormat
        private val enabledTextColor: Int
        private val disabledTextColor: Int

        private val onItemClickListener: View.OnClickListener

        private val adapterHelper: AdapterHelper<Item>

        init {
            this.enabledTextColor = ContextColors.getColor(context, R.color.text_default)
            // Alpha 0x66 is 102 of 255, so dimmed text is text_default at about 40 percent
            // opacity.
            this.disabledTextColor = ColorUtils.setAlphaComponent(
                ContextColors.getColor(
                    context,
                    R.color.text_default
                ), 0x66
            )

            // One listener instance is shared by every item icon; bindBuildItem puts the item id
            // in each icon's tag.
            this.onItemClickListener = ActionClickListener(showInfographic, 1)

            val helper = AdapterHelper<Item>(
                BuildItemComparator(),
                DiffComparator(18)
            )

            // Each registration ties an Item class to its view binding class, inflater and binder.
            // The header row is bound by the handler built from editBuild.
            run {
                val handler = BuildAnalysisHandler(editBuild, 0)
                helper.register(
                    Item.HeaderItem::class, BuildAnalysisHeaderBinding::class,
                    BuildAnalysisHeaderBinding::inflate, handler,
                    null
                )
            }

            run {
                // The stats row and the item rows share BuildStatsBinder, told apart by the codes
                // 0 and 1.
                val binder = BuildStatsBinder(this, 0)
                helper.register(
                    Item.BuildStatsItem::class,
                    BuildAnalysisStatsBinding::class,
                    BuildAnalysisStatsBinding::inflate,
                    binder,
                    null
                )
            }

            run {
                val binder = BuildStatsBinder(this, 1)
                helper.register(
                    Item.BuildItemItem::class,
                    BuildAnalysisItemBinding::class,
                    BuildAnalysisItemBinding::inflate,
                    binder,
                    null
                )
            }

            this.adapterHelper = helper
        }

        /**
         * Same as setStatValues with a one-element list, so no separator is added.
         */
        fun setStatValue(view: TextView, stat: Double, valueType: Int) {
            setStatValues(view, listOf(stat), valueType)
        }

        fun setStatValues(
            view: TextView,
            statArray: List<Double>,
            valueType: Int
        ) {
            val builder = SpannableStringBuilder()

            // Each value gets its own bold span and color span, covering only the text it
            // appended. For two values the text reads first, " / ", second. A value of exactly 0.0
            // is drawn in the dimmed color.
            for ((i, st) in statArray.withIndex()) {
                val start = builder.length
                val string = when (valueType) {
                    STAT_TYPE_PERCENT -> context.getString(
                        R.string.generic_amount,
                        pf.format(st)
                    )

                    STAT_TYPE_COST -> context.getString(
                        R.string.generic_gold_amount,
                        nf.format(st)
                    )

                    else -> context.getString(R.string.generic_amount, nf.format(st))
                }
                builder.append(string)

                // start was taken before the append, so the span covers exactly this value's text.
                builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                if (st == 0.0) {
                    builder.setSpan(ForegroundColorSpan(disabledTextColor), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    builder.setSpan(
                        ForegroundColorSpan(enabledTextColor),
                        start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                // Dimmed separator between consecutive values
                if (i != statArray.lastIndex) {
                    // This start shadows the outer one so the separator's span covers only its
                    // three characters.
                    val start = builder.length
                    builder.append(" / ")
                    builder.setSpan(
                        ForegroundColorSpan(disabledTextColor),
                        start,
                        builder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // An empty list leaves the builder empty and clears the view's text.
            view.text = builder
        }

        /**
         * Rebuilds the whole list on each call and lets AdapterHelper diff it against the current
         * rows.
         */
        fun submitBuild(build: BuildCalculator, bc: BuildConcentrate?) {
            this.build = build
            this.bc = bc

            val newData = ArrayList<Item>()
            // Rows are always ordered header, stats, items. With three recommended items there are
            // five rows, and items 0, 1 and 2 sit at adapter positions 2, 3 and 4.
            newData.add(Item.HeaderItem(bc))
            newData.add(Item.BuildStatsItem(build))

            for ((i, node) in build.getRecommendedItems().withIndex()) {
                newData.add(Item.BuildItemItem(node, i))
            }

            adapterHelper.commitData(newData, this, null)
        }

        override fun getItemCount(): Int {
            return adapterHelper.itemCount()
        }

        override fun getItemViewType(position: Int): Int {
            // The view type comes from the registration matching the item's class at that
            // position.
            return adapterHelper.itemAt(position).viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bind(holder, position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }

        /**
         * Data classes give value equality, so identical content compares equal when the list is
         * diffed.
         */
        interface Item {
            data class BuildStatsItem(
                val build: BuildCalculator
            ): Item

            data class HeaderItem(
                val bc: BuildConcentrate?
            ): Item

            /**
             * position is the index among recommended items, not the adapter position.
             */
            data class BuildItemItem(
                val item: BuildNode,
                val position: Int
            ): Item
        }

        companion object {
            @JvmStatic
            fun bindBuildItem(
                adapter: BuildAnalysisAdapter, item: Item.BuildItemItem,
                binding: BuildAnalysisItemBinding, holder: RecyclerView.ViewHolder
            ) {
                val node = item.item
                // All icons share the adapter's listener, and the tag set just below records which
                // item was clicked.
                binding.icon.setOnClickListener(adapter.onItemClickListener)
                binding.icon.tag =
                    node.item.id

                val info = node.item
                UiUtils.loadImage(binding.icon, info, ActionFunction(15))
                // The title combines the item's name and total gold through a string resource.
                binding.title.text = adapter.context.getString(
                    R.string.item_tier_and_cost_format,
                    info.name, info.totalGold
                )

                binding.description.text = info.getDescriptionText(adapter.context)
            }
        }
    }
}
