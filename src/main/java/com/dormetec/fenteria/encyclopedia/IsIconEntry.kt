/*
 * A predicate that is true only for IconEntry values; null gives false.
 */
package com.dormetec.fenteria.encyclopedia

import app.build.IconEntry

object IsIconEntry : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is IconEntry
    }
}
