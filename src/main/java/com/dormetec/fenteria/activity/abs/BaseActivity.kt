/*
 * Base for the app's activities: it applies a sub-theme read from AppPreferences before the
 * activity's views exist, attaches every subclass to a context wrapped by ColorUtils.wrap, and
 * logs each lifecycle step from onCreate to onDestroy to ErrorReporter under logTag. Exceptions
 * thrown while dispatching a touch are logged, not propagated.
 */
package com.dormetec.fenteria.activity.abs

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import colors.ContextColors
import reporting.ErrorReporter
import app.settings.AppPreferences
import colors.ColorUtils

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Uses the runtime subclass's name, so each screen logs under its own name; canonicalName is
     * null for anonymous and local classes, hence the fallback.
     */
    val logTag: String = this.javaClass.canonicalName ?: "UNKNOWN_CLASS"

    fun runOnUiIfAlive(action: () -> Unit) {

        // isFinishing is checked once, on the calling thread; the action itself may run later if
        // runOnUiThread has to post it.
        if (!isFinishing) {
            runOnUiThread { action() }
        }

    }

    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            // Take over the base context's configuration, keeping only the requested uiMode
            val uiMode = it.uiMode
            // setTo overwrites uiMode too, so the value saved above is written back next; a null
            // configuration is passed on untouched.
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(
            ColorUtils.wrap(base)
        )
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // A failing dispatch is logged and the event treated as consumed
        return try {
            super.dispatchTouchEvent(event)
        } catch (e: java.lang.Exception) {
            Log.e("com.dormetec.fenteria.activity.abs.BaseActivity", "dispatchTouchEvent(). Exception", e)
            true
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate so the theme applies to every view created. Example:
        // sub_theme 2 sets the blue theme, then reads colorPrimary from that theme for the
        // navigation bar; a value such as 3 matches no branch and changes nothing.
        when (AppPreferences.preferences.getInt("sub_theme", DEFAULT_VALUE)) {

            1 -> {
                setTheme(com.dormetec.fenteria.R.style.BrownDark_Theme_LCS_NoActionBar)

            }

            2 -> {
                setTheme(com.dormetec.fenteria.R.style.Blue_Theme_LCS_NoActionBar)

                val navigationBarColor = ContextColors.resolveColor(
                    this,
                    com.dormetec.fenteria.R.attr.colorPrimary
                )

                window.navigationBarColor = navigationBarColor

            }

            DEFAULT_VALUE -> {

            }


        }

        super.onCreate(savedInstanceState)

        ErrorReporter.instance().log("[$logTag] onCreate")
    }


    override fun onStart() {
        super.onStart()
        ErrorReporter.instance().log("[$logTag] onStart")
    }

    override fun onResume() {
        super.onResume()
        ErrorReporter.instance().log("[$logTag] onResume")
    }

    override fun onPause() {
        super.onPause()
        ErrorReporter.instance().log("[$logTag] onPause")
    }


    override fun onStop() {
        super.onStop()
        ErrorReporter.instance().log("[$logTag] onStop")
    }


    override fun onDestroy() {
        super.onDestroy()
        ErrorReporter.instance().log("[$logTag] onDestroy")
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Both the default for a missing sub_theme key and the case that keeps the current theme.
         */
        const val DEFAULT_VALUE = 0
    }
}
