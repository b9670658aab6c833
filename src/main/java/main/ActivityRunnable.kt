package main

import com.dormetec.fenteria.mainactivity.MainActivity

/** A step MainActivity runs later: kind 1 moves startup on to its next state. */
class ActivityRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> activity.advanceStartupState()
            else -> activity.applyWindowInsets()
        }
    }
}
