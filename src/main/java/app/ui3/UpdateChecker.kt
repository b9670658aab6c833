/*
 * Runs on its own thread: it fetches the store page for the app's package, reads the
 * softwareVersion element and compares it with the installed versionName using
 * DensityUtils.parseVersion. If the callback is still reachable, the result is posted to the main
 * thread. The next check time is saved only after a successful pass; an IOException or a missing
 * package ends the thread silently without saving it.
 */
package app.ui3

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import app.champion.ui.UpdateCheckCallback
import download.ApiClient
import java.io.IOException
import java.lang.ref.WeakReference

class UpdateChecker(context: ContextWrapper, listener: UpdateCheckCallback) : Thread() {

    /**
     * run checks this only once, before the network request, and start resets it to false.
     */
    var cancelled = false
    private val appContext: Context = context.applicationContext
    /**
     * A weak reference keeps the thread from holding the callback. If it has been collected,
     * nothing is posted.
     */
    private val listener: WeakReference<UpdateCheckCallback> = WeakReference(listener)

    override fun run() {
        val ctx = appContext
        if (cancelled) {
            return
        }
        try {
            val packageName = ctx.packageName
            val url = "https://play.google.com/store/apps/details?id=" + packageName
            val userAgent = ApiClient.userAgent
            val response = ApiClient.fetch(url, false)
            val text = org.jsoup.Jsoup.parse(response)
            val availableVersion = text.select("[itemprop='softwareVersion']").text()

            val packageInfo = ctx.packageManager.getPackageInfo(packageName, 0)
            val installedVersion = packageInfo.versionName

            // An update is needed only when the parsed store version is greater than the installed
            // one.
            val isNeedUpdate = DensityUtils.parseVersion(availableVersion!!) > DensityUtils.parseVersion(installedVersion!!)

            val listener = listener.get()
            if (listener != null) {
                // The callback runs on the main looper, not on this thread.
                val mainThread = Handler(Looper.getMainLooper())
                mainThread.post(DeferredCall(listener, isNeedUpdate, availableVersion))
            }
            // Reached even when no callback was posted.
            UiUtils.saveNextUpdateCheck()
        } catch (exception: IOException) {
        } catch (exception: PackageManager.NameNotFoundException) {
        }

    }

    @Synchronized
    override fun start() {
        this.cancelled = false
        super.start()
    }
}
