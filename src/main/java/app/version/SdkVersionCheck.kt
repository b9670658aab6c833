/*
 * Reports whether the device is at API level 35 or later, or at API 34 with a preview codename
 * that sorts at or after VanillaIceCream. On first use of the object it calls
 * ExtensionVersionReader.read with four levels.
 */
package app.version

import android.os.Build
import compat.ExtensionVersionReader
import java.util.Locale

object SdkVersionCheck {

    @JvmStatic
    fun isVanillaIceCreamOrLater(): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        return when {
            sdkInt >= 35 -> true
            sdkInt < 34 -> false
            // At API 34, a release build counts as false. A preview codename is compared
            // uppercased: UPSIDEDOWNCAKE sorts before VANILLAICECREAM, giving false.
            Build.VERSION.CODENAME == "REL" -> false
            else -> Build.VERSION.CODENAME.uppercase(Locale.ROOT) >=
                "VanillaIceCream".uppercase(Locale.ROOT)
        }
    }

    init {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) ExtensionVersionReader.read(30)
        if (sdkInt >= 30) ExtensionVersionReader.read(31)
        if (sdkInt >= 30) ExtensionVersionReader.read(33)
        if (sdkInt >= 30) ExtensionVersionReader.read(1_000_000)
    }
}
