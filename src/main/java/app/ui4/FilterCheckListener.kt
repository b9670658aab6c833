package app.ui4

import android.widget.CompoundButton
import com.dormetec.fenteria.view.ItemFilterView

class FilterCheckListener(private val handler: (Any, Boolean) -> Unit,
                          private val view: ItemFilterView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val key = view.checkBoxToTag[buttonView]
        // Throws NullPointerException if buttonView was never registered in checkBoxToTag.
        handler(key!!, isChecked)
    }
}
