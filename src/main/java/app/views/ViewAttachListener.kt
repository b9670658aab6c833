package app.views

import android.view.View
import android.widget.ImageButton
import app.settings.AppPreferences
import com.dormetec.fenteria.R

/** Keeps the drawer's esports spoiler button showing the current setting whenever the drawer is attached again. */
class ViewAttachListener(private val view: View, private val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        val showSpoilers = AppPreferences.preferences.getBoolean("esports_show_spoilers", false)
        (view as ImageButton).setImageResource(if (showSpoilers) R.drawable.no_spoiler else R.drawable.spoiler)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
