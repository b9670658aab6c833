package com.dormetec.fenteria.build

import android.widget.ImageView
import coil.request.ImageRequest
import com.dormetec.fenteria.R

/** Image loading options and item view styling used by the build screens. */
class ImageRequestAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Kinds 1 and 4 expect the ImageView; all others expect an ImageRequest.Builder, and
        // unknown kinds behave like kind 0.
        when (kind) {
            0 -> (arg as ImageRequest.Builder).placeholder(R.drawable.spell_blank_icon)
            1 -> (arg as ImageView).setBackgroundResource(R.drawable.item_background)
            2 -> {
                val builder = arg as ImageRequest.Builder
                builder.placeholder(R.drawable.champion_placeholder)
                builder.crossfade(false)
            }
            3 -> (arg as ImageRequest.Builder).crossfade(false)
            4 -> (arg as ImageView).setBackgroundResource(R.drawable.item_background)
            5 -> (arg as ImageRequest.Builder).placeholder(R.drawable.champion_placeholder)
            else -> (arg as ImageRequest.Builder).placeholder(R.drawable.spell_blank_icon)
        }
    }
}
