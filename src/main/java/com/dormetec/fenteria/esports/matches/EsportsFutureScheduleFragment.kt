package com.dormetec.fenteria.esports.matches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppPreferences
import app.ui3.DensityUtils
import app.ui3.ValueResult
import com.dormetec.fenteria.esports.EsportsApiKeyViewModel
import navigation.NavigationUtils

/**
 * The future schedule (destination esports_future_schedule), opened by the schedule header's
 * button: the upcoming matches of the schedule in one list, each opening its match page as the
 * schedule's upcoming strip does. It is made from the schedule's own pieces.
 */
class EsportsFutureScheduleFragment : Fragment() {
    private val viewModel: EsportsMatchesViewModel by viewModels()
    private val esportsApiKeyViewModel: EsportsApiKeyViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // Below the activity's bar, which the content frame does not keep clear
            setPadding(0, DensityUtils.getActionBarHeight(inflater.context), 0, 0)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = FutureScheduleItemsAdapter(requireContext()) { item, _ ->
            NavigationUtils.navigate(findNavController(),
                EsportsMatchesFragmentDirections.actionNavItemEsportsToEsportsMatchFragment(item, null))
        }
        adapter.setSpoilerEnabled(AppPreferences.preferences.getBoolean("esports_show_spoilers", false))
        (view as RecyclerView).adapter = adapter
        viewModel.getEsportsMatchesData().observe(viewLifecycleOwner) { result ->
            val data = (result as? ValueResult)?.value as? EsportsMatchesViewModel.EsportsMatchesData ?: return@observe
            adapter.setData(data.futureScheduleItems)
            data.streamDetails?.let { adapter.setStreamDetails(it) }
        }
        esportsApiKeyViewModel.esportsApiKey.observe(viewLifecycleOwner) { result ->
            ((result as? ValueResult)?.value as String?)?.takeIf { it.isNotEmpty() }?.let { viewModel.loadMatches(it, false) }
        }
        EsportsApiKeyViewModel.loadEsportsApiKey(esportsApiKeyViewModel)
    }
}
