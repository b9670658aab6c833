/*
 * Binds one list item to its view binding, and the action fixed at construction decides which item
 * and binding types the arguments are cast to and which fields are copied. A cast throws
 * ClassCastException when the item or binding does not match the action. Each call returns Unit.
 */
package app.fenteria.observers

import android.view.View
import androidx.core.view.updateLayoutParams
import app.aram.Spacer
import app.encyclopedia.ui.DescriptionVariableSummaryItem
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.LinearTextSecondBinding
import app.ui.binding.TitleOnlyBinding
import app.ui3.SectionTitleItem

/**
 * Binds a list item to its view binding; [action] selects the item type.
 */
internal class ListItemBinder(val action: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(item: Any?, binding: Any?, holder: Any?): Any? {
        when (action) {
            0 -> {
                // show nothing
            }
            1 -> {
                // These casts stand as statements, so item and binding are smart-cast for the rest
                // of the branch and their properties can be reached without new names.
                item as Spacer
                binding as GenericSpacerFooterItemBinding
                val root = binding.root
                with(root) {
                    // updateLayoutParams edits the root's existing LayoutParams and reapplies
                    // them, so only the height changes; for example, a Spacer height of 24 makes
                    // the root 24 pixels tall.
                    updateLayoutParams {
                        height = item.height
                    }
                }
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
            5 -> {
                item as SectionTitleItem
                binding as LinearTextSecondBinding
                with(binding.titleView) {
                    text = item.title

                    // The text is set first, and a null title then hides the view. A non-null
                    // title makes the view visible again.
                    visibility = if (item.title == null) View.GONE else View.VISIBLE
                }
            }
            6 -> {
            }
            7 -> {
            }
            8 -> {
            }
            9 -> {
            }
            10 -> {
            }
            11 -> {
            }
            12 -> {
            }
            13 -> {
            }
            14 -> {
            }
            15 -> {
                item as DescriptionVariableSummaryItem
                binding as TitleOnlyBinding
                // The summary is copied as it is, and unlike the section title branch, the view's
                // visibility is left unchanged.
                with(binding.textView) {
                    text = item.summary
                }
            }
            16 -> {
            }
            else -> {
            }
        }
        return Unit
    }
}
