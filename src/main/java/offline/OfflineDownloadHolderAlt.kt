/*
 * Keeps direct references to the nine child views of a recycler row, found by id at construction.
 * It reads the same ids as OfflineDownloadHolder, so both can bind the same layout.
 */
package offline

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R

class OfflineDownloadHolderAlt(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val primaryView: View = itemView.findViewById(R.id.layout0)
    val secondaryView: View = itemView.findViewById(R.id.layout1)
    val primaryText: TextView = itemView.findViewById(R.id.text0)
    val secondaryText: TextView = itemView.findViewById(R.id.text1)
    val primaryButton: Button = itemView.findViewById(R.id.button0)
    val tertiaryView: View = itemView.findViewById(R.id.layout2)
    /**
     * This is the only field read from the progress id. Its neighbours use the layoutN, textN and
     * buttonN ids.
     */
    val quaternaryView: View = itemView.findViewById(R.id.progress)
    val tertiaryText: TextView = itemView.findViewById(R.id.text2)
    val secondaryButton: Button = itemView.findViewById(R.id.button1)

}
