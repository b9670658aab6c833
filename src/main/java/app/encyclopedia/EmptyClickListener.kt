package app.encyclopedia

import android.view.View

/** Takes a click and does nothing, so the tap does not reach the views below. */
class EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
