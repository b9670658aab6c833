package navigation

import android.util.Log
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dormetec.fenteria.R
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.dormetec.fenteria.encyclopedia.championinfo.SkillTooltipDialogFragment
import com.dormetec.fenteria.library.skill.SingleSkill
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable

/** Navigation helpers. */
object NavigationUtils {
    /** The serial number the next settings item (prefs.SettingItem) takes. */
    @JvmField
    var nextSettingId = 0

    @JvmStatic
    fun navigate(controller: NavController, directions: NavDirections) = controller.navigate(directions)

    /** Navigates unless the current destination has no such action (a second tap during a transition); that is logged. */
    @JvmStatic
    fun navigateSafely(controller: NavController, directions: NavDirections) {
        try {
            controller.navigate(directions)
        } catch (e: IllegalArgumentException) {
            Log.w("NavigationUtils", e)
        }
    }

    /** Opens the player profile of a player the screen lists by name (e.g. a league standings row). */
    @JvmStatic
    fun openSummonerProfile(activity: FragmentActivity, summonerId: String?, summonerName: String?) {
        val controller = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        controller.navigate(R.id.nav_item_summoner_lookup, bundleOf("summoner_name" to summonerName))
    }

    @JvmStatic
    fun safeNavigate(controller: NavController, directions: NavDirections) = navigateSafely(controller, directions)

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic fun compare(a: Int, b: Int): Int = Integer.compare(a, b)
    @JvmStatic fun compare(a: Long, b: Long): Int = java.lang.Long.compare(a, b)
    @JvmStatic fun compare(a: Float, b: Float): Int = java.lang.Float.compare(a, b)
    @JvmStatic fun compare(a: Double, b: Double): Int = java.lang.Double.compare(a, b)

    @JvmStatic
    fun show(popup: PopupMenu) = popup.show()

    /** The skill tooltip dialog with its arguments (app.encyclopedia.ui.SkillTooltipDialogFragmentArgs). */
    @JvmStatic
    fun newSkillTooltip(descVar: DescriptionVariable?, skill: SingleSkill, variableName: String?): SkillTooltipDialogFragment =
        SkillTooltipDialogFragment().apply {
            arguments = bundleOf("descVar" to descVar, "skill" to skill, "variableName" to variableName)
        }

    /** A TFT champion (the tag is its id) or item (its key) on the encyclopedia's TFT page, as a dialog. */
    @JvmStatic
    fun openTftItem(activity: FragmentActivity, tag: Any?, repository: app.build.TftStaticDataRepository) {
        val id = tag as? Int ?: (tag as? String)?.let { repository.getIdByKey(it) } ?: return
        com.dormetec.fenteria.tft.tftPageDialog(id).show(activity.supportFragmentManager, "TftPage")
    }
}
