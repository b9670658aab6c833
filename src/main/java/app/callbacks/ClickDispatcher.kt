package app.callbacks

import android.view.View
import com.dormetec.fenteria.view.TftTraitsTable
import viewdata.ChampionCell

/**
 * Routes every click through one listener keyed by action. Each branch casts target and source to
 * the types it expects, so a mismatched pairing throws ClassCastException only when the view is
 * clicked. Any action outside 0 to 28 falls to the else branch.
 */
class ClickDispatcher(
    val target: Any,
    val action: Int,
    val source: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            28 -> {
                (target as TftTraitsTable).run {
                    // The listener runs before the popup is dismissed, and both are skipped
                    // silently when null.
                    onChampionClickListener?.invoke((source as ChampionCell).champion)
                    popup?.dismiss()
                }
            }
        }
    }
}
