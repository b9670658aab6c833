/*
 * Holds the single switch of a recycler row, found by the switch_btn id when the holder is
 * constructed.
 */
package offline

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.google.android.material.switchmaterial.SwitchMaterial

class OfflineSwitchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val offlineSwitch: SwitchMaterial = itemView.findViewById(R.id.switch_btn)
}
