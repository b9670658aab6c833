/*
 * Handles a click on an item link inside an item page by asking the parent encyclopedia fragment
 * to open that item's page.
 */
package app.encyclopedia

import android.view.View
import app.items.ItemInfo
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaListener
import com.dormetec.fenteria.encyclopedia.ItemInfoFragment

    class ItemLinkClickListener(val fragment: ItemInfoFragment, val args: ItemInfo, val variant: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (this.variant) {
                // Variant 0 skips navigation when the link points at the item already shown, for
                // example a link to item 3001 on page 3001. selectedItem must be set, or the !!
                // throws.
                0 -> {
                    // Only navigate when the clicked item is not the one already shown
                    if (this.args.id != this.fragment.selectedItem!!.id) {
                        // The parent fragment must be an EncyclopediaFragment, or the casts throw
                        // ClassCastException.
                        val context = this.fragment.parentFragment
                        val casted = context as EncyclopediaListener
                        (casted as EncyclopediaFragment).openPage(this.args.id, EncyclopediaFragment.PageType.Item, true)
                        return
                    } else
                        return
                }
                else -> {
                    val ctx = this.fragment.parentFragment
                    val cast = ctx as EncyclopediaListener
                    val frag = (cast as EncyclopediaFragment)
                    frag.openPage(this.args.id, EncyclopediaFragment.PageType.Item, true)
                    return
                }
            }
        }
    }
