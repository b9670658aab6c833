/*
 * Translates between three forms of a role: integer codes, the position strings TOP, MIDDLE,
 * JUNGLE, BOTTOM and UTILITY, and Role values. It also maps integer codes to string resource IDs.
 * Any input that is not recognised becomes Role.NONE, or the role_fill resource.
 */
package com.dormetec.fenteria.scrape.build

import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role

object RoleUtils {

    private val TAG: String = RoleUtils::class.java.simpleName; //$NON-NLS-1$

    /**
     * No branch matches this code, so it falls through to the else case in each lookup.
     */
    const val ROLE_UNKNOWN = -1

    const val ROLE_TOP = 0
    const val ROLE_JUNGLE = 1
    const val ROLE_MID = 2
    const val ROLE_ADC = 3
    const val ROLE_SUPPORT = 4
    /**
     * Only getRoleNameRes handles this code. roleFromId returns Role.NONE for it.
     */
    const val ROLE_ARAM = 256

    /**
     * Any code not listed, ROLE_UNKNOWN included, gives R.string.role_fill.
     */
    fun getRoleNameRes(role: Int): Int {
        return when (role) {
            ROLE_TOP -> R.string.role_top
            ROLE_MID -> R.string.role_mid
            ROLE_JUNGLE -> R.string.role_jungle
            ROLE_ADC -> R.string.role_adc
            ROLE_SUPPORT -> R.string.role_supp
            ROLE_ARAM -> R.string.role_aram
            else -> R.string.role_fill
        }
    }

    /**
     * Matching is exact and case-sensitive, so "top" or "MID" return Role.NONE. "MIDDLE" maps to
     * MID, "BOTTOM" to BOT and "UTILITY" to SUPPORT.
     */
    fun parseRole(role: String): Role {
        return when (role) {
            "TOP" -> Role.TOP
            "MIDDLE" -> Role.MID
            "JUNGLE" -> Role.JUNGLE
            "BOTTOM" -> Role.BOT
            "UTILITY" -> Role.SUPPORT
            else -> {
                Role.NONE
            }
        }
    }

    /** The role of a match participant's teamPosition (TOP, JUNGLE, MIDDLE, BOTTOM, UTILITY). */
    fun fromPosition(position: String): Role = parseRole(position)

    /**
     * ROLE_ADC maps to Role.BOT. ROLE_ARAM, ROLE_UNKNOWN and any other value give Role.NONE.
     */
    fun roleFromId(id: Int): Role {
        return when (id) {
            RoleUtils.ROLE_ADC -> Role.BOT
            RoleUtils.ROLE_JUNGLE -> Role.JUNGLE
            RoleUtils.ROLE_MID -> Role.MID
            RoleUtils.ROLE_SUPPORT -> Role.SUPPORT
            RoleUtils.ROLE_TOP -> Role.TOP
            else -> Role.NONE
        }
    }

}
