/*
 * Compares two list items with ==, so the result depends on each item's equals.
 */
package com.dormetec.fenteria.util.recycler_view

internal object ItemEquality : (Any, Any) -> Boolean {
    override fun invoke(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
