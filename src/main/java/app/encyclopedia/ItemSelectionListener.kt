package app.encyclopedia

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.SearchView
import androidx.preference.DropDownPreference
import com.dormetec.fenteria.encyclopedia.EncyclopediaViewPagerController.GameModeFilter
import p.n0_2
import p.y0_2

/**
 * One listener class for four widgets; kind picks which handler runs and what target must be.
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
        val controller = this.target as EncyclopediaTabsController
        // Page 1 must hold the item adapter.
        val itemAdapter =
            controller.pages[1] as EncyclopediaItemAdapter
        // Spinner positions 0 to 4 only; SwiftPlay cannot be picked here, and any other position
        // throws.
        val newFilter: GameModeFilter = when (pos) {
            0 -> GameModeFilter.All
            1 -> GameModeFilter.Classic
            2 -> GameModeFilter.Aram
            3 -> GameModeFilter.Urf
            4 -> GameModeFilter.Cherry
            else -> throw RuntimeException("Unsupported map filter: $pos")
        }
        // Re-filtering clears and rebuilds the tag sheet, so it runs only when the mode really
        // changes.
        if (newFilter != itemAdapter.gameModeFilter) {
            itemAdapter.gameModeFilter = newFilter
            itemAdapter.applyFilters()
        }
    }

    private fun handleKindB(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long,
    ) {
        // -1 is AdapterView.INVALID_POSITION; nothing is selected then.
        if (pos != -1) {
            val dialog = this.target as y0_2
            val lv: n0_2? = dialog.s
            lv?.setListSelectionHidden(false)
        }
    }

    private fun handleKindC(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long,
    ) {
        (this.target as SearchView).q(pos)
    }

    private fun handleKindD(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long,
    ) {
        // Negative positions mean no selection and are ignored.
        if (pos >= 0) {
            val preference = this.target as DropDownPreference
            val value = preference.y0.get(pos).toString()
            // Writes only when the chosen value differs from the stored one and a(value) returns
            // true.
            if (value != preference.z0) {
                if (preference.a(value)) {
                    preference.D(value)
                }
            }
        }
    }

    public override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long,
    ) {
        when (this.kind) {
            0 -> this.handleKindA(parent, view, pos, id)
            1 -> this.handleKindB(parent, view, pos, id)
            2 -> this.handleKindC(parent, view, pos, id)
            else -> this.handleKindD(parent, view, pos, id)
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

    /**
     * No kind reacts when the selection is cleared.
     */
    public override fun onNothingSelected(parent: AdapterView<*>?) {
        when (this.kind) {
            0 -> this.handleKindE(parent)
            1 -> this.handleKindF(parent)
            2 -> this.handleKindG(parent)
            else -> {}
        }
    }
}
