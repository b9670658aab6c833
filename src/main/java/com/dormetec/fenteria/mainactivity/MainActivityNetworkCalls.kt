package com.dormetec.fenteria.mainactivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MainActivity.makeNetworkCalls() {
    withContext(Dispatchers.Default) {
        syncPurchases()
    }
    withContext(Dispatchers.Main) {
        updateAdFreeState(forceRefresh = true)
    }
}
