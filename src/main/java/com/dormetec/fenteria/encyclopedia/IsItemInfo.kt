package com.dormetec.fenteria.encyclopedia

import app.items.ItemInfo

/**
 * True only for ItemInfo instances; null and other types give false.
 */
object IsItemInfo : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is ItemInfo
    }
}
