/*
 * One click listener class serves several buttons of the debug activity, and the action number
 * picks what a click does. 0 shows the console and reruns migration on a new thread. 1 connects a
 * newly built billing client. 2 hides the console. 3 copies the text in titleText to the clipboard
 * as logs. Any other value copies that text too, then opens an email chooser carrying a compressed
 * copy with a device header.
 */
package app.lorvanex

import android.content.Context
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.dormetec.fenteria.activity.PurchaseUpdateListener
import app.ui.listeners.ChipGroupHost
import app.ui3.BuildMigration
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.release_debug.LorvaNexActivity
import com.dormetec.fenteria.release_debug.LorvaNexBillingListener

class LorvaNexClickListener(
  val activity: LorvaNexActivity,
  val action: Int) : View.OnClickListener {

  override fun onClick(v: View) {
    when (action) {
      0 -> {
        activity.consoleAnimationController.show(true)
        // The console is shown first. Migration is then forced to run again even if it has already
        // run.
        // Off the main thread: the migration waits for the database, whose callbacks run there.
        Thread {
            BuildMigration.upgrade(activity.applicationContext, true, ChipGroupHost(activity, 13))
        }.start()
      }
      1 -> {
        // A new client is built on every click, so repeated clicks open separate connections. The
        // connection listener receives this client so it can use it once the connection result
        // arrives.
        val app = BillingClient.newBuilder(activity)
            .setListener(PurchaseUpdateListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        app.startConnection(LorvaNexBillingListener(activity, app))
      }
      2 -> {
        activity.consoleAnimationController.hide(true)
      }
      3 -> {
        val clipboard =
          activity.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // The log text is whatever titleText currently shows; it is read when the button is
        // clicked.
        val clip = android.content.ClipData.newPlainText("Logs",
            activity.binding.titleText.text)
        clipboard.setPrimaryClip(clip)
      }
      else -> {
        val clipboard =
          activity.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val clip = android.content.ClipData.newPlainText("Logs",
            activity.binding.titleText.text)
        clipboard.setPrimaryClip(clip)
        // The clipboard copy above happens before the email is built, so the logs stay available
        // even when no email is sent.
        val i = android.content.Intent(android.content.Intent.ACTION_SEND)
        i.type = "text/html"
        i.putExtra(android.content.Intent.EXTRA_EMAIL,
            arrayOf("feedback@support.example"))

        // The header with the OS release and device model is joined to the logs before
        // compression, so it travels inside the compressed text, not as readable text.
        val body = "LoL Catalyst v809\n" +
            "OS v${android.os.Build.VERSION.RELEASE}\n" +
            "Device ${android.os.Build.MODEL}\n\n" +
            "Feedback: \n"

        i.putExtra(android.content.Intent.EXTRA_SUBJECT,
            "MyBuildUpgrader - Debug")
        // The catch covers only IOException, which can come from the compression. When it is
        // thrown no chooser opens and a long toast reports the error.
        try {
          i.putExtra(android.content.Intent.EXTRA_TEXT,
              "The following text is compressed data. Do not modify!\n\n" +
                  DensityUtils.compress("$body${activity.binding.titleText.text}"))
          activity.startActivity(
              android.content.Intent.createChooser(i, "Send Email"))
        } catch (e: java.io.IOException) {
          android.widget.Toast.makeText(activity.applicationContext,
              R.string.bug_email_error, android.widget.Toast.LENGTH_LONG).show()
        }
      }
    }
  }
}
