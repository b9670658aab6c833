package app.dramedex.listeners

import android.view.View
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment

/**
 * type fixes what target is: 0 is a SearchFieldController, 1 is a ClearableFieldController, and
 * any other value is an ImportGameFromSummonerFragment. Types 0 and 1 (controllers in no file) wait in
 * ViewFocusListenerOtherCases.
 */
class ViewFocusListener(
    val target: Any?,
    val type: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            else -> {
                val fragment = target as ImportGameFromSummonerFragment
                fragment.suggestionsViewAnimationController.show(true)
            }
        }
    }
}
