/*
 * Shows one ranked league in a dialog, split into tabs with one page per division. It reads the
 * league position, region and summoner id from the arguments and asks LeaguePositionViewModel to
 * fetch the league. It then observes the view model's load state: errors and loading go to
 * loadingView, and success builds a ViewPager of LeagueListFragment pages and opens the tab that
 * holds the given summoner. forwardSummonerName hands a name back to a parent
 * SummonerProfileFragment, which searches it in the stored region, and then closes the dialog.
 */
package com.dormetec.fenteria.summoner_lookup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.riotdto.LeaguePosition
import com.dormetec.fenteria.view.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.shared.app.databinding.DialogFragmentLeaguePositionBinding
import com.shared.app.state.LoadState
import com.shared.app.ui.dialog.BaseBindingDialogFragment
import q.w.m_2

class LeaguePositionTabbedDialogFragment : BaseBindingDialogFragment<DialogFragmentLeaguePositionBinding>() {

    companion object {
        private const val TAG = "LeaguePositionDialogFra"
        private const val REQUEST_CODE = "LeaguePositionTabbedDialogFragment"

        private const val ARG_SUMMONER_ID = "ARG_SUMMONER_ID"
        private const val ARG_LEAGUE_POSITION = "ARG_LEAGUE_POSITION"
        private const val ARG_REGION = "ARG_REGION"
    }

    /**
     * Set only in onViewCreated, so forwardSummonerName passes a null region name if it is called
     * before that.
     */
    private var region: Region? = null
    private val viewModel: LeaguePositionViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle has to run before super.onCreateDialog builds the dialog, or the style is not
        // applied to it.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is assigned before the root is returned, so onViewCreated and the observer
        // below can use it.
        binding = DialogFragmentLeaguePositionBinding.inflate(inflater)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // This runs in onStart, after the dialog and its window exist. The width comes from a
            // dimension resource, and the height fills the parent.
            val width = requireContext().resources.getDimensionPixelSize(R.dimen.encyclopedia_dialog_width)
            val window = window ?: throw RuntimeException("Window is null")
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()
        // Without a league position the method returns early. Nothing is fetched and nothing is
        // observed, so the loading view keeps its initial state.
        val leaguePosition = args.getParcelable<LeaguePosition>(ARG_LEAGUE_POSITION) ?: return
        val regionName = args.getString(ARG_REGION, "")
        val region = Region.valueOf(regionName!!)
        this.region = region
        val summonerId = args.getString(ARG_SUMMONER_ID, "")!!
        val leagueId = leaguePosition.leagueId

        // Refresh repeats the initial fetch below. A position without a league id cannot be
        // fetched, so both paths show the same error message.
        binding.loadingView.setOnRefreshClickListener {
            if (leagueId != null) {
                viewModel.fetchLeagueInfo(region, leagueId)
            } else {
                binding.loadingView.showErrorMessage(R.string.error_no_League_id)
            }
        }

        if (leagueId != null) {
            viewModel.fetchLeagueInfo(region, leagueId)
        } else {
            binding.loadingView.showErrorMessage(R.string.error_no_League_id)
        }

        // The id is stored in the view model, while the initial tab choice below uses the local
        // summonerId.
        viewModel.highlightSummonerId.value = summonerId

        viewModel.leagueListLiveData.observe(viewLifecycleOwner) {
            val state = it

            when (state) {
                is LoadState.ErrorState -> {
                    binding.loadingView.showError(state.error)
                }
                is LoadState.LoadingState -> {
                    binding.loadingView.progressBar.show()
                }
                is LoadState.SuccessState -> {
                    // Views are updated only when isBindingAvailable reports that a binding is
                    // present.
                    if (isBindingAvailable()) {
                        // This takes the first three parts of LeagueListResult: the league list,
                        // its entries grouped by rank, and the ordered division keys. The
                        // per-division start positions are not used here.
                        val (leagueList, itemsByDivision, divisions) = state.data
                        binding.loadingView.showContent()

                        leagueList.tier?.let { t ->
                            binding.rankText.setText(m_2.o(t))
                        } ?: binding.rankText.setText("")

                        // A new adapter is built on each success. It adds one page per division,
                        // passing the division string to addFragment and as ARG_RANK in that
                        // page's arguments.
                        binding.viewPager.adapter = ViewPagerAdapter(
                            requireContext(),
                            childFragmentManager,
                            viewLifecycleOwner.lifecycle
                        ).apply {
                            for (div in divisions) {
                                val fragArgs = Bundle()
                                fragArgs.putString("ARG_RANK", div)
                                addFragment(LeagueListFragment::class.java, div, fragArgs)
                            }
                        }
                        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                        binding.tabLayout.isVisible = true
                        // The mediator links the tabs to the pages through the same adapter that
                        // was just set on the pager.
                        val tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, binding.viewPager.adapter as ViewPagerAdapter)
                        m_2.c(tabLayoutMediator, viewLifecycleOwner)

                        // Open the tab of the division that contains the highlighted summoner, else the first one
                        val initIndex = divisions.indexOfFirst { itemsByDivision[it]?.any { it.summonerId == summonerId } == true }.coerceAtLeast(0)
                        // For divisions [I, II, III] with the summoner in II, indexOfFirst gives
                        // 1. If the summoner is in none of them, it gives -1, which
                        // coerceAtLeast(0) turns into the first tab.
                        binding.viewPager.setCurrentItem(initIndex)
                    }
                }
                is LoadState.IdleState -> {
                }
            }
        }
    }

    /**
     * This acts only when the parent fragment is a SummonerProfileFragment; otherwise nothing
     * happens and the dialog stays open.
     */
    fun forwardSummonerName(summonerName: String) {
        val superParentFrag = parentFragment
        if (superParentFrag is SummonerProfileFragment) {
            superParentFrag.searchByQuery(summonerName, region?.name)
            dismiss()
        }
    }
}
