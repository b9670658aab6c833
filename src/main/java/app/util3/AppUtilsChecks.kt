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

    /** The colour of a challenge level (its name and the tint of its card); grey for none. */
    @JvmStatic
    fun getLevelNameRes(level: com.dormetec.fenteria.library.challenges.ChallengeLevel?): Int = when (level) {
        null -> com.dormetec.fenteria.R.color.challenge_level_none
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Iron -> com.dormetec.fenteria.R.color.challenge_level_iron
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Bronze -> com.dormetec.fenteria.R.color.challenge_level_bronze
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Silver -> com.dormetec.fenteria.R.color.challenge_level_silver
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Gold -> com.dormetec.fenteria.R.color.challenge_level_gold
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Platinum -> com.dormetec.fenteria.R.color.challenge_level_platinum
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Diamond -> com.dormetec.fenteria.R.color.challenge_level_diamond
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Master -> com.dormetec.fenteria.R.color.challenge_level_master
        com.dormetec.fenteria.library.challenges.ChallengeLevel.GrandMaster -> com.dormetec.fenteria.R.color.challenge_level_grandmaster
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Challenger -> com.dormetec.fenteria.R.color.challenge_level_challenger
    }

    /** The colour of the dot before a title (the level the title needs): the level's colour. */
    @JvmStatic
    fun getLevelDescriptionRes(level: com.dormetec.fenteria.library.challenges.ChallengeLevel?): Int = getLevelNameRes(level)

    /** The name of a challenge level as a string resource. */
    @JvmStatic
    fun getLevelLabelRes(level: com.dormetec.fenteria.library.challenges.ChallengeLevel?): Int = when (level) {
        null -> com.dormetec.fenteria.R.string.challenge_level_none
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Iron -> com.dormetec.fenteria.R.string.challenge_level_iron
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Bronze -> com.dormetec.fenteria.R.string.challenge_level_bronze
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Silver -> com.dormetec.fenteria.R.string.challenge_level_silver
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Gold -> com.dormetec.fenteria.R.string.challenge_level_gold
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Platinum -> com.dormetec.fenteria.R.string.challenge_level_platinum
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Diamond -> com.dormetec.fenteria.R.string.challenge_level_diamond
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Master -> com.dormetec.fenteria.R.string.challenge_level_master
        com.dormetec.fenteria.library.challenges.ChallengeLevel.GrandMaster -> com.dormetec.fenteria.R.string.challenge_level_grandmaster
        com.dormetec.fenteria.library.challenges.ChallengeLevel.Challenger -> com.dormetec.fenteria.R.string.challenge_level_challenger
    }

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

    /** Shows a drawable resource in an image view. */
    @JvmStatic
    fun loadImage(view: ImageView, resId: Int) = view.setImageResource(resId)
}
