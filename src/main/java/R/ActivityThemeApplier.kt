package R

import android.content.res.Resources
import android.util.TypedValue
import com.dormetec.fenteria.mainactivity.MainActivity
import core.BillingListener
import core.ChampionHeaderItem

/** Applies the activity's theme attributes and releases the activity's latch on a successful billing result. */
open class ActivityThemeApplier(
    val activity: MainActivity
) : BillingListener {

    open fun applyTheme() {

        val tv = TypedValue()
        val theme = activity.theme

        theme.resolveAttribute(2130970057, tv, true)

        // the resolved drawable is loaded but not kept
        if (theme.resolveAttribute(2130970055, tv, true)) {
            theme.getDrawable(tv.resourceId)
        }

        theme.resolveAttribute(2130969748, tv, true)
        // The same TypedValue is reused, and each resolveAttribute call overwrites it.
        applyThemeOverlay(theme, tv)
    }

    open fun applyThemeOverlay(theme: Resources.Theme, tv: TypedValue) {
        // switch to the theme referenced by the attribute, if there is one
        if (theme.resolveAttribute(2130969615, tv, true)) {
            val resourceId = tv.resourceId
            // A zero resource id means the attribute names no theme, so setTheme is skipped.
            if (resourceId != 0) {
                activity.setTheme(resourceId)
            }
        }
    }

    override fun onBillingResult(billingResult: ChampionHeaderItem) {
        // Only response code 0 counts the latch down. Any other code leaves its count unchanged.
        if (billingResult.responseCode == 0) {
            activity.countDownLatch.countDown()
        }
    }
}
