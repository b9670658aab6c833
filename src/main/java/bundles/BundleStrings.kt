package bundles

import android.os.Bundle

/** A bundle's keys and values as text, for an error report; null for no bundle. */
fun bundleToString(bundle: Bundle?): String? =
    bundle?.keySet()?.joinToString(", ", "{", "}") { "$it=${bundle.get(it)}" }
