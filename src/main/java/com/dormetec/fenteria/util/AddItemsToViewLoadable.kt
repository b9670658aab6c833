/*
 * Calls c on the given g_2 with the missing-item drawable id.
 */
package com.dormetec.fenteria.util

import com.dormetec.fenteria.R

import r3.g_2

object AddItemsToViewLoadable : (g_2) -> Unit by {
        it.c(R.drawable.ic_item_missing)
}
