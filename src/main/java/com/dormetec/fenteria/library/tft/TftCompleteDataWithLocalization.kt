/*
 * Pairs the complete TFT data with its optional localized counterpart and gives the pair value
 * equality, hashing and a text form over both parts.
 */
package com.dormetec.fenteria.library.tft

import com.dormetec.data.shared.staticdata.tft.TftCompleteData
import com.dormetec.data.shared.staticdata.tft.TftCompleteDataI18N

class TftCompleteDataWithLocalization(
    val tftCompleteData: TftCompleteData,
    val tftCompleteDataI18N: TftCompleteDataI18N?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TftCompleteDataWithLocalization) return false

        if (tftCompleteData != other.tftCompleteData) return false
        if (tftCompleteDataI18N != other.tftCompleteDataI18N) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tftCompleteData.hashCode()
        // A missing localization hashes as 0, so two wrappers with equal data and no localization
        // are equal and hash alike.
        result = 31 * result + (tftCompleteDataI18N?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TftCompleteDataWithLocalization(tftCompleteData=$tftCompleteData, tftCompleteDataI18N=$tftCompleteDataI18N)"
    }
}
