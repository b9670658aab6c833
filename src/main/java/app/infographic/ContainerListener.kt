package app.infographic

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.dormetec.fenteria.R
import com.dormetec.fenteria.previews.VideoViewerFragment
import androidx.viewpager2.widget.ViewPager2
import app.meta.MetaTierList
import app.champion.ui.AramBuildItem
import app.champion.ui.BuildListItem
import app.champion.ui.ListModeOption
import app.champion.ui.OpGgBuildItem
import app.ui3.ActivityInsets
import com.dormetec.fenteria.champion_builds.fragments.GuidesFragment
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.scrape.obj.GuideDigest
import app.ui3.ErrorState
import app.ui3.FilterSheet
import app.ui3.LoadingState
import app.ui3.ValueResult
import app.ui4.TabPagerAdapter
import com.dormetec.fenteria.lol_meta.LolMetaTabbedFragment
import com.dormetec.fenteria.lol_meta.LolMetaTierFragment
import com.google.android.material.tabs.TabLayout
import tabs.PagerTabsMediator
import java.util.Locale
import app.fenteria.observers.PlayerStatsJobStatus
import app.ui3.EmptyResult
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.player.PlayerJobStatusDto
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment
import common.describeError

/**
 * Observer of a shown container. Kind 7 keeps a FilterSheet clear of the system bars: the top
 * inset goes to its position (the sheet's top margin), the bottom inset to its scrollPosition
 * (the list's bottom padding). Kind 13 shows the meta tier list's state on LolMetaTabbedFragment:
 * loading, an error with its retry, or one tab per tier. Kind 5 tells the video viewer's download:
 * the file's name once saved, or that it failed. Kinds 8 and 9 show the champion page's guides and
 * other builds (loading, an error, or the list). Kind 2 tells the player infographics list's run:
 * queued or running shows the progress card with its state, a finished run or an error hides it
 * (an error is also shown as a toast); before any run is polled the floating button that schedules
 * one shows.
 */
