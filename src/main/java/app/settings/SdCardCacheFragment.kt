/*
 * A dialog fragment that shows an inline error state when it has no arguments. It opens a separate
 * error dialog when the activity reports no external cache directories. Otherwise it starts
 * CacheCleanupTask on a new thread, passing the SHOULD_USE_SD_CARD flag and itself as the
 * DialogCallback. Positive and negative clicks both dismiss it, while neutral clicks are forwarded
 * to DialogHelpers.
 */
package app.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ClickDispatcher2
import app.helpers.DialogHelpers
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import app.ui.binding.SdCardCacheBinding
import app.ui2.BaseBindingFragment
import app.util.UiHelpers
import com.dormetec.fenteria.R

class SdCardCacheFragment : BaseBindingFragment<SdCardCacheBinding>(), DialogCallback {
    companion object {
        const val typeId = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return SdCardCacheBinding.inflate(inflater, container, false).apply {
            setBinding(this)
        }.root
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog, so the dialog built there already uses it.
        setStyle(STYLE_NO_TITLE, R.style.ReplaceSdDialog)
        return super.onCreateDialog(savedInstanceState)
    }
    override fun onDialogNegativeClick(dialog: ArgsFragment, tag: String?) {
        dismiss()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // With no arguments the progress bar is hidden and the error message is shown, with the OK
        // button wired through ClickDispatcher2 using code 3.
        if (args == null) {
            binding.message.setText(R.string.error_unrecoverable)
            binding.okButton.setOnClickListener(ClickDispatcher2(this, 3))
            binding.errorContainer.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
            return
        }
        // A missing key reads as false.
        val shouldUseSdCard = args.getBoolean("SHOULD_USE_SD_CARD")
        val activity = requireActivity()
        val externalCacheDirs = activity.externalCacheDirs
        if (externalCacheDirs.isEmpty()){
            //no sd cards available! show the error dialog
            val messageArgs: Bundle = UiHelpers.bundleOfInt(
                R.string.sdcard_confirm_no_sdcards, "message")
            // If fragmentManager is null, no error dialog is added and the progress bar stays
            // visible.
            fragmentManager?.run {
                // The "error_dialog" tag comes back to onDialogPositiveClick.
                // commitAllowingStateLoss keeps the commit from throwing if state has already been
                // saved.
                beginTransaction().add(
                    UiHelpers.newArgsFragment(messageArgs),
                    "error_dialog"
                ).commitAllowingStateLoss()
            }
        } else {
            // The cleanup runs off the main thread and reports back through this fragment as its
            // DialogCallback.
            Thread(
                CacheCleanupTask(
                    activity = activity,
                    shouldUseSdCard = shouldUseSdCard,
                    sharedPreferences = AppPreferences.preferences,
                    applicationContext = activity.applicationContext,
                    dialogCallback = this
                )
            ).start()
        }
    }
    override fun onDialogPositiveClick(dialog: ArgsFragment, tag: String?) {
        // Both branches dismiss, so the tag does not change the outcome.
        when (tag) {
            "error_dialog" -> dismiss()
            else -> dismiss()
        }
    }
    override fun onDialogNeutralClick(dialog: ArgsFragment?, reason: String?) {
        DialogHelpers.handle(dialog)
    }
}
