/*
 * Defines the navigation action from the my-builds list to the build details screen, carrying one
 * DbBcEntry. Each read of arguments builds a new Bundle holding the entry under the key entry.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.build.DbBcEntry
import java.io.Serializable
import com.dormetec.fenteria.R

class AllMyBuildsFragmentDirections private constructor() {
    data class ActionNavItemMyBuildsToMyBuildDetailsFragment2(val entry: DbBcEntry) : NavDirections {
        override val actionId: Int = R.id.action_nav_item_my_builds_to_myBuildDetailsFragment2

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, so a class implementing both is stored as Parcelable;
                // a class implementing neither throws.
                if (Parcelable::class.java.isAssignableFrom(DbBcEntry::class.java)) {
                    result.putParcelable("entry", this.entry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DbBcEntry::class.java)) {
                    result.putSerializable("entry", this.entry as Serializable)
                } else {
                    throw UnsupportedOperationException("${DbBcEntry::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
    }
}
