package common

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import base.BackPressHandler

/** The developer screen's dialog (when DevFragment is shown as one): back goes to the screen first. */
class DevDialog(private val screen: BackPressHandler, context: Context, theme: Int) : AppCompatDialog(context, theme) {
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!screen.onBackPressed()) super.onBackPressed()
    }
}
