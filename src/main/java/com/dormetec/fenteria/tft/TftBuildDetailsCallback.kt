/*
 * Routes single-argument callbacks to TftBuildDetailsFragment, with kind fixed at construction: 0
 * opens the encyclopedia entry of a trait found by its key in the library, 1 triggers back
 * navigation on the hosting MainActivity, and any other kind opens the entry id held in a View's
 * tag.
 */
package com.dormetec.fenteria.tft

import android.view.View
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.mainactivity.MainActivity

// Callbacks of TftBuildDetailsFragment; kind selects which one this instance is.
class TftBuildDetailsCallback(val fragment: TftBuildDetailsFragment, val kind: Int) : (Any?) -> Any {
    override fun invoke(t: Any?): Any {
        when (kind) {
            0 -> {
                val traitInfo = t as TftTraitInfo
                fragment.openEncyclopediaEntry(com.dormetec.fenteria.library.LibraryManager.instance!!.tftLibrary.getIdByKey(traitInfo.key))
                return Unit
            }
            1 -> {
                t as Boolean
                (fragment.activity as MainActivity).onBackPressed()
                return Unit
            }
            else -> {
                // A view whose tag is missing or not an Int is ignored, and nothing opens.
                val viewId = (t as View).tag as? Int ?: return Unit
                fragment.openEncyclopediaEntry(viewId)
                return Unit
            }
        }
    }
}
