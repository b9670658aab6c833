/*
 * Lists lane roles plus NONE and maps each one to a drawable and a localized label from resources.
 */
package com.dormetec.fenteria

import android.content.Context
import androidx.annotation.DrawableRes

enum class Role {
    TOP,
    JUNGLE,
    MID,
    BOT,
    SUPPORT,
    NONE;

    val drawableRes: Int
        @DrawableRes
        get() = when (this) {
            TOP -> R.drawable.rc_role_top
            SUPPORT -> R.drawable.rc_role_supp
            BOT -> R.drawable.rc_role_adc
            MID -> R.drawable.rc_role_mid
            JUNGLE -> R.drawable.rc_role_jun
            NONE -> R.drawable.rc_role_none
        }

    fun toLocalizedString(context: Context): String = when (this) {
        TOP -> context.getString(R.string.top)
        SUPPORT -> context.getString(R.string.support)
        BOT -> context.getString(R.string.bot)
        MID -> context.getString(R.string.mid)
        JUNGLE -> context.getString(R.string.jungle)
        NONE -> context.getString(R.string.none)
    }
}
