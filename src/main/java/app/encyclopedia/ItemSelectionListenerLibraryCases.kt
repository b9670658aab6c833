package app.encyclopedia

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.SearchView
import androidx.preference.DropDownPreference
import p.n0_2
import p.y0_2

/**
 * The library cases of the ItemSelectionListener switchboard (kinds 1 to 3: a list popup's, a
 * SearchView's and a DropDownPreference's selection, under invented names), split out of the app
 * class so that it can compile; the app constructs none of them.
 */
class ItemSelectionListenerLibraryCases(val target: Any, val kind: Int) {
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

}
