/*
 * Shows the page for one perk, chosen by the integer "arg_id" argument, following the same order
 * as the item page. The shared library is fetched and loaded if needed. Only in the load callback
 * is the perk looked up, the adapter and champion grid built, and the perk selected in the view
 * model. The view model's states then drive the grid rows through the lambda. The argument is read
 * only inside finishLoading.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui2.BaseBindingFragment2
import app.champions.ChampionRepository
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import databinding.PerksRecyclerBinding
import app.encyclopedia.ChampionPerkHolder
import app.encyclopedia.ChampionPerkStat
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult
import com.dormetec.fenteria.R
import app.perks.PerksLibrary
import services.AppServices

class PerksInfoFragment : BaseBindingFragment2<PerksRecyclerBinding>() {
    private var layoutManager: GridAutofitLayoutManager? = null
    @JvmField internal var adapter: PerksInfoAdapter? = null

    private lateinit var perkLibrary: PerksLibrary
    lateinit var championLibrary: ChampionRepository
    /**
     * Scoped to this fragment; its state is the source for the champion grid.
     */
    val viewModel: ChampionPerkHolder by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(PerksRecyclerBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = AppServices.getLibrary()
        championLibrary = b.championLibrary
        perkLibrary = b.perksLibrary

        b.loadAllIfNeeded(false){ finishLoading() }
    }

    // Shows the perk's page ("arg_id"): its header, then the champions that take it as they load.
    private fun finishLoading() {
        // Returns early when the fragment was detached or its view destroyed before loading
        // finished.
        if (!isAdded || view == null) return
        val context = requireContext()
        // getPerk receives 0 if "arg_id" is missing; a perk that is not found reaches the adapter
        // as null.
        val perk = perkLibrary.getPerk(requireArguments().getInt("arg_id"))
        val adapter = PerksInfoAdapter(this, context, perk)
        this.adapter = adapter
        layoutManager = showChampionGrid(requireBinding().recyclerView, adapter, R.layout.item_perk_stat_champ, viewModel.state) { result ->
            loading = result is LoadingState
            error = (result as? ErrorState)?.error
            @Suppress("UNCHECKED_CAST")
            entries = ((result as? ValueResult)?.value as? List<ChampionPerkStat>) ?: emptyList()
            rebuildRows()
        }
        // A null id is passed when no perk was found.
        viewModel.selectPerk(perk?.id, false)
    }
}
