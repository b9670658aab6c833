/*
 * Parcelable settings type; each instance takes the next shared counter value.
 */
package com.dormetec.fenteria.prefs

import android.os.Parcelable
import navigation.NavigationUtils

sealed class SettingItem : Parcelable {
    val serialNumber = NavigationUtils.nextSettingId++
}
