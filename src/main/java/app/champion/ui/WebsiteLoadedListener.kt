package app.champion.ui

import android.content.ContextWrapper
import android.os.Bundle
import app.scrape.cgg.ServerCggAdapter
import services.AppServices
import com.google.android.material.snackbar.Snackbar
import app.ui3.UpdateScheduler
import app.util.UiHelpers
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.MatchupsAdapter
import com.dormetec.fenteria.scrape.MobafireAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.OtherBuildsAdapter
import com.dormetec.fenteria.scrape.ProbuildsAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Called when a website adapter of [ChampionTabbedFragment] has finished loading.
 */
class WebsiteLoadedListener(
    val fragment: ChampionTabbedFragment,
    val autoCollapse: Boolean,
    val showUpdate: Boolean,
    val dismissed: AtomicBoolean
) : OnLoadedListener {
    /**
     * Does nothing without a context. Otherwise:
     *
     * - autoCollapse mode: on an error, shows a dialog once (guarded by [dismissed]).
     * - otherwise: on a redirect with an error, shows a snackbar whose action opens the
     * redirect URL; for a [ServerCggAdapter] without network and without error, starts an update
     * check when the loaded data is newer than the app's version.
     *
     * Finally the adapter is delivered to the matching builds LiveData.
     */
    override fun onLoaded(adapter: WebsiteAdapter) {
        // Without a context, nothing below runs, including delivery to the builds LiveData.
        val context = fragment.context ?: return
        adapter.javaClass.toString()
        if (autoCollapse) {
            // An error code of -1 means no error; any other value counts as an error.
            val hasError = adapter.getError() != -1
            if (showUpdate && hasError) {
                if (!dismissed.get()) {
                    // The flag is set before the dialog is built, so later loads sharing this
                    // AtomicBoolean skip the dialog even when no fragment manager is found below.
                    dismissed.set(true)
                    val bundle = Bundle().apply {
                        putInt("message", 2132017932)
                        putInt("positive_text", android.R.string.ok)
                    }
                    val fm = fragment.fragmentManager
                    if (fm != null) {
                        fm.beginTransaction().add(UiHelpers.newArgsFragment(bundle), "asdf").commitAllowingStateLoss()
                    }
                }
            }
        } else {
            if (adapter.isRedirected && adapter.getError() != -1) {
                val mainActivity = fragment.requireActivity() as MainActivity
                // A redirect reported with an error must carry a URL; a null URL throws here.
                val url = adapter.redirectUrl
                    ?: throw IllegalStateException("Required value was null.")
                val msgHelper = lastSnackbar
                // Skips when the previous snackbar is still shown or queued, so repeated loads
                // don't stack snackbars.
                if (msgHelper == null || !msgHelper.isShownOrQueued()) {
                    val text = mainActivity.getString(2132017496)
                    val snackbar = Snackbar.make(mainActivity.binding.secondaryCoordinator, text, 0)
                    snackbar.setAction(2132017597) { mainActivity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))) }
                    snackbar.addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            if (lastSnackbar === transientBottomBar) lastSnackbar = null
                        }
                    })
                    snackbar.show()
                    // Kept until dismissed so the check above sees it on the next load.
                    lastSnackbar = snackbar
                }
            }
            if (adapter is ServerCggAdapter) {
                // Only an offline load with no error is compared against the app's version.
                if (!fragment.isNetworkAvailable() && adapter.getError() == -1) {
                    val d = adapter.data.serverCggData.version
                    val api = AppServices.getLibrary().version
                    if (api != null && d > api) {
                        val checker = UpdateScheduler(context as ContextWrapper)
                        checker.checkForUpdate(fragment.refreshListener)
                    }
                }
            }
        }
        // Delivery runs in both modes. Types are checked in this order, the first match wins, and
        // any other adapter type is not delivered.
        if (adapter is ServerCggAdapter) {
            ChampionTabbedFragment.deliverResult(
                adapter,
                fragment.getBuildsViewModel().cggBuilds
            )
        } else if (adapter is ProbuildsAdapter) {
            ChampionTabbedFragment.deliverResult(
                adapter,
                fragment.getBuildsViewModel().probuilds
            )
        } else if (adapter is MobafireAdapter) {
            ChampionTabbedFragment.deliverResult(
                adapter,
                fragment.getBuildsViewModel().mobafireBuilds
            )
        } else if (adapter is OtherBuildsAdapter) {
            ChampionTabbedFragment.deliverResult(
                adapter,
                fragment.getBuildsViewModel().otherBuilds
            )
        } else if (adapter is MatchupsAdapter) {
            ChampionTabbedFragment.deliverResult(
                adapter,
                fragment.getBuildsViewModel().matchups
            )
        }
    }

    companion object {
        /** The last redirect snackbar; a new one waits until it is gone. */
        var lastSnackbar: Snackbar? = null
    }
}
