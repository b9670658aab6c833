/*
 * Supplies CreationExtras for a view model lookup. It uses extrasProducer's result when that is
 * non-null. Otherwise it resolves the lazy owner and returns its default extras, or
 * CreationExtras.Empty when the owner has no default factory.
 */
package com.dormetec.fenteria.esports.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class EsportsPlayerFragmentCreationExtrasProducer (
        private val ownerDelegate: Lazy<*>
) : () -> CreationExtras {
    private val extrasProducer: (() -> Any?)? = null

    override operator fun invoke (): CreationExtras {
        val producer = this.extrasProducer
        if (producer != null) {
            val obj = producer.invoke() as CreationExtras?
            if (obj != null) return obj
        }

        // Reading value forces the lazy owner, and the cast throws ClassCastException if it is not
        // a ViewModelStoreOwner.
        val ownerDelegate = this.ownerDelegate.value as ViewModelStoreOwner
        val factoryOwner = ownerDelegate as? HasDefaultViewModelProviderFactory
        return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
