package app.composition

import android.os.Parcelable
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.lol_meta.LolMetaTabbedFragment
import com.dormetec.fenteria.lol_meta.LolMetaTierFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import fragments.FragmentShower
import app.util.UiHelpers
import tasks.Cancellable
import app.ui3.ActivityInsets
import java.io.Serializable

/**
 * The other kinds of ActionHandler, split out so that the composition's rows (0), the meta tier
 * list's kinds (1 refresh, 2 the champion dialog) and 3 (the window insets) can compile: 4
 * cancels, any other kind selects the one-trick page's champion.
 */
class ActionHandlerOtherCases(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            4 -> {
                (target as Cancellable).cancel(null)
            }
            else -> {
                (target as DravoNiaFragment).viewModel.select(target.championInfo, false, true)
            }
        }
    }
}
