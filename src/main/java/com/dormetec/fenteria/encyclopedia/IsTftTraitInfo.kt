/*
 * A predicate that is true only for TftTraitInfo values; null and other types give false.
 */
package com.dormetec.fenteria.encyclopedia

import com.dormetec.fenteria.library.tft.TftTraitInfo

object IsTftTraitInfo : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is TftTraitInfo
    }
}
