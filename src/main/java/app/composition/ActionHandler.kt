/*
 * Runs one of several screen actions as a one-argument callback, chosen by the integer kind given
 * at construction. The target is cast to the class that kind expects, so a mismatched target or
 * argument fails with ClassCastException when invoked. Kind 0 copies composition rows into row
 * adapters, 1 asks the meta view model to fetch again, 2 opens a champion encyclopedia dialog, and
 * 3 stores and applies window insets. Any other kind does nothing here.
 */
package app.composition

import android.os.Parcelable
import app.champions.ChampionInfo2
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.lol_meta.LolMetaTabbedFragment
import com.dormetec.fenteria.lol_meta.LolMetaTierFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import fragments.FragmentShower
import app.util.UiHelpers
import app.ui3.ActivityInsets
import java.io.Serializable

class ActionHandler(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The argument is a list of role-to-champion maps, one per row, and each list
                // index picks the row controller for that row.
                arg as List<*>
                for (data in arg.withIndex()) {
                    val pairs = data.value as Map<*, *>
                    val layoutController = (target as DrameDexFragment).getOrCreateRow(data.index)
                    for (entry in pairs.entries) {
                        val adapter = layoutController.adapter
                        val entryKey = entry.key as Role
                        val entryValue = entry.value as ChampionInfo2?
                        val role = when (entryKey) {
                            Role.NONE -> -1
                            Role.TOP -> 0
                            Role.JUNGLE -> 1
                            Role.MID -> 2
                            Role.BOT -> 3
                            Role.SUPPORT -> 4
                        }
                        if (role < 0) continue
                        adapter.items[role] = entryValue
                        adapter.notifyItemChanged(role)
                    }
                }
            }
            1 -> {
                val fragment = target as LolMetaTabbedFragment
                fragment.viewModel.fetchData(fragment.requireContext(), true)
            }
            2 -> {
                val type = EncyclopediaFragment.PageType.Champion
                val ed = UiHelpers.newEncyclopediaDialog(type, "type")
                ed.arguments = UiHelpers.bundleWithInt(arg as Int, "id").apply {
                    // Which of the two puts is used depends on whether PageType implements
                    // Parcelable or Serializable, checked at runtime.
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
            // Kind 4 (a Cancellable) and the one-trick page (any other kind) stand in
            // ActionHandlerOtherCases.kt until their screens are built.
        }
    }
}
