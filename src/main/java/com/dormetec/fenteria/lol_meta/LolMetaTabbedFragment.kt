/*
 * Hosts the meta screen. onCreateView inflates and binds its layout. onViewCreated replaces the
 * activity's action bar with the screen's own toolbar, shows the loading view, hides the tabs and
 * starts an unforced fetch. It then wires the refresh button to a forced fetch and observes
 * metaLiveData. Tier pages share this viewModel through parentFragment and observe the same
 * LiveData.
 */
package com.dormetec.fenteria.lol_meta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import app.functions.OneArgFunction
import app.infographic.ContainerListener
import app.util3.MathUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.LolMetaBinding

@AndroidEntryPoint
class LolMetaTabbedFragment : Hilt_LolMetaTabbedFragment<LolMetaBinding>() {

    /**
     * Public so that child tier pages can reach it through parentFragment.
     */
    val viewModel: LolMetaViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parentActivity = requireActivity() as MainActivity
        resetOffsetFromActivity()
        MathUtils.setupActionBar(
            this,
            null,
            false
        )
        // The screen shows its own toolbar in place of the activity's.
        parentActivity.hideActionBar(true, true)

        with(requireBinding()) {
            toolbar.apply {
                title = getString(R.string.title_lol_meta)
                subtitle = ""
                setNavigationIcon(R.drawable.ic_toolbar_navigation)
                // The navigation button opens the menu panel (drawer).
                setNavigationOnClickListener { parentActivity.binding.overlappingPanels.openStartPanel() }
            }

            loadingView.showLoading()
            tabLayout.isGone = true

            // The first fetch is not forced, while the refresh button below passes true.
            viewModel.fetchData(requireContext(), forceRefresh = false)
        }

        requireBinding().apply {
            // The lambda returns null to satisfy OneArgFunction's return type.
            loadingView.setOnRefreshClickListener(OneArgFunction { viewModel.fetchData(requireContext(), true); null })
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, not
        // the fragment.
        viewModel.metaLiveData.observe(viewLifecycleOwner, ContainerListener(this, 13))
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is discarded, because the view comes from this fragment's own
        // inflation.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.lol_meta, container, false)

        val lolMetaBinding =
            LolMetaBinding.bind(view).also {
                // setBinding must run here, before onViewCreated, because requireBinding there
                // depends on it.
                setBinding(it)
            }
        return lolMetaBinding.root
    }
}
