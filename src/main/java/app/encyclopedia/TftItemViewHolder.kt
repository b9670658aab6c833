/*
 * Holds a TFT champion cell, adding the cost label and a second icon, looked up once at creation
 * so binding can color them.
 */
package app.encyclopedia

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dormetec.fenteria.R

class TftItemViewHolder(v: View) : BaseItemViewHolder(v) {
    val costView: TextView = v.findViewById<TextView>(R.id.label_cost)
    val iconView2: ImageView = v.findViewById<ImageView>(R.id.iv2)
}
