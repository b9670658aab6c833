/*
 * Stores a row's type and payload and derives flags from them; types 2 and 4 add the ItemInfo
 * payload's totalGold to a base.
 */
package app.ui

import app.items.ItemInfo

class ListEntry {
    @JvmField val type: Int
    @JvmField val flags: Int
    @JvmField val payload: Any?

    constructor(
        type: Int,
        payload: Any?
    ) {
        this.type = type
        this.payload=payload
        this.flags = if (type != -1) {
            // Type 2 with totalGold 3000 gives 16780216; type 1 gets one less than type 2's base,
            // and type 3 one less than type 4's.
            if (type != 1) if (type != 2) if (type != 3) {
                if (type == 4) {
                    val info = (payload as ItemInfo)
                    33554432 + info.totalGold
                } else 0
            } else {
                33554431
            } else {
                val info = (payload as ItemInfo)
                16777216 + info.totalGold
            } else {
                16777215
            }
        } else 0
    }
}
