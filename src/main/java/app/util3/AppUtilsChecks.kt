package app.util3

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import dagger.hilt.internal.Preconditions

/** The members callers reach as AppUtils.x (the top-level functions of AppUtils.kt are AppUtilsKt). */
object AppUtils {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) = Preconditions.checkState(expression, message)

    /** A challenge level's colour (its name and the tint of its card) and its name, as resources; grey and "none" for none. */
    private fun levelRes(level: ChallengeLevel?): Pair<Int, Int> = when (level) {
        null -> R.color.challenge_level_none to R.string.challenge_level_none
        ChallengeLevel.Iron -> R.color.challenge_level_iron to R.string.challenge_level_iron
        ChallengeLevel.Bronze -> R.color.challenge_level_bronze to R.string.challenge_level_bronze
        ChallengeLevel.Silver -> R.color.challenge_level_silver to R.string.challenge_level_silver
        ChallengeLevel.Gold -> R.color.challenge_level_gold to R.string.challenge_level_gold
        ChallengeLevel.Platinum -> R.color.challenge_level_platinum to R.string.challenge_level_platinum
        ChallengeLevel.Diamond -> R.color.challenge_level_diamond to R.string.challenge_level_diamond
        ChallengeLevel.Master -> R.color.challenge_level_master to R.string.challenge_level_master
        ChallengeLevel.GrandMaster -> R.color.challenge_level_grandmaster to R.string.challenge_level_grandmaster
        ChallengeLevel.Challenger -> R.color.challenge_level_challenger to R.string.challenge_level_challenger
    }

    /** The colour of a challenge level (its name and the tint of its card); grey for none. */
    @JvmStatic
    fun getLevelNameRes(level: ChallengeLevel?): Int = levelRes(level).first

    /** The colour of the dot before a title (the level the title needs): the level's colour. */
    @JvmStatic
    fun getLevelDescriptionRes(level: ChallengeLevel?): Int = getLevelNameRes(level)

    /** The name of a challenge level as a string resource. */
    @JvmStatic
    fun getLevelLabelRes(level: ChallengeLevel?): Int = levelRes(level).second

    /** The 1-based index of a challenge level (Iron 1 ... Challenger 9), the key of rankToPoints; -1 for none. */
    @JvmStatic
    fun getLevelIndex(level: ChallengeLevel?) = if (level == null) -1 else level.ordinal + 1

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

    /** Shows a drawable resource in an image view. */
    @JvmStatic
    fun loadImage(view: ImageView, resId: Int) = view.setImageResource(resId)
}
