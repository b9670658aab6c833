/*
 * A gesture listener that finds the SkillSpan under a single tap on a TextView and reports the
 * span's skill variable to the host. The tap point is mapped to a text offset, the span there is
 * selected, and its variable is looked up in the registry. That variable is then passed to
 * host.skillLibrary together with the skill resolved from skillSource.
 */
package app.encyclopedia.ui

import android.text.Selection
import android.text.Spannable
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import app.build.AdditionalInfo
import app.itemdesc.SkillSpan
import com.dormetec.fenteria.library.skill.SkillRegistry
import com.dormetec.fenteria.library.skill.SkillSource
import com.dormetec.fenteria.library.skill.SkillWrapper
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.dormetec.fenteria.library.skill.SingleSkill

class SkillTapListener(private val view: TextView,
                       private val skillRegistry: SkillRegistry,
                       private val host: ChampionInfoHost,
                       private val skillSource: SkillSource): GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val buffer = view.text

        if (buffer is Spannable) {
            // Translate the tap position into a character offset of the text
            val x = e.x.toInt()
            val y = e.y.toInt()
            val totalPaddingLeft = view.totalPaddingLeft
            val totalPaddingTop = view.totalPaddingTop

            // Paddings and scroll are applied to get content coordinates. For example, x 120 with
            // paddingLeft 16 and scrollX 0 gives x3 104.
            val x2 = x - totalPaddingLeft
            val y2 = y - totalPaddingTop

            val scrollX = view.scrollX
            val scrollY = view.scrollY

            val x3 = x2 + scrollX
            val y3 = y2 + scrollY

            val layout = view.layout
            val line = layout.getLineForVertical(y3)
            val offset = layout.getOffsetForHorizontal(line, x3.toFloat())

            // The zero-length range returns the spans that cover the tapped offset.
            val link = buffer.getSpans(offset, offset, SkillSpan::class.java)

            if (link.isEmpty()) {
                // With no span there, the default handling runs.
                return super.onSingleTapUp(e)
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]))
                // The selection is already set, so a missing or null variable returns false with
                // the span still selected. A value of another type throws here.
                val variable = skillRegistry.variables[link[0].idVar] as AdditionalInfo? ?: return false

                // A SingleSkill source is used directly, and a SkillWrapper is unwrapped to its
                // skill.
                host.skillLibrary.addDescriptionVariable(variable.descriptionVariable, when(skillSource) {
                    is SingleSkill -> skillSource
                    is SkillWrapper -> skillSource.skill
                }, variable.variableName)
                return true
            }
        }

        // Text that is not Spannable never consumes the tap.
        return false
    }
}
