package com.dormetec.fenteria.view

import android.content.Context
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
import app.ui3.ClickDelegate
import loading.ErrorDescriber
import app.ui3.LoadingPanel
import app.ui3.RetryClickListener
import prefs.PreferenceUtils
import app.settings.AppPreferences
import app.util.UiHelpers

class LoadingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: LoadingPanel

    init {
        LayoutInflater.from(context).inflate(2131558782, this)
        binding = run {
            // Views are looked up in order. missingId always holds the ID of the lookup that
            // failed, so the exception names the first absent view.
            var missingId = 2131362750
            val messageView = UiHelpers.findChildView(this, 2131362750) as TextView?
            if (messageView != null) {
                missingId = 2131362751
                val firstButton = UiHelpers.findChildView(this, 2131362751) as Button?
                if (firstButton != null) {
                    missingId = 2131362752
                    val secondButton = UiHelpers.findChildView(this, 2131362752) as Button?
                    if (secondButton != null) {
                        missingId = 2131362753
                        val progressBar = UiHelpers.findChildView(this, 2131362753) as ProgressBar?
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

    fun setRetryText(@StringRes text: Int) {
        binding.retryTextRes = text
    }

    fun setOnRefreshClickListener(listener: OneArgFunction) {
        binding.retryListener = listener
    }

    fun showError(t: Throwable) {
        val message = ErrorDescriber.describeError(context, t)
        binding.showError(message)
    }

    fun showErrorByCode(errCode: Int) {
        showErrorByResourceId(WebsiteAdapterLoader.getErrorStringRes(errCode))
    }

    fun showErrorByResourceId(@StringRes errRes: Int) {
        binding.showError(context.getString(errRes))
    }

    fun showLoading() {
        binding.applyVisibility(loading = true)
    }

    fun showMessage(@StringRes message: Int) {
        val retry: String = binding.context.getString(message)
        binding.applyVisibility(newMessageView = true)
        binding.messageView.text = retry
    }

    fun showRetry(retry: String?, listener: OneArgFunction?) {
        // Shows the message and both buttons; the primary text comes from whatever setRetryText
        // last stored.
        binding.applyVisibility(newMessageView = true, newPrimaryButton = true, newSecondaryButton = true)
        binding.messageView.text = retry
        val panelContext = binding.context
        binding.primaryButton.text = panelContext.getString(binding.retryTextRes)
        binding.primaryButton.setOnClickListener(RetryClickListener(0, ClickDelegate(binding, 1)))
        binding.secondaryButton.text = panelContext.getString(R.string.create_account)
        binding.secondaryButton.setOnClickListener(RetryClickListener(1, listener))
    }

    companion object {
        @JvmStatic
        fun applyAnimationQuality(view: LoadingView, flags: Int) {
            // Only bit 0 of flags is read.
            val enabled = flags and 0b01 != 0
            val animator = view.binding.animator
            // Hidden views become INVISIBLE rather than GONE, so they keep their layout space.
            animator.hiddenVisibility = View.INVISIBLE

            // cached preference, reset to the default when it can't be read
            val animationQuality: Int
            // The preference is read once and cached. If reading throws, the default 10 is written
            // back and used.
            val cached = AppPreferences.cachedAnimationQuality
            if (cached != null) {
                animationQuality = cached
            } else {
                animationQuality = try {
                    AppPreferences.preferences.getInt("animation_quality", 10)
                } catch (e: Exception) {
                    PreferenceUtils.writeInt(AppPreferences.preferences, "animation_quality", 10)
                    10
                }
                AppPreferences.cachedAnimationQuality = animationQuality
            }
            // Animation runs only at quality 3 or above, and only when the flag bit is set.
            animator.animate(if (animationQuality >= 3) enabled else false)
        }
    }
}
