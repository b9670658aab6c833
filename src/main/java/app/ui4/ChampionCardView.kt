/*
 * Inflates champion_item3 into this frame and keeps its image and label views for callers to fill.
 * Both fields are set once in init, so the layout must contain both ids.
 */
package app.ui4

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView

class ChampionCardView(context: Context) : FrameLayout(context) {
    val championView: ChampionImageView
    val nameView: TextView

    init {
            View.inflate(getContext(), R.layout.champion_item3, this)
            championView = findViewById(R.id.champion_item_image)
            nameView = findViewById(R.id.label)
        }
}
