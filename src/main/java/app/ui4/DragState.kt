package app.ui4

import android.graphics.Point
import android.view.View
import com.dormetec.fenteria.library.tft.TftChampionInfo

/**
 * The champion being dragged on a TftHexFieldView: where it was grabbed, where the finger is, the
 * hex it came from ((-1, -1) for the tray), the hex under it and the tray icon it left.
 */
class DragState {
    var active = false
    var champion: TftChampionInfo? = null
    var grabOffsetX = 0
    var grabOffsetY = 0
    var touchX = 0
    var touchY = 0
    val originHex = Point(-1, -1)
    val hover = Point(-1, -1)
    var slottedView: View? = null

    /** Ends the drag; a tray icon hidden while dragged shows again. */
    fun reset() {
        active = false
        champion = null
        originHex.set(-1, -1)
        hover.set(-1, -1)
        slottedView?.visibility = View.VISIBLE
        slottedView = null
    }
}
