package app.fenteria.observers

import navigation.NavigationUtils
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment

/**
 * Handles the infographics callbacks; [action] 0 opens the infographic of a year, any other
 * value reloads the player's stats.
 */
internal class InfographicsClickHandler(
        val fragment: PlayerInfographicsFragment,
        val action: Int
) : (Any?) -> Any? {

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
                        android.support.v4.media.session.b_2.g(fragment),
                        ActionPlayerInfographicFragmentToPlayerInfographicFragment(puuid, year, region))
            }
            else -> {
                fragment.viewModel.load(fragment.args.puuid, true)
            }
        }
        // Returns Unit for every action so the class fits the (Any?) -> Any? callback type.
        return Unit
    }
}
