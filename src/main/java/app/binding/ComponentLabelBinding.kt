package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dormetec.fenteria.R
import view.ViewProvider

/** View binding of layout component_label.xml: one label with an icon. */
class ComponentLabelBinding(val root: TextView, val label: TextView) : ViewProvider {
    override fun getView(): View = root

    companion object {
        /** Inflates a label and adds it to [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ComponentLabelBinding {
            val view = inflater.inflate(R.layout.component_label, parent, false) as TextView
            parent.addView(view)
            return ComponentLabelBinding(view, view)
        }
    }
}
