/*
 * Syncs purchases on the Default dispatcher, then updates ad-free state on the main thread once
 * syncing returns.
 */
package com.dormetec.fenteria.mainactivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.makeNetworkCalls() {
    withContext(Dispatchers.Default) {
        syncPurchases()
    }
    withContext(Dispatchers.Main) {
        updateAdFreeState(true)
    }
}
