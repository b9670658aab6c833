/*
 * Shows the offline-download screen: it inflates and binds its views by hand, links four
 * view-model status streams to progress observers, and fills a list through OfflineItemAdapter
 * after asking AppServices for data. Leaving the screen goes through handleLoadError, which opens
 * a confirmation dialog while a build or skin download is loading. The dialog callbacks either
 * wipe and recreate the offline data directory and then refresh the reported cache size, or close
 * the host activity's dialog.
 */
package com.dormetec.fenteria.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.OfflineDownloadBinding
import app.ui.FragmentCallback
import app.util.UiHelpers
import app.ui2.LoadErrorHandler
import app.ui3.DensityUtils
import app.ui3.LoadingState
import app.ui4.SpacingItemDecoration
import app.champion.ui.BuildItemAnimator
import app.composition.OfflineItemAdapter
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import offline.DownloadProgressObserver
import app.helpers.DialogHelpers
import app.image.ImageUtils
import app.util2.CommonUtils
import services.AppServices
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.R

class OfflineDownloadFragment : Hilt_OfflineDownloadFragment<OfflineDownloadBinding>(), LoadErrorHandler, DialogCallback {

    val viewModel by viewModels<OfflineDownloadViewModel>()
    lateinit var adapter: OfflineItemAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_offline_download, container, false)
        // missingId always names the view being looked up, so the exception below reports the
        // first one that was absent; if the progress bar is found but the recycler view is not,
        // the message names recycler_view.
        var missingId = R.id.build_progress
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.build_progress)
        if (progressBar != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
            if (recyclerView != null) {
                setBinding(OfflineDownloadBinding(rootView as FrameLayout, progressBar, recyclerView))
                // The observers are tied to the view's lifecycle owner, not the fragment's, so
                // they stop with the view; the second argument, 0 to 3, is the only thing that
                // differs between the four observers.
                viewModel.cacheSize.observe(viewLifecycleOwner, DownloadProgressObserver(this, 0))
                viewModel.basicBuildsStatus.observe(viewLifecycleOwner, DownloadProgressObserver(this, 1))
                viewModel.fullBuildsStatus.observe(viewLifecycleOwner, DownloadProgressObserver(this, 2))
                viewModel.skinsStatus.observe(viewLifecycleOwner, DownloadProgressObserver(this, 3))
                return requireBinding().root
            }
        }
        // Reached only when a lookup returned null; the binding is never set in that case.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).showMessage(R.string.offline_download_hint, false)

        // adapter is lateinit, so reading it before this line throws
        // UninitializedPropertyAccessException.
        adapter = OfflineItemAdapter(this, requireContext())
        requireBinding().recyclerView.setHasFixedSize(false)
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireBinding().recyclerView.adapter = adapter
        val spacingDecoration = SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.offline_list_spacing), true)
        requireBinding().recyclerView.addItemDecoration(spacingDecoration)
        requireBinding().recyclerView.setItemAnimator(BuildItemAnimator(1))
        // The bar shows while loadData runs.
        requireBinding().progressBar.visibility = View.VISIBLE
        val serviceInstance = AppServices.getInstance()
        serviceInstance.loadData(false, FragmentCallback(this, 22))
    }

    // Asks for confirmation while any download is still in progress.
    override fun handleLoadError(): Boolean {
        // cacheSize is left out, so only the three download statuses can hold the user on this
        // screen.
        val models = listOf(
            viewModel.basicBuildsStatus,
            viewModel.fullBuildsStatus,
            viewModel.skinsStatus
        )
        for (model in models) {
            // The first status found in LoadingState opens the dialog and returns true at once, so
            // each call opens at most one dialog; false means nothing is loading.
            if (model.getState() is LoadingState) {
                // The message and positive-button texts go under "message" and "positive_text",
                // the cancel text is added as "negative_text", and the dialog is shown with the
                // tag "diag".
                val args = UiHelpers.bundleOfTwoInts(R.string.offline_download_leave_message, R.string.offline_download_leave, "message", "positive_text")
                args.putInt("negative_text", android.R.string.cancel)
                ArgsFragment().apply { arguments = args }.show(parentFragmentManager, "diag")
                return true
            }
        }
        return false
    }

    override fun onDialogCancelled(dialog: ArgsFragment, tag: String?) {
    }

    override fun onDialogDismissed(dialog: ArgsFragment?, tag: String?) {
        DialogHelpers.dismissSafely(dialog)
    }

    override fun onDialogLinkClicked(dialog: ArgsFragment, tag: String?) {
        // tag is nullable; for a null tag, equals returns false, so it takes the else branch and
        // closes the activity's dialog.
        if (tag.equals("TAG_DELETE_OFFLINE_DATA", ignoreCase = false)) {
            CommonUtils.clearAppCache()
            val offlineStorage = ImageUtils.offlineStorage()
            val offlineDataDir = offlineStorage.offlineDataDir
            // The offline directory is deleted with its contents and then recreated; if it is
            // still absent and mkdirs fails, initDirectory is asked to set it up.
            DensityUtils.deleteRecursive(offlineDataDir, true)
            if (!offlineStorage.offlineDataDir.exists() && !offlineStorage.offlineDataDir.mkdirs()) {
                offlineStorage.initDirectory()
            }
            // Runs last, so the reported size reflects the emptied directory.
            viewModel.refreshCacheSize()
        } else {
            (requireActivity() as MainActivity).dialogHost.closeDialog()
        }
    }
}
