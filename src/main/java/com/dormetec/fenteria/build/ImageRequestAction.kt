package com.dormetec.fenteria.build

import android.widget.ImageView
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import com.dormetec.fenteria.R

/** Image loading options and item view styling used by the build screens. */
class ImageRequestAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Kinds 1 and 4 expect the ImageView; all others expect an ImageRequestBuilder, and
        // unknown kinds behave like kind 0.
        when (kind) {
            0 -> (arg as ImageRequestBuilder).placeholder(R.drawable.spell_blank_icon)
            1 -> (arg as ImageView).setBackgroundResource(R.drawable.item_background)
            2 -> {
                val builder = arg as ImageRequestBuilder
                builder.placeholder(R.drawable.champion_placeholder)
                builder.crossfade(false)
            }
            3 -> (arg as ImageRequestBuilder).crossfade(false)
            4 -> (arg as ImageView).setBackgroundResource(R.drawable.item_background)
            5 -> (arg as ImageRequestBuilder).placeholder(R.drawable.champion_placeholder)
            else -> (arg as ImageRequestBuilder).placeholder(R.drawable.spell_blank_icon)
        }
    }
}
