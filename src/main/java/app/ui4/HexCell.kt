package app.ui4

import android.graphics.Point
import com.dormetec.fenteria.library.tft.TftChampionInfo

/** One hex of a TftHexFieldView: its centre and radius in board coordinates, and the champion on it. */
class HexCell {
    val center = Point()
    var radius = 0
    var champion: TftChampionInfo? = null

    /** Whether the point lies within the hex's inner circle. */
    fun contains(x: Float, y: Float): Boolean {
        val dx = x - center.x
        val dy = y - center.y
        return dx * dx + dy * dy <= radius.toFloat() * radius
    }
}
