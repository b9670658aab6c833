/*
 * Lists a champion's stats for one role in a RecyclerView backed by a MultiViewAdapter; the
 * champion id and role data come from the navigation arguments. onViewCreated attaches the adapter
 * to the binding's second list. It then appends a damage-dealt row, followed by one row per entry
 * from getStatRows, and notifies the adapter after each insertion. Finally it asks the shared
 * library manager to load its data, with an empty completion callback.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui2.BaseBindingFragment2
import app.ui.binding.DualListBinding
import app.champion.ui.ChampionStatsFragmentArgs
import app.champion.ui.IdValuePair
import app.settings.MultiViewAdapter
import services.AppServices
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData

class ChampionStatsFragment : BaseBindingFragment2<DualListBinding>() {
    /**
     * Taken from AppServices when the fragment is constructed, not injected.
     */
    private val repository = AppServices.libraryManager.championLibrary
    private val navArgs: ChampionStatsFragmentArgs by navArgs()
    private var championId: Int = 0
    private lateinit var roleData: ChampionBuildGeneralData.RoleData
    private lateinit var adapter: MultiViewAdapter
    lateinit var inflater: LayoutInflater

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(DualListBinding.inflate(inflater, container, false))
        // The view returned as the fragment's root is firstList, while the rows go into
        // secondList.
        return requireBinding().firstList
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: throw RuntimeException("Context is null in onViewCreated")
        inflater = LayoutInflater.from(context)

        adapter = MultiViewAdapter(this)
        requireBinding().secondList.layoutManager = LinearLayoutManager(context)
        requireBinding().secondList.adapter = adapter

        championId = navArgs.championId
        roleData = navArgs.roleData

        // Rows are appended one by one; the first number is the adapter's view type
        val items = adapter.items as ArrayList<IdValuePair>
        items.add(IdValuePair(2, roleData.damageDealt))
        // Each insertion reports its own position: the damage row lands at 0, the first stat row
        // at 1, and so on.
        adapter.notifyItemInserted(items.size - 1)
        roleData.getStatRows().forEach {
            val rows = adapter.items as ArrayList<IdValuePair>
            rows.add(IdValuePair(1, it))
            adapter.notifyItemInserted(rows.size - 1)
        }

        AppServices.libraryManager.loadAllIfNeeded(false) { onDownloadFinished() }
    }

    private fun onDownloadFinished() {
    }
}
