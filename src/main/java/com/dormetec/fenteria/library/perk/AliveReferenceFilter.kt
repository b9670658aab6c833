/*
 * Predicate that accepts a weak reference only while it has not been cleared.
 */
package com.dormetec.fenteria.library.perk

import java.lang.ref.WeakReference

private object AliveReferenceFilter : (WeakReference<*>) -> Boolean {
    override fun invoke(reference: WeakReference<*>): Boolean = reference.get() != null
}
