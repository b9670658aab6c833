package compat

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable

/** Bundle and argument checks. */
object BundleUtils {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = requireNotNull(value)

    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle?, key: String, clazz: Class<T>): T? =
        if (bundle == null) null
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(key, clazz)
        else @Suppress("DEPRECATION") bundle.getParcelable(key)

    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clazz: Class<T>): T? = getParcelableCompat(bundle, key, clazz)

    @JvmStatic
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }

    /** The destination name analytics records for a menu item: its title. */
    @JvmStatic
    fun analyticsName(item: android.view.MenuItem): String = item.title.toString()
}

/** [BundleUtils.getParcelableCompat] in the extension form the esports game page calls. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? = BundleUtils.getParcelableCompat(this, key, clazz)
