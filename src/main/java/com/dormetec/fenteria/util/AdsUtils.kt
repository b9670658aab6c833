/*
 * Names the ad placements as an enum nested in a holder object.
 */
package com.dormetec.fenteria.util

object AdsUtils {
    enum class AdUnit {
        MAIN_BANNER, CHAMPION_BANNER, TEST_BANNER, NATIVE_AD_BANNER
    }
}
