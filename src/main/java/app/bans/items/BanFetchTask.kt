package app.bans.items

import app.encyclopedia.ui.LinkHandlerProvider
import app.encyclopedia.ui.PassiveItem
import app.encyclopedia.ui.SkillItem
import app.encyclopedia.ui.StatsItem
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost

/**
 * Background task. Kind picks the target type and what force means: a forced reload, a refresh
 * mode, a state value, or whether to show the keyboard.
 */
class BanFetchTask(
    private val target: Any?,
    private val force: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 1 touches only skill, passive, link-handler and stats rows. Force rebinds each
            // row in full; otherwise the row gets a payload rebind.
            1 -> {
                val host = target as ChampionInfoHost
                host.buildItems()
                for (indexedValue in host.adapterHelper.items.withIndex()) {
                    val item = indexedValue.value
                    if (item !is SkillItem && item !is PassiveItem && item !is LinkHandlerProvider && item !is StatsItem) {
                        continue
                    }
                    if (this.force) {
                        host.notifyItemChanged(indexedValue.index)
                    } else {
                        host.notifyItemChanged(indexedValue.index, Unit)
                    }
                }
                // listener is cleared only after every row has been handled.
                host.listener = null
            }
        }
    }
}
