/*
 * Destroys the holder's ad view with the controller's context; nothing happens if the holder or
 * the view is null.
 */
package com.dormetec.fenteria.aaa

internal class HideAdsAction(
    private val controller: AdViewContainerController
) : () -> Unit {
    override fun invoke() {
        controller.adHolder?.adView?.destroy(controller.context)
    }
}
