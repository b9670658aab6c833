package com.dormetec.fenteria.champions_screen

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the value of [ownerProducer] as the [ViewModelStoreOwner] of the fragment's view models.
 */
class ChampionsFragmentOwner(
    private val ownerProducer: ChampionsFragmentOwnerProducer,
) : () -> ViewModelStoreOwner {
    /**
     * Throws ClassCastException if the produced value is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
