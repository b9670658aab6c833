/*
 * Kind 0 turns on the adapter's search mode and hides the backdrop; any other kind clears the
 * overlay's entries and redraws it.
 */
package app.ui

import android.view.View
import com.dormetec.fenteria.activity.ImmersiveActivity

class ResetRunnable(val activity: ImmersiveActivity, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.adapter.setSearchActive(true)
            activity.binding.backdrop.setVisibility(View.INVISIBLE)
            return
        }
        val overlay = activity.binding.overlay
        overlay.entries.clear()
        overlay.invalidate()
    }
}
