package app.cache

import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriCacheKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        // android.resource URIs also key on the night-mode bits of the UI mode
        return if (data.scheme == "android.resource") {
            // Example: a uiMode of 33 masks to 32, so the key ends in "-32".
            data.toString() + '-' +
                    (options.context.resources.configuration.uiMode and 48)
        } else {
            data.toString()
        }
    }
}
