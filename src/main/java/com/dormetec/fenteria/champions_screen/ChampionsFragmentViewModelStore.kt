package com.dormetec.fenteria.champions_screen

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the lazily resolved owner.
 */
class ChampionsFragmentViewModelStore(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * Reading ownerLazy.value resolves the owner on first use, not when this function object is
     * created.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
