/*
 * Wraps the views of one layout inflated under a ConstraintLayout. The constructor looks up each
 * child by id through findView and stores it in a field typed Any?, so callers must cast each
 * field back to its view type. Row images are grouped into two arrays.
 */
package app.shape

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
 * The types differ between the two. The shape part (Material's shape model under this name) stands
 * in LayoutHolderShapeCases.kt, split out; the champion home tab's build layout uses this part.
 */
class LayoutHolder {

    /**
     * Must hold a ConstraintLayout before findView is called. The constructor sets it first for
     * this reason.
     */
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

    constructor(root: ConstraintLayout) {
        this.root = root
        // Six ImageViews, in order from row1 to row6.
        this.rowImages = arrayOf(
            this.findView(R.id.row1_img) as ImageView,
            this.findView(R.id.row2_img) as ImageView,
            this.findView(R.id.row3_img) as ImageView,
            this.findView(R.id.row4_img) as ImageView,
            this.findView(R.id.row5_img) as ImageView,
            this.findView(R.id.row6_img) as ImageView
        )

        // Only rows 7 and 10, in that order.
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
     * A missing id makes this call throw instead of returning null, because the return type does
     * not allow null.
     */
    fun findView(viewId: Int): View {
        return (this.root as ConstraintLayout).findViewById(viewId)
    }

}
