/*
 * Adds two text views, a category and a text, to the base holder's icon and label views.
 */
package app.encyclopedia

import android.view.View
import android.widget.TextView
import com.dormetec.fenteria.R

class TextViewHolder(view: View) :BaseItemViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.encyclopedia_rune_category)
    val valueView: TextView = view.findViewById(R.id.encyclopedia_rune_text)

}
