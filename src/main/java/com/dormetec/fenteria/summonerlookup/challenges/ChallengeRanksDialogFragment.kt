/*
 * Shows a full-width dialog that lists one challenge's description and a row for each stage, with
 * its icon, level label and threshold, where thresholds can be replaced by live leaderboard
 * figures. Once the challenge catalog is loaded, updateContent looks the challenge up by the
 * navigation argument, asks ChallengeInfoViewModel for a leaderboard per stage level, and hands
 * the challenge to ChallengeRanksAdapter. Leaderboard results arrive through observers set up in
 * onViewCreated and are passed to the adapter keyed by level. The adapter keeps the challenge and
 * those results, rebuilds its item list from both on every change, and applies the difference with
 * DiffUtil.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenges.Challenge
import app.challenges.ChallengeCatalog
import app.challenges.ChallengeStage
import app.util3.AppUtils
import download.ApiClient
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeInfoViewModel.ChallengeLeaderboardInfo
import app.ui3.BindingViewHolder
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult
import common.describeError
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ChallengeRanksDialogBinding
import app.ui.binding.ChallengeThresholdBinding
import app.ui.binding.ConstraintTextBinding
import java.text.NumberFormat
import javax.inject.Inject

@AndroidEntryPoint
class ChallengeRanksDialogFragment : Hilt_ChallengeRanksDialogFragment<ChallengeRanksDialogBinding>() {

    @Inject
    lateinit var libraryManager: LibraryManager

    @Inject
    lateinit var challengeLibrary: ChallengeCatalog

    private val viewModel: ChallengeInfoViewModel by viewModels()

    private val args: ChallengeRanksDialogFragmentArgs by navArgs()

    /**
     * Created in onCreate, so it outlives the view and keeps its stored leaderboard results when
     * the view is recreated; it is null only before onCreate.
     */
    private var adapter: ChallengeRanksAdapter? = null

    /**
     * Sealed, so the when expressions over items in the adapter are exhaustive without an else
     * branch.
     */
    sealed interface Item
    data class ChallengeInfoItem(val challengeInfo: Challenge) : Item
    /**
     * leaderboardInfo is null while no result exists for the stage's level, or when the stage maps
     * to no level; as a data class, its equality covers all three fields.
     */
    data class ChallengeThresholdItem(
        val challengeInfo: Challenge,
        val challengeThreshold: ChallengeStage,
        val leaderboardInfo: Result<ChallengeLeaderboardInfo>?
    ) : Item

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ChallengeRanksAdapter(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog, because that call builds the dialog
        // with the theme set here.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base call is ignored; the inflated binding's root becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(ChallengeRanksDialogBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Let the dialog span the full width of the screen.
        dialog?.let {
            // Height wraps the content; checkNotNull throws IllegalStateException if the dialog
            // has no window.
            checkNotNull(it.window).setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Runs as the catalog-load callback from onViewCreated; it looks up the challenge, starts
     * leaderboard queries and binds the list.
     */
    fun updateContent() {
        // The library may finish loading after the fragment has been detached.
        if (!isAdded) return

        val info = challengeLibrary.getChallengeById(args.challengeId)

        // An unknown id leaves only the error message: no queries are made and the list stays
        // unbound.
        if (info == null) {
            binding.loadingView.showErrorByResourceId(R.string.loading_error)
            return
        }

        val region = args.region
        // Leaderboards are queried only for enabled challenges when a region was passed; each
        // stage is mapped to its lowest level, and stages that map to no level are skipped.
        // Results come back through the observers registered in onViewCreated.
        if (info.enabled && region != null) {
            info.stages?.forEach {
                val level = ChallengeLevel.lowestValue(it.value)
                if (level != null) {
                    viewModel.queryLeaderboard(region, info.id, level, false)
                }
            }
        }

        val context = requireContext()
        // Set in onCreate, which precedes any call from onViewCreated.
        val adapter = requireNotNull(adapter)
        with(binding) {
            loadingView.showContent()
            toolbar.title = info.name

            val linearLayoutManager = LinearLayoutManager(context)
            recyclerView.run {
                layoutManager = linearLayoutManager
                setHasFixedSize(true)
                // Giving the adapter its challenge first builds the item list, so the rows are
                // ready when the adapter is attached.
                adapter.setChallengeInfo(info)
                this.adapter = adapter
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loadingView.showLoading()
        // The loading view stays until updateContent swaps in the content or an error.
        libraryManager.loadChallengeLibraryIfNeeded {
            updateContent()
        }

        // One observer per entry in the view model's map, tied to the view lifecycle so it ends
        // with the view; each result is forwarded under that entry's level key.
        for (entry in viewModel.leaderboardInfo) {
            val level = entry.key
            entry.value.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is ErrorState -> adapter?.setLeaderboardResult(level, Result.failure(result.error))
                    is EmptyResult, is LoadingState -> {}
                    is ValueResult -> {
                        // Empty and loading states are ignored, so the adapter keeps whatever
                        // result it last had for that level. The cast throws ClassCastException if
                        // the value is of another type.
                        adapter?.setLeaderboardResult(level, Result.success(result.value as ChallengeLeaderboardInfo))
                    }
                }
            }
        }
    }

    /**
     * The challenge and the leaderboard map are the source data; items is only ever derived from
     * them by setNewItems.
     */
    class ChallengeRanksAdapter(private val context: Context) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private var challengeInfo: Challenge? = null

        /**
         * Default-locale number format with grouping, e.g. 12345 becomes 12,345 in an English
         * locale.
         */
        private val nf: NumberFormat = NumberFormat.getNumberInstance()

        private var items: List<Item> = emptyList()

        /**
         * Latest result per level; it is kept when setChallengeInfo sets a new challenge.
         */
        private val leaderboardInfo = mutableMapOf<ChallengeLevel, Result<ChallengeLeaderboardInfo>>()

        /**
         * Builds the description row first, only if the description is not blank, then one row per
         * stage in stage order, each carrying the stored result for that stage's lowest level.
         * Does nothing until a challenge is set.
         */
        fun setNewItems() {
            val challengeInfo = challengeInfo ?: return
            val newItems = mutableListOf<Item>()
            if (!challengeInfo.description.isBlank()) {
                newItems.add(ChallengeInfoItem(challengeInfo))
            }
            val levels = challengeInfo.stages
            if (levels != null) {
                for (t in levels) {
                    val level = ChallengeLevel.lowestValue(t.value)
                    val leaderboardInfoForLevel = level?.let { leaderboardInfo[it] }
                    newItems.add(ChallengeThresholdItem(challengeInfo, t, leaderboardInfoForLevel))
                }
            }

            val oldItems = items
            // Because the items are data classes, areItemsTheSame compares every field, so a row
            // whose leaderboard result changed counts as a different item and is dispatched as a
            // removal plus an insertion rather than a change.
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldItems[oldItemPosition] == newItems[newItemPosition]
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = newItems[newItemPosition]

                    // The class check comes first so the cast below cannot fail.
                    if (oldItem.javaClass != newItem.javaClass) {
                        return false
                    }

                    val isContentTheSame = when (oldItem) {
                        is ChallengeInfoItem -> true
                        is ChallengeThresholdItem -> {
                            val oldCast = oldItem
                            val newCast = newItem as ChallengeThresholdItem
                            oldCast.challengeThreshold.value == newCast.challengeThreshold.value
                        }
                    }

                    return isContentTheSame
                }

                override fun getOldListSize() = oldItems.size

                override fun getNewListSize() = newItems.size
            })

            // items is replaced before dispatching, so the callbacks triggered by
            // dispatchUpdatesTo already read the new list.
            items = newItems
            diff.dispatchUpdatesTo(this)
        }

        fun setChallengeInfo(value: Challenge) {
            challengeInfo = value
            setNewItems()
        }

        /**
         * Each result rebuilds the whole list; a later result for the same level replaces the
         * earlier one.
         */
        fun setLeaderboardResult(level: ChallengeLevel, result: Result<ChallengeLeaderboardInfo>) {
            leaderboardInfo[level] = result
            setNewItems()
        }

        override fun getItemCount() = items.size

        /**
         * The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
         * directly.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is ChallengeInfoItem -> R.layout.item_challenge_info
                is ChallengeThresholdItem -> R.layout.item_challenge_threshold
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val view = inflater.inflate(viewType, parent, false)
            return when (viewType) {
                R.layout.item_challenge_info -> BindingViewHolder(ConstraintTextBinding.bind(view))
                R.layout.item_challenge_threshold -> BindingViewHolder(ChallengeThresholdBinding.bind(view))
                else -> throw IllegalStateException("Unsupported view type $viewType")
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            when (val item = items[position]) {
                is ChallengeInfoItem -> {
                    // This cast statement smart-casts holder.binding for the next line; it throws
                    // if the holder was built for another layout.
                    holder.binding as ConstraintTextBinding

                    holder.binding.titleView.text = item.challengeInfo.description
                }
                is ChallengeThresholdItem -> {
                    holder.binding as ChallengeThresholdBinding

                    // A null Result gives both values null, which the threshold text below shows
                    // as a loading label or as the plain threshold.
                    val leaderboardInfo = item.leaderboardInfo?.getOrNull()
                    val leaderboardError = item.leaderboardInfo?.exceptionOrNull()

                    // A stage with no level gets a null icon URL.
                    val level = ChallengeLevel.lowestValue(item.challengeThreshold.value)
                    holder.binding.imageView.load(
                        level?.let { ApiClient.getChallengeIconUrl(item.challengeInfo.id, it) }
                    )

                    holder.binding.levelTextView.text = context.getString(AppUtils.getLevelLabelRes(level))

                    // This reads the adapter's current challenge, not the one stored in the item.
                    val challengeInfo = challengeInfo
                    // Disabled challenges, and stages at or below Master's index (a null level
                    // counts as 0), show the leaderboard's maxValue when it is loaded and the
                    // stage threshold otherwise; errors and pending loads are not shown for them.
                    // Stages above Master on an enabled challenge show maxValue + 1, the stage
                    // threshold if maxValue is null, the error text on failure, or a loading
                    // label. For example, a maxValue of 4500 shows 4,501 in an English locale.
                    if (challengeInfo?.enabled != true || (level?.let { AppUtils.getLevelIndex(it) } ?: 0) <= AppUtils.getLevelIndex(ChallengeLevel.Master)) {
                        holder.binding.thresholdTextView.text = if (leaderboardInfo != null) {
                            nf.format(leaderboardInfo.maxValue ?: item.challengeThreshold.threshold)
                        } else {
                            nf.format(item.challengeThreshold.threshold)
                        }
                    } else if (leaderboardInfo != null) {
                        holder.binding.thresholdTextView.text = if (leaderboardInfo.maxValue != null) {
                            nf.format(leaderboardInfo.maxValue + 1)
                        } else {
                            nf.format(item.challengeThreshold.threshold)
                        }
                    } else if (leaderboardError != null) {
                        holder.binding.thresholdTextView.text = describeError(context, leaderboardError)
                    } else {
                        holder.binding.thresholdTextView.text = context.getString(R.string.loading)
                    }
                }
            }
        }
    }
}
