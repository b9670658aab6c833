package app.composition

import android.os.Parcelable
import champions.ChampionInfo
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.lol_composition.DrameDexFragment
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
 * The other kinds of ActionHandler, split out so that the meta tier list's kinds (1 refresh, 2
 * the champion dialog) and 3 (the window insets) can compile: 0 fills the composition rows, 4
 * cancels, any other kind selects the one-trick page's champion.
 */
class ActionHandlerOtherCases(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // arg is a list of Role-to-ChampionInfo maps, and each list index is the
                // composition row index.
                arg as List<*>
                for (data in arg.withIndex()) {
                    val pairs = data.value as Map<*, *>
                    val layoutController = (target as DrameDexFragment).getOrCreateRow(data.index)
                    for (entry in pairs.entries) {
                        val adapter = layoutController.adapter
                        val entryKey = entry.key as Role
                        val entryValue = entry.value as ChampionInfo
                        // Roles map to fixed adapter slots; for example, MID goes to slot 2.
                        // adapter.items needs at least five entries.
                        val role = when (entryKey) {
                            Role.NONE -> -1
                            Role.TOP -> 0
                            Role.JUNGLE -> 1
                            Role.MID -> 2
                            Role.BOT -> 3
                            Role.SUPPORT -> 4
                        }
                        // Role.NONE has no slot, so that entry is skipped.
                        if (role < 0) continue
                        adapter.items[role] = entryValue
                        // Only the changed slot is rebound.
                        adapter.notifyItemChanged(role)
                    }
                }
            }
            4 -> {
                (target as Cancellable).cancel(null)
            }
            else -> {
                (target as DravoNiaFragment).viewModel.select(target.championInfo, false, true)
            }
        }
    }
}
