/*
 * Handles spinner selections, choosing behavior by `kind`. Only kind 0 acts: it maps the selected
 * position to a GameModeFilter on the item page and refilters only when the filter changes. Every
 * kind ignores onNothingSelected.
 */
package app.encyclopedia

import android.view.View
import android.widget.AdapterView
import com.dormetec.fenteria.encyclopedia.EncyclopediaViewPagerController.GameModeFilter

/**
 * One listener class for four widgets; kind picks which handler runs and what target must be.
 * Kinds 1 to 3 (library internals under invented names) stand in ItemSelectionListenerLibraryCases.
 */
class ItemSelectionListener(
    val target: Any,
    val kind: Int
) : AdapterView.OnItemSelectedListener {
    private fun handleKindA(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long,
    ) {
        // Kind 0 requires target to be the tabs controller, and pages[1] to be the item adapter;
        // otherwise the casts throw.
        val controller = this.target as EncyclopediaTabsController
        val itemAdapter =
            controller.pages[1] as EncyclopediaItemAdapter
        // Positions 0–4 map to All, Classic, Aram, Urf and Cherry; SwiftPlay is never chosen here,
        // and any other position throws.
        val newFilter: GameModeFilter = when (pos) {
            0 -> GameModeFilter.All
            1 -> GameModeFilter.Classic
            2 -> GameModeFilter.Aram
            3 -> GameModeFilter.Urf
            4 -> GameModeFilter.Cherry
            else -> throw RuntimeException("Unsupported map filter: $pos")
        }
        // Skipped when unchanged, because applyFilters also clears the seen tags and reshows the
        // filter sheet.
        if (newFilter != itemAdapter.gameModeFilter) {
            itemAdapter.gameModeFilter = newFilter
            itemAdapter.applyFilters()
        }
    }

    public override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long,
    ) {
        // Selections on any other kind are ignored.
        when (this.kind) {
            0 -> this.handleKindA(parent, view, pos, id)
        }
    }

    private fun handleKindE(parent: AdapterView<*>?) {
        // Do nothing
    }

    private fun handleKindF(parent: AdapterView<*>?) {
        // Do nothing
    }

    private fun handleKindG(parent: AdapterView<*>?) {
        // Do nothing
    }

    public override fun onNothingSelected(parent: AdapterView<*>?) {
        when (this.kind) {
            0 -> this.handleKindE(parent)
            1 -> this.handleKindF(parent)
            2 -> this.handleKindG(parent)
            else -> {}
        }
    }
}
