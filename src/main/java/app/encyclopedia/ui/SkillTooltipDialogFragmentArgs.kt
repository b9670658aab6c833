/*
 * Rebuilds the skill tooltip arguments from a Bundle for a NavArgs class. It reads the keys in a
 * fixed order: descVar, then skill, then variableName, and the first problem found throws. A
 * missing key or a null value gives IllegalArgumentException, so a returned object always holds
 * three non-null values.
 */
package app.encyclopedia.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.library.skill.SingleSkill
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import java.io.Serializable

data class SkillTooltipDialogFragmentArgs(
    val descVar: DescriptionVariable,
    val skill: SingleSkill,
    val variableName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SkillTooltipDialogFragmentArgs {
            // The class loader is set first so that the Parcelable or Serializable values of these
            // types can be unmarshalled by the get calls below.
            bundle.setClassLoader(SkillTooltipDialogFragmentArgs::class.java.classLoader)
            val descVar: DescriptionVariable
            if (bundle.containsKey("descVar")) {
                // This checks at runtime whether the declared type can be stored in a Bundle at
                // all, and throws UnsupportedOperationException if it cannot.
                if (!Parcelable::class.java.isAssignableFrom(DescriptionVariable::class.java) && !Serializable::class.java.isAssignableFrom(
                        DescriptionVariable::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        DescriptionVariable::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The cast allows null, so a key that is present but holds null reaches the Elvis
                // operator and throws.
                descVar = bundle.get("descVar") as DescriptionVariable?
                    ?: throw IllegalArgumentException("Argument \"descVar\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"descVar\" is missing and does not have an android:defaultValue")
            }
            val skill: SingleSkill
            if (bundle.containsKey("skill")) {
                if (!Parcelable::class.java.isAssignableFrom(SingleSkill::class.java) && !Serializable::class.java.isAssignableFrom(
                        SingleSkill::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        SingleSkill::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // This uses the same present-then-non-null rule as descVar.
                skill = bundle.get("skill") as SingleSkill?
                    ?: throw IllegalArgumentException("Argument \"skill\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"skill\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("variableName")) {
                // getString also returns null when the stored value is not a String, so a wrong
                // type is reported as a null value. For example, a bundle with descVar and skill
                // but variableName=null throws here after the first two values are read.
                val variableName = bundle.getString("variableName")
                    ?: throw IllegalArgumentException("Argument \"variableName\" is marked as non-null but was passed a null value.")
                return SkillTooltipDialogFragmentArgs(
                    descVar,
                    skill,
                    variableName
                )
            } else {
                throw IllegalArgumentException("Required argument \"variableName\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
