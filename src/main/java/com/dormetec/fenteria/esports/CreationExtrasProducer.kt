/*
 * Supplies the CreationExtras used when a view model is created. The owner comes from a Lazy, so
 * it is resolved only on the first call to get2 and not at construction.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.functions.ZeroArgFunction
import kotlin.jvm.internal.Lambda

class CreationExtrasProducer(
    private val ownerDelegate: Lazy<*>
) : ZeroArgFunction, Lambda<Any>(0) {
    private val extrasProducer: ZeroArgFunction? = null

    // Uses the explicit extras if given, else the owner's defaults, else empty extras.
    override fun get2(): Any {
        var c: CreationExtras? = null
        val extras = extrasProducer
        val factory: CreationExtras?
        if (extras != null) {
            factory = extras.get2() as CreationExtras?

            if (factory != null) {
                return factory
            }
        }
        // Reading value forces the lazy, and a value that is not a ViewModelStoreOwner throws
        // ClassCastException.
        val owner = ownerDelegate.value as ViewModelStoreOwner
        val ownerHasDefaultCreationExtras: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (ownerHasDefaultCreationExtras != null) {
            c = ownerHasDefaultCreationExtras.defaultViewModelCreationExtras
        }
        // An owner without a default factory yields CreationExtras.Empty.
        return c ?: CreationExtras.Empty
    }
}
