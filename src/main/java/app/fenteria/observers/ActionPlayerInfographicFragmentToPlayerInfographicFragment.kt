/*
 * Describes one navigation to the destination R.id.infographic_nav and carries puuid, year and
 * region as its arguments. The arguments are packed into a Bundle under fixed string keys, and
 * PlayerInfographicsFragmentArgs.fromBundle reads "puuid" and "region" back by those same keys.
 */
package app.fenteria.observers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import java.io.Serializable

internal data class ActionPlayerInfographicFragmentToPlayerInfographicFragment(
        val puuid: String,
        val year: Int,
        val region: Region) : NavDirections {
    override val actionId: Int
        get() = R.id.infographic_nav

    /**
     * A new Bundle is built on every read, so callers never share one instance.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("puuid", this.puuid)
            result.putInt("year", this.year)
            // Parcelable is checked before Serializable, so a Region that implements both is
            // stored as a parcelable, and a Java enum counts as Serializable; if neither applies,
            // every read of arguments throws.
            if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
                result.putParcelable("region", this.region as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
                result.putSerializable("region", this.region as Serializable)
            } else {
                throw UnsupportedOperationException(Region::class.java.name + " must implement" +
                        " Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
