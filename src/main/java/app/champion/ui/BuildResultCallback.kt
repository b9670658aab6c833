/*
 * Serves as a one-argument callback whose behavior depends on the action code given at
 * construction. For ACTION_DELETE_CUSTOM_PREFAB_BUILD the argument is a Boolean result, and a
 * failure is logged with the number of entries in items. For any other code the argument is a
 * DescriptionVariable, and selected kinds of it are appended to items. The caller's list is
 * changed in place, so the caller sees the additions.
 */
package app.champion.ui

import android.util.Log
import app.functions.OneArgFunction
import com.dormetec.fenteria.sharedandroid.variables.ComplexLevelScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ComplexStatVariable
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.dormetec.fenteria.sharedandroid.variables.MultVariable
import com.dormetec.fenteria.sharedandroid.variables.RangeScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ResourceVariable
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.StatListVariable
import com.dormetec.fenteria.sharedandroid.variables.SumVariable
import com.dormetec.fenteria.sharedandroid.variables.TaggedVariable

class BuildResultCallback(val items: ArrayList<DescriptionVariable?>, val action: Int) : OneArgFunction {
    override fun apply2(x: Any): Any {
        when (action) {
            ACTION_DELETE_CUSTOM_PREFAB_BUILD -> {
                // Throws ClassCastException if the argument is not a Boolean.
                val success = x as Boolean
                if (success) {
                    items.size
                } else {
                    Log.e("MyBuildsFragment", items.size.toString() + " build(s) " +
                            "was not able to be deleted")
                }
            }
            else -> {
                val skill = x as DescriptionVariable

                // collect level scalings and range scalings on stat 49
                if (skill is ComplexLevelScalingVariable) {
                    items.add(skill)
                } else if (skill is RangeScalingVariable) {
                    // A RangeScalingVariable is kept only when its rangeStatId equals 49; all
                    // others are dropped silently.
                    if (skill.rangeStatId == 49) items.add(skill)
                } else if (
                        skill is ComplexStatVariable ||
                        skill is MultVariable ||
                        skill is ResourceVariable ||
                        skill is SpecialScalingVariable ||
                        skill is StatListVariable ||
                        skill is SumVariable ||
                        skill is TaggedVariable) {
                }
                else {
                    // Any DescriptionVariable of a kind not named in the branches above aborts the
                    // call, so a new variable kind must be added to one of them.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
        return Unit
    }

    companion object {
        const val ACTION_DELETE_CUSTOM_PREFAB_BUILD = 0
    }

}
