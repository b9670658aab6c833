/*
 * Takes the fragment from the given producer and returns it typed as a ViewModelStoreOwner,
 * throwing ClassCastException if the cast fails.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.ViewModelStoreOwner
import app.functions.ZeroArgFunction
import kotlin.jvm.internal.Lambda

class ViewModelOwnerProducer(
    ownerProducer: FragmentOwnerProducer
) : ZeroArgFunction, Lambda<Any>(0) {
    private val ownerProducer: ZeroArgFunction = ownerProducer

    override fun get2(): Any = ownerProducer.get2() as ViewModelStoreOwner
}
