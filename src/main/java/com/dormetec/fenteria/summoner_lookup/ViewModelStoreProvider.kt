/*
 * Returns the view model store of the owner that the given function yields, looking the owner up
 * again on each call.
 */
package com.dormetec.fenteria.summoner_lookup

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val ownerProvider: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke() = ownerProvider().viewModelStore
}
