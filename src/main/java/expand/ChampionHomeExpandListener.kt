package expand

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import app.shape.LayoutHolder
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import kotlin.jvm.internal.Ref

/**
 * The home tab's expand button: switches the build layout between its collapsed constraints and
 * the expanded ones, animated; [expanded] carries the state between clicks.
 */
class ChampionHomeExpandListener(
    val fragment: ChampionHomeFragment,
    val holder: LayoutHolder,
    val expanded: Ref.BooleanRef,
    val collapsedSet: ConstraintSet,
    val expandedSet: ConstraintSet,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val root = holder.root as ConstraintLayout
        TransitionManager.beginDelayedTransition(root)
        (if (expanded.element) collapsedSet else expandedSet).applyTo(root)
        expanded.element = !expanded.element
    }
}
