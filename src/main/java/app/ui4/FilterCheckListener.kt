/*
 * Forwards each checkbox state change to the handler, along with the tag the filter view holds for
 * that checkbox. A checkbox missing from checkBoxToTag throws on the !!.
 */
package app.ui4

import android.widget.CompoundButton
import app.functions.TwoArgFunction
import com.dormetec.fenteria.view.ItemFilterView

class FilterCheckListener(private val handler: TwoArgFunction,
                          private val view: ItemFilterView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val key = view.checkBoxToTag[buttonView]
        handler.combine(key!!, isChecked)
    }
}
