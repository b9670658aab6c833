/*
 * Implements OneArgFunction as one class whose constructor value picks the action apply2 runs on
 * its single argument. Most kinds take a Coil ImageRequest.Builder and set a placeholder or error
 * drawable or turn crossfade off, returning Unit. Other kinds turn a value into a string, build a
 * view holder, or test a map entry. The argument must be of the type its kind casts to, or apply2
 * throws ClassCastException.
 */
package app.callbacks

import android.view.View
import app.champion.ui.BuildViewHolder
import app.functions.OneArgFunction
import coil.request.ImageRequest
import app.ui.binding.ImageItemBinding
import com.android.billingclient.api.Purchase
import com.dormetec.fenteria.esports.objs.GameExtra
import com.dormetec.fenteria.esports.objs.StatsByChampion
import com.google.android.material.chip.Chip
import com.dormetec.fenteria.R

// Groups small callbacks; [kind] selects which one runs.
class ActionFunction(val kind: Int) : OneArgFunction {
    override fun apply2(x: Any?): Any? = when (kind) {
        // A null GameExtra, or a null vod, highlights or url, yields the literal "?".
        28 -> ((x as GameExtra?)?.vod?.highlights?.url ?: "?")
        27 -> { (x as ImageRequest.Builder).placeholder(R.drawable.ic_item_empty_slot); Unit }
        26 -> { (x as ImageRequest.Builder).placeholder(R.drawable.ic_item_empty_slot); Unit }
        25 -> { (x as ImageRequest.Builder).placeholder(R.drawable.champion_placeholder); Unit }
        24 -> { (x as ImageRequest.Builder).placeholder(R.drawable.champion_placeholder); Unit }
        23 -> { (x as ImageRequest.Builder).placeholder(R.drawable.champion_placeholder); Unit }
        // BuildViewHolder(x as View) once app/champion/ui/BuildViewHolder.kt is built
        22 -> BuildViewHolder(x as View)
        21 -> { (x as ImageRequest.Builder).placeholder(2131231098); Unit }
        20 -> { (x as ImageRequest.Builder).error(2131231098); Unit }
        19 -> { (x as ImageRequest.Builder).error(2131231098); Unit }
        18 -> { (x as ImageRequest.Builder).placeholder(R.drawable.champion_placeholder); Unit }
        17 -> { (x as ImageRequest.Builder).placeholder(2131231098); Unit }
        16 -> { x as View; Unit }
        15 -> { x as ImageRequest.Builder; Unit }
        14 -> { x as ImageRequest.Builder; Unit }
        13 -> { (x as ImageRequest.Builder).placeholder(2131231098); Unit }
        // Stores the image's current tint list as a tag on the same view, under that tag key.
        12 -> { (x as ImageItemBinding).image.let { it.setTag(2131362623, it.getImageTintList()) }; Unit }
        // Throws ClassCastException unless the view is a Chip; returns its label text.
        11 -> ((x as View) as Chip).getText().toString()
        10 -> { (x as ImageRequest.Builder).crossfade(false); Unit }
        9 -> { (x as ImageRequest.Builder).placeholder(2131231098); Unit }
        8 -> { (x as ImageRequest.Builder).crossfade(false); Unit }
        // Joins the purchase's product ids with the default ", " separator, so two products give
        // "a, b".
        7 -> (x as Purchase).products.joinToString()
        6 -> { (x as ImageRequest.Builder).crossfade(false); Unit }
        // Keeps every entry except the one whose key equals the string "0".
        5 -> (x as Map.Entry<*, *>).key != "0"
        // A null count is treated as 0, so null or 4 fails and 5 passes.
        4 -> (((x as Map.Entry<*, *>).value as StatsByChampion).count ?: 0L) >= 5L
        3 -> (x as Map.Entry<*, *>).key != "0"
        2 -> (((x as Map.Entry<*, *>).value as StatsByChampion).count ?: 0L) >= 5L
        1 -> { (x as ImageRequest.Builder).crossfade(false); Unit }
        0 -> { (x as ImageRequest.Builder).placeholder(R.drawable.champion_placeholder); Unit }
        else -> { x as Boolean; Unit }
    }
}
