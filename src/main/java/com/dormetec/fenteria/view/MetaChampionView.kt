package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dormetec.fenteria.R

/** A champion card of the meta tier list (view_champion_card.xml): its image above its name. */
class MetaChampionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    lateinit var championView: ImageView
    lateinit var nameView: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        championView = findViewById(R.id.champion_image)
        nameView = findViewById(R.id.champion_name)
    }
}
