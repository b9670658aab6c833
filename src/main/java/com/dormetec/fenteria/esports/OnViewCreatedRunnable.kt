/*
 * When run, starts a non-forced data refresh once AppServices.ensureLoaded calls back.
 */
package com.dormetec.fenteria.esports

import services.AppServices

internal class OnViewCreatedRunnable(private val fragment: EsportsMatchesFragment) : Runnable {
    override fun run() {
        AppServices.get().ensureLoaded { fragment.refreshData(force = false) }
    }
}
