/*
 * Holds one champion row's views, the champion image and its name label, which are looked up once
 * when the holder is created.
 */
package champion

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView

class ChampionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val image: ChampionImageView = view.findViewById(R.id.image)
    val name: TextView = view.findViewById(R.id.text)
}
