/*
 * Looks up the native ad views once, when the holder is built from an inflated container, so later
 * code fills them without repeated lookups.
 */
package ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dormetec.fenteria.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/** The views of R.layout.ad_unified_container that a native ad fills. */
class NativeAdViewHolder(val adContainer: View) {
    /**
     * These three are declared non-null, so a container without these ids fails here, when the
     * holder is built.
     */
    val acvTmp: NativeAdView = adContainer.findViewById(R.id.acv_tmp)
    val acvTempMedia: MediaView = adContainer.findViewById(R.id.acv_temp_media)
    val acvTempHeadline: TextView = adContainer.findViewById(R.id.acv_temp_headline)
    /**
     * The body, call-to-action button and icon may be absent from the layout, and are then null.
     */
    val acvTempBody: TextView? = adContainer.findViewById(R.id.acv_temp_body)
    val acvTempCta: Button? = adContainer.findViewById(R.id.acv_temp_cta)
    val acvTempIcon: ImageView? = adContainer.findViewById(R.id.acv_temp_icon)
    val acvTempPrice: TextView? = null
    val acvTempStore: TextView? = null
    val acvTempAdvertiser: TextView? = null
}
