package tzdata

import android.content.Context
import org.threeten.bp.zone.TzdbZoneRulesProvider
import org.threeten.bp.zone.ZoneRulesInitializer
import org.threeten.bp.zone.ZoneRulesProvider

/** Gives ThreeTen its time-zone rules: the TZDB data shipped in the threetenbp jar. */
class FlagsInitializer(val context: Context) : ZoneRulesInitializer() {
    override fun initializeProviders() {
        ZoneRulesProvider.registerProvider(TzdbZoneRulesProvider())
    }
}
