package com.dormetec.fenteria.mainactivity

/** Shows the bottom ad once the container has been laid out. */
class AdViewPreDrawAction(private val activity: MainActivity, private val hideFirst: Boolean) : Runnable {
    override fun run() {
        activity.showAdsBanner(hideFirst)
    }
}
