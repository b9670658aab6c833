/*
 * Returns the ViewModelStore of the lazily held owner, resolving that owner on the first call.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.ViewModelStoreOwner
import app.functions.ZeroArgFunction
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<*>
) : ZeroArgFunction, Lambda<Any>(0) {
    override fun get2(): Any =
        (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
