package com.dormetec.fenteria.lol_meta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.meta.LoadingItem
import app.composition.ActionHandler
import app.meta.MetaChampionAdapter
import app.meta.MetaTierList
import app.meta.MostMetaItem
import app.meta.RoleMetaItem
import app.ui3.Result2
import app.ui3.ValueResult
import app.ui4.SpacingItemDecoration
import compat.BundleUtils
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.summonerlookup.enums.Tier
import app.ui.binding.ConstraintRecyclerBinding

/**
 * A page of the meta screen that shows the data of one tier.
 */
class LolMetaTierFragment : BaseBindingFragment2<ConstraintRecyclerBinding>() {

    var layoutManager: LinearLayoutManager? = null

    var adapter: MetaChampionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = MetaChampionAdapter(
            requireContext(),
            ActionHandler(this, 2)
        ).also {
            // PREVENT_WHEN_EMPTY holds back restoring the list state until the adapter has items,
            // so a saved scroll position survives the first empty pass.
            it.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.constraint_recycler, container, false)

        val constraintRecyclerBinding = ConstraintRecyclerBinding.bind(view).also {
            setBinding(it)
        }
        return constraintRecyclerBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment must be a child of LolMetaTabbedFragment, or the cast throws
        // ClassCastException.
        val parentFragment = parentFragment as LolMetaTabbedFragment
        val viewModel = parentFragment.viewModel

        // ARG_TIER must hold the name of a Tier constant; a missing value fails requireNotNull and
        // an unknown name makes valueOf throw.
        val tierName = requireNotNull(requireArguments().getString("ARG_TIER"))
        val tier = Tier.valueOf(tierName)
        viewModel.metaLiveData.observe(viewLifecycleOwner, Observer { result -> showTier(result, savedInstanceState, tier) })
    }

    /**
     * The meta state observer of a tier page (app.champion.ui.StateObserver's tier branch, which
     * waits in not-built with the champion page): empty, loading and error results leave the
     * current list as it is; a value fills the list with this tier's rows.
     */
    private fun showTier(result: Result2, payload: Bundle?, extra: Tier) {
        if (result !is ValueResult) {
            return
        }
        // Throws NoSuchElementException if no tier equals extra.
        val tier = (result.value as MetaTierList).tiers.first { data -> data.tier == extra }
        val binding = requireBinding()
        binding.recyclerView.setHasFixedSize(true)
        val listAdapter = adapter
        if (listAdapter != null) {
            val newItems = buildList {
                add(MostMetaItem(tier.mostMetaChampion))
                // Role rows in Role order (SortComparator kind 2), each capped at six champions.
                // A LoadingItem always ends the list.
                tier.metaScoreByRole.entries.sortedBy { it.key.ordinal }.mapTo(this) { (role, champions) ->
                    RoleMetaItem(role, champions.take(6))
                }
                add(LoadingItem)
            }
            // Rows are the same when they are equal (the tier list's diff, TraitDiffCallback kind
            // 3, which waits in not-built with the TFT traits).
            val oldItems = listAdapter.items
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(oldPos: Int, newPos: Int) = oldItems[oldPos] == newItems[newPos]
                override fun areContentsTheSame(oldPos: Int, newPos: Int) = oldItems[oldPos] == newItems[newPos]
            })
            listAdapter.items = newItems
            diffResult.dispatchUpdatesTo(listAdapter)
        }
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // restore recyclerView view position
        if (payload != null) {
            val state = BundleUtils.getParcelable(payload, "SIS_RECYCLER_VIEW_STATE", Parcelable::class.java) as Parcelable?
            if (state != null) {
                manager.onRestoreInstanceState(state)
            }
        }
        layoutManager = manager
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), true)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved while layoutManager is null.
        layoutManager?.let {
            outState.putParcelable("SIS_RECYCLER_VIEW_STATE", it.onSaveInstanceState())
        }
    }
}
