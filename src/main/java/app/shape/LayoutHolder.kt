package app.shape

import android.support.v4.media.session.b_2
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView

/**
 * Each field holds either a view (from a layout) or a shape part (from the no-arg constructor).
 * The types differ between the two.
 */
class LayoutHolder {

    @JvmField
    var root: Any? = null

    @JvmField
    var rowImages: Any? = null

    @JvmField
    var extraImages: Any? = null

    @JvmField
    var container: Any? = null

    @JvmField
    var skillSequence: Any? = null

    @JvmField
    var perks: Any? = null

    @JvmField
    var title: Any? = null

    @JvmField
    var subtitle: Any? = null

    @JvmField
    var button: Any? = null

    @JvmField
    var panel: Any? = null

    @JvmField
    var scroller: Any? = null

    @JvmField
    var image: Any? = null

    constructor() {
        root = NullableSlot()
        rowImages = NullableSlot()
        extraImages = NullableSlot()
        container = NullableSlot()
        skillSequence = ScaleHolder(0.0f)
        perks = ScaleHolder(0.0f)
        title = ScaleHolder(0.0f)
        subtitle = ScaleHolder(0.0f)
        // Each edge gets its own CompatBridge, whose buildEdgePath draws a straight line.
        button = CompatBridge(0)
        panel = CompatBridge(0)
        scroller = CompatBridge(0)
        image = CompatBridge(0)
    }

    constructor(root: ConstraintLayout) {
        // root must be set before the lookups below, because findView reads it.
        this.root = root
        this.rowImages = arrayOf(
            this.findView(R.id.row1_img) as ImageView,
            this.findView(R.id.row2_img) as ImageView,
            this.findView(R.id.row3_img) as ImageView,
            this.findView(R.id.row4_img) as ImageView,
            this.findView(R.id.row5_img) as ImageView,
            this.findView(R.id.row6_img) as ImageView
        )

        this.extraImages = arrayOf(
            this.findView(R.id.row7_img) as ImageView,
            this.findView(R.id.row10_img) as ImageView
        )

        this.container = this.findView(R.id.container) as ViewGroup
        this.skillSequence = this.findView(R.id.skill_sequence) as SkillSequenceView
        this.perks = this.findView(R.id.perks_view) as PerksView
        this.title = this.findView(R.id.stat) as TextView
        this.subtitle = this.findView(R.id.stat_desc) as TextView
        this.button = this.findView(R.id.swap_comp) as Button
        this.panel = this.findView(R.id.graph_container) as ViewGroup
        this.scroller = this.findView(R.id.graph_scroller) as HorizontalScrollView
        this.image = this.findView(R.id.enhancements_chart) as ImageView
    }

    /**
     * kind is ignored and every field stays null, so snapshot() then yields null in every slot.
     */
    constructor(kind: Int)

    fun snapshot(): LayoutSnapshot {
        val snapshot = LayoutSnapshot(0)
        // Every field is cast to a corner, size or edge type, so this expects a holder set up by
        // the no-arg constructor, or one left all null.
        snapshot.firstCorner = this.root as b_2?
        snapshot.secondCorner = this.rowImages as b_2?
        snapshot.thirdCorner = this.extraImages as b_2?
        snapshot.fourthCorner = this.container as b_2?
        snapshot.firstCornerSize = this.skillSequence as ScaleValue?
        snapshot.secondCornerSize = this.perks as ScaleValue?
        snapshot.thirdCornerSize = this.title as ScaleValue?
        snapshot.fourthCornerSize = this.subtitle as ScaleValue?
        snapshot.firstEdge = this.button as CompatBridge?
        snapshot.secondEdge = this.panel as CompatBridge?
        snapshot.thirdEdge = this.scroller as CompatBridge?
        snapshot.fourthEdge = this.image as CompatBridge?
        return snapshot
    }

    /**
     * root must be a ConstraintLayout. On a holder from the other constructors, this cast fails.
     */
    fun findView(viewId: Int): View {
        return (this.root as ConstraintLayout).findViewById(viewId)
    }

    /**
     * Only the four size fields change. Corners and edges keep their current objects.
     */
    fun setCornerRadius(radius: Float) {
        this.skillSequence = ScaleHolder(radius)
        this.perks = ScaleHolder(radius)
        this.title = ScaleHolder(radius)
        this.subtitle = ScaleHolder(radius)
    }

    companion object {
        // Type checks only; neither corner kind leads to any further work.
        @JvmStatic
        fun checkCornerType(corner: b_2?) {
            if (corner is NullableSlot) {
                return
            }
            if (corner is CornerSlot) {
            }
        }
    }
}
