/*
 * Rebuilds an encyclopedia page's navigation arguments from a Bundle. Each of the four keys is
 * read on its own, and a key that is absent falls back to its constructor default. The defaults
 * are id -1, type Champion, hint null and isDialog false.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class EncyclopediaFragmentArgs(
    val id: Int = -1,
    val type: EncyclopediaFragment.PageType = EncyclopediaFragment.PageType.Champion,
    val hint: String? = null,
    val isDialog: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EncyclopediaFragmentArgs {
            // The Bundle's class loader is set first so that a stored PageType value can be
            // deserialized when it is read below.
            bundle.classLoader = EncyclopediaFragmentArgs::class.java.classLoader
            val __id : Int
            if (bundle.containsKey("id")) {
                __id = bundle.getInt("id")
            } else {
                __id = -1
            }
            val __type : EncyclopediaFragment.PageType
            if (bundle.containsKey("type")) {
                // The check is made against the PageType class itself, not the stored value. If
                // PageType is neither Parcelable nor Serializable, any Bundle that contains "type"
                // throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java) || Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    // A "type" key that is present but holds null throws instead of using the
                    // default. A missing key falls back to Champion.
                    __type = bundle.get("type") as EncyclopediaFragment.PageType?
                        ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(EncyclopediaFragment.PageType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = EncyclopediaFragment.PageType.Champion
            }
            val __hint : String?
            if (bundle.containsKey("hint")) {
                __hint = bundle.getString("hint")
            } else {
                __hint = null
            }
            val __isDialog : Boolean
            if (bundle.containsKey("isDialog")) {
                __isDialog = bundle.getBoolean("isDialog")
            } else {
                __isDialog = false
            }
            return EncyclopediaFragmentArgs(__id, __type, __hint, __isDialog)
        }
    }
}