class ContainerListener<T>(private val target: Any, private val kind: Int) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            2 -> {
                val fragment = target as PlayerInfographicsFragment
                if (!fragment.hasBinding()) return
                val binding = fragment.requireBinding()
                when (value) {
                    is EmptyResult -> (fragment.requireActivity() as MainActivity).fabController.showFab()
                    is ValueResult -> when (val status = (value.value as PlayerStatsJobStatus).status) {
                        is PlayerJobStatusDto.Queued -> {
                            fragment.showLoading()
                            binding.progressBar.isIndeterminate = true
                            binding.progressText.text = fragment.getString(R.string.infographics_job_queued, status.position ?: 0)
                        }
                        is PlayerJobStatusDto.Running -> {
                            fragment.showLoading()
                            binding.progressBar.isIndeterminate = false
                            binding.progressBar.max = status.maxProgress
                            binding.progressBar.progress = status.progress
                            binding.progressText.text = fragment.getString(R.string.infographics_job_running, status.progress, status.maxProgress)
                        }
                        else -> fragment.hideLoading()
                    }
                    is ErrorState -> {
                        fragment.hideLoading()
                        // The API's own message (e.g. "[429] ...") where it gave one.
                        val message = (value.error as? com.dormetec.fenteria.custom_api.ErrorResponse.ApiError)?.message
                        Toast.makeText(fragment.requireContext(), message ?: describeError(fragment.requireContext(), value.error), Toast.LENGTH_LONG).show()
                    }
                    else -> Unit
                }
            }
            0 -> {
                // The player infographic's image: shared through the share sheet, or kept until the
                // user picks the document to save it to (the fragment copies it there).
                val fragment = target as com.dormetec.fenteria.player.infographic.PlayerInfographicFragment
                val result = (value as? ValueResult)?.value as? com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel.UriResult ?: return
                val uri = result.uri ?: return
                if (result.reason == com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel.UriResult.Reason.Save) {
                    fragment.uriToSave = uri
                    fragment.documentLauncher.launch(uri.lastPathSegment ?: "FenteRia.png")
                } else {
                    val intent = android.content.Intent(android.content.Intent.ACTION_SEND).setType("image/png")
                        .putExtra(android.content.Intent.EXTRA_STREAM, uri)
                        .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    fragment.startActivity(android.content.Intent.createChooser(intent, null))
                }
            }
            1 -> {
                // The player infographic's configuration dialog: the profile choices are in.
                if (value is ValueResult) (target as com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationDialogFragment).populateViews()
            }
            5 -> {
                val fragment = target as VideoViewerFragment
                val context = fragment.context ?: return
                when (value) {
                    is ValueResult -> Toast.makeText(context, fragment.fileName, Toast.LENGTH_SHORT).show()
                    is ErrorState -> Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }
            8 -> {
                // The guides tab (GuidesFragment.refresh): the guide list of the champion's builds.
                val fragment = target as GuidesFragment
                if (!fragment.hasBinding()) return
                val loadingView = fragment.requireBinding().loadingView
                when (value) {
                    is LoadingState -> loadingView.showLoading()
                    is ErrorState -> loadingView.showError(value.error)
                    is ValueResult -> {
                        @Suppress("UNCHECKED_CAST")
                        val guides = value.value as List<GuideDigest>
                        fragment.adapter.guides.clear()
                        for (guide in guides) {
                            fragment.adapter.guides[guide.url ?: continue] = guide
                        }
                        fragment.adapter.submitGuides()
                        loadingView.showContent()
                    }
                    else -> Unit
                }
            }
            9 -> {
                // The other-builds tab (OtherBuildsFragment.refresh): one row per OP.GG or ARAM build.
                val fragment = target as OtherBuildsFragment
                if (!fragment.hasBinding()) return
                val loadingView = fragment.requireBinding().loadingView
                when (value) {
                    is LoadingState -> loadingView.showLoading()
                    is ErrorState -> loadingView.showError(value.error)
                    is ValueResult -> {
                        val items = ArrayList<BuildListItem>()
                        for (build in value.value as List<*>) {
                            when (build) {
                                is OtherBuild.OpGgBuild -> items.add(OpGgBuildItem(build))
                                is OtherBuild.AramBuild -> items.add(AramBuildItem(build))
                            }
                        }
                        // the row that opens the champion's one-trick players (ClickDispatcher2 20)
                        items.add(ListModeOption.descending)
                        fragment.adapter.updateItems(items)
                        loadingView.showContent()
                        fragment.updateEmptyState()
                    }
                    else -> Unit
                }
            }
            13 -> {
                val fragment = target as LolMetaTabbedFragment
                // The view may be gone by the time the result arrives.
                if (!fragment.hasBinding()) return
                val binding = fragment.requireBinding()
                when (value) {
                    is LoadingState -> {
                        binding.loadingView.showLoading()
                        binding.tabLayout.visibility = View.GONE
                    }
                    is ErrorState -> {
                        binding.viewPager.visibility = View.GONE
                        binding.tabLayout.visibility = View.GONE
                        binding.loadingView.showError(value.error)
                    }
                    is ValueResult -> {
                        val tierList = value.value as MetaTierList
                        binding.loadingView.hide()
                        binding.viewPager.visibility = View.VISIBLE
                        binding.toolbar.subtitle = tierList.patchVersion.toString()
                        // The adapter and its tabs are built once; a refresh reaches the pages
                        // through the view model they observe.
                        if (binding.viewPager.adapter == null) {
                            val adapter = TabPagerAdapter(fragment.requireContext(), fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle)
                            for (info in tierList.tiers) {
                                val bundle = Bundle()
                                // Each page gets the tier's enum name as its argument, while the
                                // tab shows its label.
                                bundle.putString("ARG_TIER", info.tier.name)
                                val label = info.tier.name.lowercase(Locale.US).replaceFirstChar { it.titlecase(Locale.US) }
                                adapter.addFragment(LolMetaTierFragment::class.java, label, bundle)
                            }
                            binding.viewPager.adapter = adapter
                            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                            PagerTabsMediator(binding.tabLayout, binding.viewPager, adapter).attach()
                        }
                        binding.tabLayout.visibility = View.VISIBLE
                    }
                    else -> Unit
                }
            }
            else -> {
                val insets = value as ActivityInsets
                val sheet = target as FilterSheet
                sheet.position.value = insets.topInset
                sheet.scrollPosition.value = insets.bottomInset
            }
        }
    }
}
