package com.dormetec.fenteria.encyclopedia

import app.items.ItemInfo2

/**
 * True only for ItemInfo2 instances; null and other types give false.
 */
object IsItemInfo : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is ItemInfo2
    }
}
