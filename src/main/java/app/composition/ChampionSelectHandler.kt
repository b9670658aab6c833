/*
 * Handles a champion tap from the list. It closes the composition picker, puts the chosen champion
 * into this handler's role on the row tied to its controller, and publishes the changed list to
 * the view model's LiveData.
 */
package app.composition

import android.widget.ImageView
import app.functions.TwoArgFunction
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.lol_composition.DrameDexFragment

class ChampionSelectHandler(
    val fragment: DrameDexFragment,
    val item: CompositionLayoutController?,
    val role: Role,
) : TwoArgFunction {
    /** The champion list's tap: the image and the champion id. */
    override fun combine(arg1: Any?, arg2: Any?): Any = invoke(arg1 as ImageView, arg2 as Int)

    fun invoke(view: ImageView, championId: Int) {
        fragment.closeComposition()

        val index = fragment.layoutControllers.indexOf(item)
        // Both the list and the row map are copied, so LiveData is given new objects instead of
        // the ones it already holds.
        val compositions = fragment.viewModel.liveData.value?.toMutableList() ?: mutableListOf()
        val compostion = compositions[index].toMutableMap()
        val champion = fragment.championLibrary.getChampionById(championId)

        compostion[role] = champion

        // update comps at the updated positions
        compositions[index] = compostion

        fragment.viewModel.liveData.value = compositions
    }
}
