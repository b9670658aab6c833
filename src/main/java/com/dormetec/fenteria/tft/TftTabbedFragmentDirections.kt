/*
 * Describes the navigation action from the TFT tabs screen to the build details screen, carrying
 * the chosen build and whether to open it in edit mode; each read of arguments packs both into a
 * new Bundle.
 */
package com.dormetec.fenteria.tft

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import java.io.Serializable

abstract class TftTabbedFragmentDirections private constructor() {

    data class ActionNavItemTftToTftBuildDetailsFragment(private val build: TftBuild, private val openEditMode: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_nav_item_tft_to_tftBuildDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so a type implementing both is stored
                // as Parcelable, and one implementing neither makes every read of arguments throw.
                if (Parcelable::class.java.isAssignableFrom(TftBuild::class.java)) {
                    result.putParcelable("build", this.build as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TftBuild::class.java)) {
                    result.putSerializable("build", this.build as Serializable)
                } else {
                    throw UnsupportedOperationException(TftBuild::class.java.name +" must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("openEditMode", this.openEditMode)
                return result
            }
    }

    companion object
}
