/*
 * Controls a LoadingView that shows a progress bar, a message and two buttons. Each state change
 * goes through applyVisibility. showError switches to message-and-retry mode, and the retry button
 * hands control back to the owner's retryListener.
 */
package app.ui3

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import app.functions.OneArgFunction
import com.dormetec.fenteria.view.LoadingView
import com.dormetec.fenteria.R

class LoadingPanel(
    view: LoadingView,
    val messageView: TextView,
    val primaryButton: Button,
    val secondaryButton: Button,
    val progressBar: ProgressBar
) {

    val context: Context = view.context.applicationContext
    val visibility = VisibilityHelper(view)
    /**
     * By default a retry does nothing beyond showing progress.
     */
    var retryListener: OneArgFunction = OneArgFunction { Unit }
    /**
     * Read each time showError runs, so a change takes effect on the next error shown.
     */
    var retryTextRes: Int = R.string.retry

    fun applyVisibility(
        showProgress: Boolean = false,
        showMessage: Boolean = false,
        showPrimary: Boolean = false,
        showSecondary: Boolean = false
    ) {
        // Stops any running animation on the panel before its children are switched, and before it
        // is shown without animation.
        visibility.view.animate().cancel()
        visibility.view.clearAnimation()
        progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE
        messageView.visibility = if (showMessage) View.VISIBLE else View.GONE
        primaryButton.visibility = if (showPrimary) View.VISIBLE else View.GONE
        secondaryButton.visibility = if (showSecondary) View.VISIBLE else View.GONE

        // Makes the panel visible at once, with no animation.
        visibility.show(animate = false)
    }

    fun showError(message: String?) {
        applyVisibility(showMessage = true, showPrimary = true)
        messageView.text = message
        primaryButton.text = context.getString(retryTextRes)
        // A tap shows only the progress bar and then calls retryListener with the tapped view.
        primaryButton.setOnClickListener(
            FunctionClickListener(
                0,
                RetryClickListener(
                    this,
                    0
                )
            )
        )
    }
}
