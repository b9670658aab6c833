package app.composition

import android.os.Parcelable
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.lol_meta.LolMetaTabbedFragment
import com.dormetec.fenteria.lol_meta.LolMetaTierFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import fragments.FragmentShower
import app.util.UiHelpers
import app.ui3.ActivityInsets
import java.io.Serializable

/**
 * kind selects the action, and each branch casts target and arg to its own type. A mismatched
 * target throws ClassCastException.
 */
class ActionHandler(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            1 -> {
                val fragment = target as LolMetaTabbedFragment
                fragment.viewModel.fetchData(fragment.requireContext(), true)
            }
            2 -> {
                val type = EncyclopediaFragment.PageType.Champion
                val ed = UiHelpers.newEncyclopediaDialog(type, "type")
                ed.arguments = UiHelpers.bundleWithInt(arg as Int, "id").apply {
                    // The PageType is stored as Parcelable or Serializable, whichever it
                    // implements. If it implements neither, "type" is not put.
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putParcelable("type", type as Any as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putSerializable("type", type)
                    }
                    putString("hint", null)
                    putBoolean("isDialog", true)
                }
                FragmentShower.show(ed, (target as LolMetaTierFragment).parentFragmentManager, "")
            }
            3 -> {
                (target as MainActivity).systemInsets = arg as ActivityInsets
                target.applyWindowInsets()
            }
            // Kind 0 (the composition rows), 4 (a Cancellable) and the one-trick page (any other
            // kind) stand in ActionHandlerOtherCases.kt until their screens are built.
        }
    }
}
