package com.dormetec.fenteria.champions_screen

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the owner's default creation extras when it provides a default factory,
 * else [CreationExtras.Empty].
 */
class ChampionsFragmentCreationExtras(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Owners that do not implement HasDefaultViewModelProviderFactory get CreationExtras.Empty
        // instead of failing.
        val value = ownerLazy.value
        return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
