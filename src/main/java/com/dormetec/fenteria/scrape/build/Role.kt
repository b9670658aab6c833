/*
 * Role codes with lookups for their icon and label resource ids. The five lane roles are 0 to 4,
 * ARAM is 1 shl 8, which is 256, and unknown is -1.
 */
package com.dormetec.fenteria.scrape.build

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dormetec.fenteria.R

internal object Role {
    const val ROLE_TOP = 0
    const val ROLE_JUNGLE = 1
    const val ROLE_MID = 2
    const val ROLE_ADC = 3
    const val ROLE_SUPPORT = 4
    const val ROLE_ARAM = 1 shl 8
    const val ROLE_UNKNOWN = -1

    @DrawableRes
    fun getRoleIcon(role: Int): Int {
        // Unmatched roles, including ROLE_UNKNOWN, return 0, which is not a valid resource id.
        return when (role) {
            ROLE_TOP -> R.drawable.ic_top
            ROLE_JUNGLE -> R.drawable.ic_jungle
            ROLE_MID -> R.drawable.ic_mid
            ROLE_ADC -> R.drawable.ic_adc
            ROLE_SUPPORT -> R.drawable.ic_support
            ROLE_ARAM -> R.drawable.ic_aram
            else -> 0
        }
    }

    @StringRes
    fun getRoleLabel(role: Int): Int {
        return when (role) {
            ROLE_TOP -> R.string.top
            ROLE_JUNGLE -> R.string.jungle
            ROLE_MID -> R.string.mid
            // The ADC role uses the bot label.
            ROLE_ADC -> R.string.bot
            ROLE_SUPPORT -> R.string.support
            ROLE_ARAM -> R.string.aram
            else -> R.string.unknownn
        }
    }
}
