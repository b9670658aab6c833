package app.fenteria.observers

import androidx.navigation.fragment.findNavController
import app.functions.OneArgFunction
import navigation.NavigationUtils
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment

/**
 * Handles the infographics callbacks; [action] 0 opens the infographic of a year, any other
 * value reloads the player's stats.
 */
class InfographicsClickHandler(
        val fragment: PlayerInfographicsFragment,
        val action: Int
) : (Any?) -> Any?, OneArgFunction {

    /** The same call, as LoadingView's retry hands it on. */
    override fun apply2(arg: Any?): Any? = invoke(arg)

    /**
     * When action is 0, arg must be an Int year, or the cast throws ClassCastException. Any other
     * action ignores arg.
     */
    override fun invoke(arg: Any?): Any? {
        when (action) {
            0 -> {
                val year = arg as Int
                val puuid = fragment.args.puuid
                val region = fragment.args.region
                NavigationUtils.navigate(
                        fragment.findNavController(),
                        ActionPlayerInfographicFragmentToPlayerInfographicFragment(puuid, year, region))
            }
            else -> {
                fragment.viewModel.fetchPlayerStats(fragment.args.puuid, true)
            }
        }
        // Returns Unit for every action so the class fits the (Any?) -> Any? callback type.
        return Unit
    }
}
