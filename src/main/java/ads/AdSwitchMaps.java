/*
 * Maps each constant's ordinal to a small case number so that switch statements over BannerStyle
 * or AdUnit can branch on a plain int.
 */
package ads;

import com.dormetec.fenteria.aaa.BannerStyle;
import com.dormetec.fenteria.util.AdsUtils;

/**
 * Switch lookup tables for {@link BannerStyle} and {@link AdsUtils.AdUnit}.
 */
public abstract class AdSwitchMaps {
    public static final int[] $SwitchMap$com$dormetec$fenteria$aaa$BannerStyle;
    public static final int[] $SwitchMap$com$dormetec$fenteria$util$AdsUtils$AdUnit;

    static {
        // Slots default to 0, so any constant not set below falls through to the default branch.
        int[] bannerStyles = new int[BannerStyle.values().length];
        // If a listed constant is absent at run time, NoSuchFieldError is swallowed and its slot
        // stays 0, so class initialization does not fail.
        try {
            bannerStyles[BannerStyle.SMART_BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            bannerStyles[BannerStyle.BANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            bannerStyles[BannerStyle.ADAPTIVE_BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dormetec$fenteria$aaa$BannerStyle = bannerStyles;

        // Numbering restarts at 1 for this enum: MAIN_BANNER 1, CHAMPION_BANNER 2, TEST_BANNER 3.
        int[] adUnits = new int[AdsUtils.AdUnit.values().length];
        try {
            adUnits[AdsUtils.AdUnit.MAIN_BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            adUnits[AdsUtils.AdUnit.CHAMPION_BANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            adUnits[AdsUtils.AdUnit.TEST_BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dormetec$fenteria$util$AdsUtils$AdUnit = adUnits;
    }
}
