package app.dramedex.listeners

import android.view.View
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment

/**
 * type fixes what target is: 0 is a SearchFieldController, 1 is a ClearableFieldController, and
 * any other value is an ImportGameFromSummonerFragment.
 */
class ViewFocusListener(
    val target: Any?,
    val type: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val controller = target as SearchFieldController
                controller.setClearVisible(controller.hasText())
            }
            1 -> {
                val controller = target as ClearableFieldController
                controller.focused = hasFocus
                controller.refresh()
                // Losing focus always hides the clear button and drops the pending flag.
                if (!hasFocus) {
                    controller.setClearVisible(false)
                    controller.pending = false
                }
            }
            else -> {
                val fragment = target as ImportGameFromSummonerFragment
                fragment.suggestionsViewAnimationController.show(true)
            }
        }
    }
}
