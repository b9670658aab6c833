package parsers

import com.dormetec.fenteria.player.PlayerStatsDataDto
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

/**
 * Reads the player-stats answer (every queue's stats of a player, by year) into a
 * [PlayerStatsDataDto]; the infographics list and the infographic image load it.
 */
class PlayerStatsAdapter : MoshiObjectWebsiteAdapter<PlayerStatsDataDto>(PlayerStatsDataDto(emptyList()), false) {
    override val objectType: Type
        get() = PlayerStatsDataDto::class.java
}
