/*
 * Picks an ad provider for the main banner container from a stored mode, loads it, schedules its
 * reveal, and slides the container into place. showAdsBanner runs a chain of gates, and each one
 * that fails just makes the container visible and stops. Past the gates it binds the provider to
 * the controller, marks the controller active, loads the ad and posts ShowAdTask to the
 * controller's handler. animateIn does nothing until that active flag is set.
 */
package com.dormetec.fenteria.mainactivity

import app.settings.DispatchRunnable
import ads.AdBanner
import ads.BannerAdProvider
import ads.BoundAdProvider
import ads.NativeAdProvider
import ads.ShowAdTask
import android.view.View
import com.dormetec.fenteria.aaa.AaaManager
import com.dormetec.fenteria.aaa.BannerStyle
import com.dormetec.fenteria.util.AdsUtils.AdUnit
import app.settings.AppPreferences
import ads.AdContainerController

fun MainActivity.showAdsBanner(hideFirst: Boolean) {
    val controller = adViewContainerController
    val adUnit = AdUnit.MAIN_BANNER
    // With more than 5 opens counted in the last 24 hours, the container is made visible and no ad
    // is loaded.
    if (controller.tracker.openCounter.sumLast24Hours() > 5) {
        controller.setVisible(true)
        return
    }
    if (AaaManager.shouldBypassAds()) {
        controller.setVisible(true)
        return
    }
    val adMode = AppPreferences.preferences.getInt("aaaa_dddd", 1)
    if (adMode == 0) {
        controller.setVisible(true)
        return
    }
    // first throws when no item matches, so found is null only for modes other than 1, 2, 3, 4 and
    // 6.
    val found: AdBanner? = when (adMode) {
        1 -> controller.items.first { it is BannerAdProvider && it.style == BannerStyle.SMART_BANNER }
        2 -> controller.items.first { it is NativeAdProvider }
        3 -> controller.items.first { it is BannerAdProvider && it.style == BannerStyle.BANNER }
        4, 6 -> controller.items.first { it is BannerAdProvider && it.style == BannerStyle.ADAPTIVE_BANNER }
        else -> null
    }
    if (found == null) {
        controller.setVisible(true)
        return
    }
    val ctx = controller.container.getContext()
    if (!found.isAvailable(ctx)) {
        controller.setVisible(true)
        return
    }
    val bound = BoundAdProvider(found, adUnit)
    // An equal binding that is already active is left alone, so repeated calls do not reload the
    // ad.
    if (controller.listener == bound && controller.active) return
    // The previously bound provider is hidden before the new binding takes over the container.
    controller.listener?.provider?.hide(controller.container)
    controller.listener = bound
    controller.active = true
    found.load(controller.container, adUnit)
    val h = controller.handler
    // With hideFirst, the container stays invisible and ShowAdTask runs after 300 ms. Otherwise
    // any running animation is cleared, the container is shown at rest, and ShowAdTask runs after
    // 50 ms.
    if (hideFirst) {
        controller.container.visibility = View.INVISIBLE
        h.post(DispatchRunnable(controller, 3))
        h.postDelayed(ShowAdTask(controller, found, adUnit, 0), 300L)
    } else {
        val c = controller.container
        c.animate().cancel()
        c.clearAnimation()
        c.translationY = 0f
        c.alpha = 1f
        c.visibility = View.VISIBLE
        h.postDelayed(ShowAdTask(controller, found, adUnit, 1), 50L)
    }
    controller.container.getViewTreeObserver().addOnGlobalLayoutListener(controller.layoutListener)
}


fun AdContainerController.animateIn() {
    val controller = this
    if (controller.active) {
        val view = controller.container
        // A fully shown container is left untouched. A hidden one first becomes transparent and is
        // moved down by its measured height (for example 120 px), then animates back to offset 0
        // at full alpha.
        if (view.alpha != 1.0f || view.visibility != View.VISIBLE || view.translationY != 0.0f) {
            view.animate().cancel()
            view.clearAnimation()
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                view.alpha = 0.0f
                view.translationY = view.measuredHeight.toFloat()
            }
            view.animate().translationY(0.0f).alpha(1.0f)
        }
    }
}
