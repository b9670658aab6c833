/*
 * Loading and error panel that inflates its layout, gathers its message, two buttons and progress
 * bar into a LoadingPanel, and routes every state change through it. The many show, hide and
 * status methods are aliases that funnel into a few paths: showing an error string, showing a
 * message, setting visibility flags, or hiding the panel. WebsiteAdapterLoader turns error codes
 * into messages and describeError turns throwables into text. The companion method hides the panel
 * and animates only when both the flags and the stored animation quality allow it.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import app.functions.OneArgFunction
import app.ui3.describeError
import app.ui3.FunctionClickListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import app.ui3.LoadingPanel
import app.ui3.RetryClickListener
import app.settings.AppPreferences
import app.support.ViewFinder

class LoadingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: LoadingPanel

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_view, this)
        // Looks the views up one by one and updates missingId before each lookup, so the exception
        // names the first view that is absent; the loading_primary button is passed to
        // LoadingPanel before the loading_secondary one.
        binding = run {
            var missingId = R.id.loading_message
            val messageView = ViewFinder.findChildView(this, R.id.loading_message) as TextView?
            if (messageView != null) {
                missingId = R.id.loading_secondary
                val firstButton = ViewFinder.findChildView(this, R.id.loading_secondary) as Button?
                if (firstButton != null) {
                    missingId = R.id.loading_primary
                    val secondButton = ViewFinder.findChildView(this, R.id.loading_primary) as Button?
                    if (secondButton != null) {
                        missingId = R.id.loading_progress
                        val progressBar = ViewFinder.findChildView(this, R.id.loading_progress) as ProgressBar?
                        if (progressBar != null) {
                            return@run LoadingPanel(this, messageView, secondButton, firstButton, progressBar)
                        }
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Only stores the string resource; showRetry reads it later for the primary button's label.
     */
    fun setRetryText(@StringRes text: Int) {
        binding.retryTextRes = text
    }

    fun setOnRefreshClickListener(listener: OneArgFunction) {
        binding.retryListener = listener
    }

    fun showError(t: Throwable) {
        val message = describeError(context, t)
        binding.showError(message)
    }

    /**
     * WebsiteAdapterLoader maps the code to a string resource, which is then shown through
     * showErrorByResourceId.
     */
    fun showErrorByCode(errCode: Int) {
        showErrorByResourceId(WebsiteAdapterLoader.getErrorStringRes(errCode))
    }

    fun showErrorByResourceId(@StringRes errRes: Int) {
        binding.showError(context.getString(errRes))
    }

    /** The icon shown above the message (the skins screen's download status). */
    fun setLoadingDrawable(drawable: Drawable) = binding.messageView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

    fun showLoading() {
        binding.applyVisibility(showProgress = true)
    }

    fun showMessage(@StringRes message: Int) {
        val retry: String = binding.context.getString(message)
        binding.applyVisibility(showMessage = true)
        binding.messageView.text = retry
    }

    /**
     * The callers' other names for the same states. A resource id (0x7f......) names a message;
     * any other value is a WebsiteAdapter error code, shown with its message and a retry button.
     */
    fun showError(code: Int) {
        if (code ushr 24 == 0x7f) showErrorByResourceId(code) else showErrorByCode(code)
    }

    fun showError(adapter: WebsiteAdapter) = showErrorByCode(adapter.error)

    /**
     * Uses UNKNOWN_ERROR, so the message for that code is shown.
     */
    fun showError() = showErrorByCode(WebsiteAdapter.UNKNOWN_ERROR)

    fun showError(message: String?, listener: OneArgFunction) {
        setOnRefreshClickListener(listener)
        binding.showError(message)
    }

    fun showErrorMessage(@StringRes errRes: Int) = showErrorByResourceId(errRes)

    fun showMessageResource(@StringRes message: Int) = showMessage(message)

    /** -1 (no error) hides the panel; any other code shows that error. */
    fun setStatus(errCode: Int) {
        if (errCode == WebsiteAdapter.NO_ERROR) hide() else showError(errCode)
    }

    fun setProgress(errCode: Int) = setStatus(errCode)

    fun hide() = binding.visibility.hide()

    fun show() = binding.visibility.show()

    /** Stops the progress indicator; the panel itself stays. */
    fun stopAnimation() = binding.applyVisibility()

    fun hideLoading() = hide()

    /** The retry button alone: nothing has loaded yet and nothing failed. */
    fun showManualRefresh() = binding.showError(null)

    /**
     * showContent, showData, showResult, success and hideLoading all just hide the panel.
     */
    fun showContent() = hide()

    fun showData() = hide()

    fun showResult() = hide()

    fun success() = hide()

    fun showRetry(retry: String?, listener: OneArgFunction?) {
        // Shows the message and both buttons: the primary button gets the stored retry label and a
        // retry click handler, and the secondary button gets the create_account label and the
        // given listener, which does nothing when null.
        binding.applyVisibility(showMessage = true, showPrimary = true, showSecondary = true)
        binding.messageView.text = retry
        val panelContext = binding.context
        binding.primaryButton.text = panelContext.getString(binding.retryTextRes)
        binding.primaryButton.setOnClickListener(FunctionClickListener(0, RetryClickListener(binding, 0)))
        binding.secondaryButton.text = panelContext.getString(R.string.create_account)
        binding.secondaryButton.setOnClickListener { listener?.apply2(it) }
    }

    /** The form the screens call: hides the loading view, animated as the quality setting allows. */
    fun applyAnimationQuality(flags: Int = 3) = applyAnimationQuality(this, flags)

    companion object {
        @JvmStatic
        fun applyAnimationQuality(view: LoadingView, flags: Int) {
            // Bit 0 of flags enables animation; the default 3 has it set, so a plain call animates
            // whenever the quality setting allows.
            val enabled = flags and 0b01 != 0
            val animator = view.binding.visibility
            // INVISIBLE keeps the hidden panel's layout space, unlike GONE.
            animator.hiddenVisibility = View.INVISIBLE

            // cached preference, reset to the default when it can't be read
            val animationQuality: Int
            // The preference is read once and then cached; if reading it throws, for example
            // because a value of another type is stored under the key, the default 10 is written
            // back and used.
            val cached = AppPreferences.cachedAnimationQuality
            if (cached != null) {
                animationQuality = cached
            } else {
                animationQuality = try {
                    AppPreferences.preferences.getInt("animation_quality", 10)
                } catch (e: Exception) {
                    AppPreferences.preferences.edit().putInt("animation_quality", 10).apply()
                    10
                }
                AppPreferences.cachedAnimationQuality = animationQuality
            }
            // A quality below 3 forces a hide without animation; with the default 10, the flag bit
            // alone decides.
            animator.animate(if (animationQuality >= 3) enabled else false)
        }
    }
}
