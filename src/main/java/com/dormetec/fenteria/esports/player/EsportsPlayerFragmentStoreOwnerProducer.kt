/*
 * Adapts the owner producer to a ViewModelStoreOwner by casting whatever it returns.
 */
package com.dormetec.fenteria.esports.player

import androidx.lifecycle.ViewModelStoreOwner

class EsportsPlayerFragmentStoreOwnerProducer (ownerProducer: EsportsPlayerFragmentOwnerProducer) : () -> ViewModelStoreOwner {
    private val ownerProducer: () -> Any? = ownerProducer

    override operator fun invoke (): ViewModelStoreOwner {
        // The cast throws ClassCastException if the producer returns a non-owner.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
