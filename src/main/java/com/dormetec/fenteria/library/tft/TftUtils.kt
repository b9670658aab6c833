/*
 * Builds thumbnail asset paths from icon paths and lists the variable keys shown as percentages.
 */
package com.dormetec.fenteria.library.tft

import java.util.Locale

object TftUtils {

    /**
     * Drops the directories and the last extension, then lowercases, so "ASSETS/Maps/Sword.TEX"
     * gives "tft_thumb/sword.webp". An icon name with no dot makes substring throw.
     */
    fun getThumbUrl(icon: String): String {
        val iconName = icon.substring(icon.lastIndexOf('/') + 1)
        val newIconName = iconName.substring(0, iconName.lastIndexOf('.'))

        val thumbFileName = "${newIconName.lowercase(Locale.US)}.webp"

        return "tft_thumb/$thumbFileName"
    }

    private val percentageVars by lazy {
        setOf(
            "healedcrit",
            "healedcritpercent"
        )
    }

    fun isPercentageVar(key: String): Boolean =
            key in percentageVars

}
