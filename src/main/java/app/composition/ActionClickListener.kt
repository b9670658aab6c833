package app.composition

import android.view.View
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment

// type selects which action is run against target
class ActionClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * The expected class of target depends on type. A mismatch only throws ClassCastException when
     * clicked, not when the listener is built. Types 1-3 and the Patreon link wait in
     * ActionClickListenerOtherCases.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                target as ImportGameFromSummonerFragment
                target.hideSuggestions()
            }
        }
    }
}
