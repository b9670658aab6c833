/*
 * Binds simple text rows for the player screen and the player-info bottom sheet, choosing the row
 * kind by an integer type fixed at construction. Each call casts its three arguments to the item,
 * view binding and G0_2 classes that type expects, then fills the binding's text views. Spacer and
 * footer rows are only cast, and nothing is written to them.
 */
package com.dormetec.fenteria.esports.player

import androidx.recyclerview.widget.G0_2
import app.ui.binding.ConstraintLabelPairBinding
import app.ui.binding.ConstraintTitleSubtitleBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import databinding.ItemStatHeaderBinding
import databinding.ItemTextStatBinding

class StatRowBinder(private val type: Int) : (Any?, Any?, Any?) -> Any {
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any {
        when (type) {
            5 -> {
                arg0 as EsportsPlayerInfoBottomSheetDialogFragment.Item.LabelledCountryItem

                val binding = arg1 as ConstraintTitleSubtitleBinding
                arg2 as G0_2

                with(binding) {
                    title.text = arg0.label
                    // The emoji and the country name are joined by one space; a null in either
                    // prints as "null" through the string template.
                    subtitle.text = "${arg0.countryEmoji} ${arg0.country}"
                }
            }
            4 -> {
                arg0 as EsportsPlayerInfoBottomSheetDialogFragment.Item.LabelledItem

                val binding = arg1 as ConstraintTitleSubtitleBinding
                arg2 as G0_2

                with(binding) {
                    title.text = arg0.label
                    subtitle.text = arg0.text
                }
            }
            3 -> {
                // This row type has no item class, so every call fails.
                if (arg0 != null) throw ClassCastException()
                arg1 as ConstraintLabelPairBinding?
                arg2 as G0_2?
                throw NullPointerException()
            }
            2 -> {
                // Any other item class throws ClassCastException here, as in every branch.
                val item = arg0 as EsportsPlayerFragment.Item.StatHeaderItem
                val binding = arg1 as ItemStatHeaderBinding
                arg2 as G0_2

                binding.title.setText(item.text)
            }
            1 -> {
                // Casting checks that the row and binding match, though neither value is used
                // afterwards.
                val item = arg0 as EsportsPlayerFragment.Item.FooterSpacerItem
                val binding = arg1 as GenericSpacerFooterItemBinding
                arg2 as G0_2
            }
            0 -> {
                val item = arg0 as EsportsPlayerFragment.Item.StatItem.TextStatItem
                val binding = arg1 as ItemTextStatBinding
                arg2 as G0_2

                // title and value come from the item through with(item), while primary and
                // secondary come from the binding through run.
                with(item) {
                    binding.run {
                        primary.text = title
                        secondary.text = value
                    }
                }
            }
            else -> {
                // Every type outside 0 to 5 binds the bottom sheet's footer row.
                val item = arg0 as EsportsPlayerInfoBottomSheetDialogFragment.Item.FooterItem
                val binding = arg1 as GenericSpacerFooterItemBinding
                arg2 as G0_2
            }
        }

        return Unit
    }

}
