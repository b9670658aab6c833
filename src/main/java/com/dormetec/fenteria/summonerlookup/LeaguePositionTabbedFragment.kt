/*
 * Shows one league's ranked list: onCreateView inflates the layout and binds the required child
 * views into a FragmentLeaguePositionTabbedBinding, and onViewCreated then uses that binding to
 * set up the toolbar and start the load. setBinding therefore has to run before onViewCreated
 * reads binding. The loading itself lives in LeaguePositionViewModel. This fragment only starts
 * it, both on first display and on retry. It then hands each state change of leagueListLiveData to
 * a LeagueStateObserver, together with the summoner id to highlight.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.tabs.TabLayout
import app.ui.binding.FragmentLeaguePositionTabbedBinding
import app.ui2.BaseBindingFragment2
import util.ActivityUtils
import toolbar.setupToolbar

class LeaguePositionTabbedFragment : BaseBindingFragment2<FragmentLeaguePositionTabbedBinding>() {

    companion object {
        private const val TAG = "LeaguePositionTabbedFra"
    }

    /**
     * viewModels() scopes the model to this fragment, so the running loader and the loaded list
     * outlive recreation of the view.
     */
    val viewModel: LeaguePositionViewModel by viewModels()

    /**
     * Parsed from the navigation bundle by LeaguePositionTabbedFragmentArgs.fromBundle, which
     * throws if a required key is absent.
     */
    private val args: LeaguePositionTabbedFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_league_position_tabbed, null, false)

        // bind the required child views; the id of the first missing one is reported
        var missingId = R.id.loading_view
        val loadingView = ViewBindings.findChildViewById<LoadingView>(rootView, R.id.loading_view)
        if (loadingView != null) {
            missingId = R.id.league_name
            val leagueName = ViewBindings.findChildViewById<TextView>(rootView, R.id.league_name)
            if (leagueName != null) {
                missingId = R.id.tab_layout
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tab_layout)
                if (tabLayout != null) {
                    missingId = R.id.tab_container
                    // tab_container is only checked for presence and is never passed to the
                    // binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.tab_container) != null) {
                        missingId = R.id.pager
                        val pager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.pager)
                        if (pager != null) {
                            // The root is cast to ConstraintLayout, so a layout with a different
                            // root type fails here with a ClassCastException.
                            setBinding(FragmentLeaguePositionTabbedBinding(
                                rootView as ConstraintLayout, loadingView, leagueName, tabLayout, pager))
                            return binding.root
                        }
                    }
                }
            }
        }
        // For example, if loading_view is found but league_name is not, missingId was last set to
        // league_name and the message names that resource.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(this, null, false, false)
        ActivityUtils.hideCategoryMenu(requireActivity() as MainActivity)
        // Makes the activity rebuild its options menu, so the menu reflects the category menu
        // being hidden.
        requireActivity().invalidateOptionsMenu()

        val leaguePosition = args.leaguePosition
        val region = args.region

        // A null summonerId becomes an empty string, so the highlight value set below is never
        // null.
        val curSummonerId = args.summonerId ?: ""

        binding.apply {
            // retry loading the league list
            loadingView.setOnRefreshClickListener {
                // The league id is read when the button is clicked, and a null id makes the retry
                // do nothing.
                val leagueId = leaguePosition.leagueId
                if (leagueId != null) {
                    LeaguePositionViewModel.loadLeagueList(viewModel, region, leagueId)
                }
            }

            // Without a league id nothing is loaded, and an error message is shown in place of the
            // list.
            if (leaguePosition.leagueId != null) {
                LeaguePositionViewModel.loadLeagueList(viewModel, region, leaguePosition.leagueId!!)
            } else {
                loadingView.showMessage(R.string.msg_err_dunno)
            }
        }

        viewModel.highlightSummonerId.value = curSummonerId
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed,
        // and a recreated view adds a fresh one.
        viewModel.leagueListLiveData.observe(viewLifecycleOwner,
                                             LeagueStateObserver(this, curSummonerId))
    }
}
