package app.util3

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import dagger.hilt.internal.Preconditions

/** The members callers reach as AppUtils.x (the top-level functions of AppUtils.kt are AppUtilsKt). */
object AppUtils {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) = Preconditions.checkState(expression, message)

    /** The 1-based index of a challenge level (Iron 1 ... Challenger 9), the key of rankToPoints; -1 for none. */
    @JvmStatic
    fun getLevelIndex(level: com.dormetec.fenteria.library.challenges.ChallengeLevel?) = if (level == null) -1 else level.ordinal + 1

    /** A toast; long or short. */
    @JvmStatic
    fun showMessage(activity: Activity, text: String, longToast: Boolean, fromUser: Boolean) {
        Toast.makeText(activity, text, if (longToast) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** Shows the system bars again (after a full-screen screen hid them). */
    @JvmStatic
    fun showSystemUi(activity: Activity, animate: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    /** Sets an image view's drawable (null clears it). */
    @JvmStatic
    fun setImage(view: ImageView, drawable: Drawable?) = view.setImageDrawable(drawable)
}
