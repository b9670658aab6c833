/*
 * Wraps a lambda that acts on a view binding alone and forwards each call to it.
 */
package com.dormetec.fenteria.util.recycler_view

import androidx.viewbinding.ViewBinding

class ItemInfoViewBinder(private val block: (ViewBinding) -> Unit) : (ViewBinding) -> Unit {
    override fun invoke(viewBinding: ViewBinding) {
        block(viewBinding)
    }
}
