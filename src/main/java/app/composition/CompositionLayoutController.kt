/*
 * Builds the composition's champion grid from the root view. It finds the RecyclerView, creates a
 * ChampionGridAdapter whose click handler receives this controller, and then sets the grid's
 * layout manager, adapter and spacing decoration. The adapter has to exist first because its init
 * attaches the drag helper to the same grid.
 */
package app.composition

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui4.SpacingItemDecoration
import app.view.ClickHandler
import com.dormetec.fenteria.lol_composition.CompositionLayoutManager
import com.dormetec.fenteria.R
import com.dormetec.fenteria.lol_composition.DrameDexFragment

class CompositionLayoutController(
    fragment: DrameDexFragment,
    root: View
) {

    val adapter: ChampionGridAdapter

    init {
        val champGrid = root.findViewById<RecyclerView>(R.id.champion_grid)
        adapter =
            ChampionGridAdapter(
                fragment,
                root.context,
                champGrid,
                ClickHandler(
                    fragment,
                    21,
                    this
                )
            )

        // Fixed size is turned off, so RecyclerView does not assume that changes to the adapter's
        // contents leave the grid's size unchanged.
        champGrid.setHasFixedSize(false)
        champGrid.layoutManager =
            CompositionLayoutManager(root.context, 1)
        champGrid.adapter = adapter
        // The !! throws if the fragment has no context, so this must run while the fragment is
        // attached.
        champGrid.addItemDecoration(SpacingItemDecoration(
            fragment.context!!.resources.getDimensionPixelSize(R.dimen.margin),
            true))
    }
}
