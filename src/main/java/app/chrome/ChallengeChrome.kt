package app.chrome

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui3.ActivityHost
import com.dormetec.fenteria.mainactivity.MainActivity
import toolbar.setupToolbar as setupActivityToolbar

/**
 * For a screen with its own collapsing (parallax) header and toolbar, the challenges: the
 * activity's toolbar is set up as setupToolbar does, then its app bar is hidden.
 */
fun Fragment.setupChallengeParallax(title: CharSequence?, displayUpButton: Boolean, showMenu: Boolean, scrollFlags: Int?, resetFab: Boolean) {
    setupActivityToolbar(title, displayUpButton, showMenu, scrollFlags, resetFab)
    (activity as? ActivityHost)?.hideActionBar(true, true)
}

/** The status bar lets the screen's own header show through. */
fun MainActivity.enableTransparentSystemBars() {
    @Suppress("DEPRECATION")
    window.statusBarColor = Color.TRANSPARENT
}

/** The screen's own toolbar goes back (up) like the activity's. */
fun Toolbar.setupToolbar(activity: MainActivity) {
    setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
}
