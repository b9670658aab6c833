package app.encyclopedia

import android.widget.CompoundButton
import app.ui.listeners.ChipGroupHost
import com.google.android.material.chip.Chip

/**
 * The library case of the FilterCheckListener switchboard (a Chip's checked change reported to its
 * ChipGroup, material internals under invented names), split out of the app class so that it can
 * compile; the app constructs none of it.
 */
class FilterCheckListenerLibraryCases(private val owner: Any) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                val chip = this.owner as Chip
                val group = chip.N
                var changed = false
                if (group != null) {
                    val manager = (group as ChipGroupHost).selectionManager
                    val sm = manager

                    // A commit happens only when adding or removing reported a change, so
                    // repeating the current state commits nothing.
                    changed = if (isChecked) {
                        sm.addChip(chip)
                    } else {
                        sm.removeChip(chip, sm.groupId)
                    }
                    if (changed) {
                        sm.commit()
                    }
                }
                // Forwarding happens after the group bookkeeping, so the forwarded listener runs
                // once any commit has been made.
                val others = chip.M

                if (others != null) {
                    others.onCheckedChanged(button, isChecked)
                }
    }
}
