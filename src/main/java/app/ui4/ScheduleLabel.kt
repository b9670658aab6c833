/*
 * A PaintedText that also keeps its bounds rectangle and the schedule item it labels, which may be
 * null.
 */
package app.ui4

import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem

class ScheduleLabel(
    paint: Paint,
    text: String,
    point: Point,
    val bounds: Rect,
    val scheduleItem: EsportsScheduleItem?
) : PaintedText(paint, text, point)
