/*
 * Holds a profile image URL together with whether it is selected.
 */
package app.champion.splash

internal data class ProfileImageItem(val url: String, val isSelected: Boolean)
