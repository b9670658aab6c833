/*
 * Turns a filter checkbox into a tag change on the tabs controller and then makes the item page
 * filter again. Each of kinds 0, 1 and 2 adds its own tag to the controller's pending collection
 * when checked and removes it when unchecked. The adapter then gets that collection and is told to
 * filter again. A kind outside 0 to 2 matches no branch, so the change does nothing.
 */
package app.encyclopedia

import android.widget.CompoundButton

/**
 * Kinds 0 to 2 toggle one item tag filter on a tabs controller. Any other kind expects a Chip
 * owner (material's chip group bookkeeping, in FilterCheckListenerLibraryCases).
 */
class FilterCheckListener(private val owner: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (this.kind) {
            0 -> {
                // For these kinds the owner must be the tabs controller, or the cast throws
                // ClassCastException.
                val controller = this.owner as EncyclopediaTabsController
                if (isChecked) {
                    controller.pending.add("HideOrnnItems")
                } else {
                    controller.pending.remove("HideOrnnItems")
                }
                // Page index 1 is assumed to hold the item adapter; anything else there makes the
                // cast throw.
                val adaptor = controller.pages[1] as EncyclopediaItemAdapter
                // The adapter is given the controller's pending collection before applyFilters
                // runs, so the filter it applies includes this toggle.
                adaptor.tagFilters = controller.pending
                adaptor.applyFilters()
            }

            1 -> {
                val controller = this.owner as EncyclopediaTabsController
                if (isChecked) {
                    controller.pending.add("HideArenaItems")
                } else {
                    controller.pending.remove("HideArenaItems")
                }
                val adaptor = controller.pages[1] as EncyclopediaItemAdapter
                adaptor.tagFilters = controller.pending
                adaptor.applyFilters()
            }

            2 -> {
                val controller = this.owner as EncyclopediaTabsController
                if (isChecked) {
                    controller.pending.add("HideSwarmItems")
                } else {
                    controller.pending.remove("HideSwarmItems")
                }
                val adaptor = controller.pages[1] as EncyclopediaItemAdapter
                adaptor.tagFilters = controller.pending
                adaptor.applyFilters()
            }

        }

    }
}
