/*
 * Rebuilds the build details screen's navigation arguments from a Bundle, which must hold a
 * non-null DbBcEntry under the key "entry". fromBundle sets the class loader, checks that the key
 * exists and that the entry type is Parcelable or Serializable, then casts the stored value. It
 * throws if the key is missing, the type is unsupported or the value is null.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.build.DbBcEntry
import java.io.Serializable

data class MyBuildDetailsFragmentArgs(
    val entry: DbBcEntry
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyBuildDetailsFragmentArgs {
            // The Bundle needs the app's class loader to rebuild a Parcelable or Serializable
            // DbBcEntry when the value is read.
            bundle.setClassLoader(MyBuildDetailsFragmentArgs::class.java.classLoader)
            val __entry : DbBcEntry?
            if (bundle.containsKey("entry")) {
                // This tests the DbBcEntry class, not the stored value, so it gives the same
                // answer on every call.
                if (Parcelable::class.java.isAssignableFrom(DbBcEntry::class.java) || Serializable::class.java.isAssignableFrom(DbBcEntry::class.java)) {
                    __entry = bundle.get("entry") as DbBcEntry?
                } else {
                    throw java.lang.UnsupportedOperationException(DbBcEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just as a missing key is.
                if (__entry == null) {
                    throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"entry\" is missing and does not have an android:defaultValue")
            }
            return MyBuildDetailsFragmentArgs(__entry)
        }
    }
}
