/*
 * Holds a price as two integer amounts, rp and ip, each defaulting to 0, and compares by value.
 * Moshi reads and writes it through PriceInfoJsonAdapter.
 */
package com.dormetec.fenteria.library.champions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PriceInfo(
    val rp: Int = 0,

    val ip: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceInfo) return false

        if (rp != other.rp) return false
        if (ip != other.ip) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rp
        // Combines both fields, for example rp=1 and ip=2 gives 31*1+2=33.
        result = 31 * result + ip
        return result
    }

    override fun toString(): String {
        return "PriceInfo(rp=$rp, ip=$ip)"
    }
}
