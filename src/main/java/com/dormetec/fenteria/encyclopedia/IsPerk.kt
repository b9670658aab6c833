/*
 * A predicate that is true only for Perk values; null and other types give false.
 */
package com.dormetec.fenteria.encyclopedia

import app.perks.Perk

object IsPerk : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is Perk
    }
}
