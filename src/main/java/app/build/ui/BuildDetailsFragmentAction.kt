/*
 * Describes a navigation move to the build details screen that carries one entry. The navigation
 * library reads the action id and the Bundle built by arguments to reach the destination and pass
 * it the entry.
 */
package app.build.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.DbBcEntry
import java.io.Serializable

data class BuildDetailsFragmentAction(
    val entry: DbBcEntry
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_globalMyBuildDetailsFragment3

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check tests the declared class, not the value, so Parcelable wins when a type
            // implements both. A type with neither interface makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(DbBcEntry::class.java)) {
                result.putParcelable("entry", this.entry as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DbBcEntry::class.java)) {
                result.putSerializable("entry", this.entry as Serializable)
            } else {
                throw UnsupportedOperationException(DbBcEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    // Uses the navigation action's name rather than this class's name.
    override fun toString(): String {
        return "ActionGlobalMyBuildDetailsFragment3(entry=$entry)"
    }
}
