/*
 * Resolves the lazy owner when invoked and returns that owner's ViewModelStore, which holds the
 * view models for this lookup.
 */
package com.dormetec.fenteria.esports.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class EsportsPlayerFragmentStoreProducer (
    private val ownerDelegate: Lazy<*>
) : () -> ViewModelStore {
    override operator fun invoke (): ViewModelStore {
        val ownerDelegate = ownerDelegate.value as ViewModelStoreOwner
        return ownerDelegate.viewModelStore
    }

}
