package app.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** A dialog to be shown over this activity under [tag]; [PendingDialog.show] shows it. */
fun FragmentActivity.addDialog(dialog: DialogFragment, tag: String): PendingDialog = PendingDialog(this, dialog, tag)

class PendingDialog(private val activity: FragmentActivity, private val dialog: DialogFragment, private val tag: String) {
    /** Shows the dialog; [allowStateLoss] lets it be added after the activity saved its state, [now] at once. */
    fun show(allowStateLoss: Boolean, now: Boolean) {
        val transaction = activity.supportFragmentManager.beginTransaction().add(dialog, tag)
        when {
            now && allowStateLoss -> transaction.commitNowAllowingStateLoss()
            now -> transaction.commitNow()
            allowStateLoss -> transaction.commitAllowingStateLoss()
            else -> transaction.commit()
        }
    }
}
