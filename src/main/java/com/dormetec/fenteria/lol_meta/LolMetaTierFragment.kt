package com.dormetec.fenteria.lol_meta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.champion.ui.StateObserver
import app.composition.ActionHandler
import app.meta.MetaChampionAdapter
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
        viewModel.metaLiveData.observe(viewLifecycleOwner, StateObserver(this, savedInstanceState, tier, 1))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved while layoutManager is null.
        layoutManager?.let {
            outState.putParcelable("SIS_RECYCLER_VIEW_STATE", it.onSaveInstanceState())
        }
    }
}
