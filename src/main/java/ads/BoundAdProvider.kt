/*
 * Pairs an AdBanner provider with the ad unit it serves.
 */
package ads

import com.dormetec.fenteria.util.AdsUtils

data class BoundAdProvider(
    val provider: AdBanner,
    val adUnit: AdsUtils.AdUnit
)
