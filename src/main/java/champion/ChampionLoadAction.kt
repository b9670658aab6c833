/*
 * Serves as a one-argument callback whose behaviour depends on kind: kind 0 sets up a Coil image
 * request builder, and any other kind reports whether an Int input differs from value.
 */
package champion

import com.dormetec.fenteria.R
import app.functions.OneArgFunction
import coil.request.ImageRequest

class ChampionLoadAction(private val value: Int, private val kind: Int) : OneArgFunction {
    override fun apply2(input: Any?): Any {
        return when (kind) {
            // Configures the champion image request with a fixed pixel size.
            0 -> {
                val builder = input as ImageRequest.Builder
                builder.placeholder(R.drawable.portrait_border)
                builder.crossfade(false)
                // The same value is used for width and height, so the image is requested as a
                // square.
                builder.size(value, value)
                Unit
            }
            else -> (input as Int) != value
        }
    }
}
