/*
 * Parcelable wrapper that names one infographic section by its type.
 */
package com.dormetec.fenteria.player.infographic.configuration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfographicSection(
    val type: InfographicSectionType
) : Parcelable
