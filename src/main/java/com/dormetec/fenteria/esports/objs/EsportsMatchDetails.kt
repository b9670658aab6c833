/*
 * Holds the parts of a match response: teams, players, game id mappings and video entries. Each
 * list is nullable and null by default, and the class has no logic of its own.
 */
package com.dormetec.fenteria.esports.objs

class EsportsMatchDetails(val teams: List<EsportsTeam>? = null,
                          val players: List<EsportsPlayer>? = null,
                          val gameIdMappings: List<EsportsGameIdMapping>? = null,
                          val videos: List<EsportsVideoData>? = null) {

    /**
     * Has no constructor parameters, so both fields start as null and this class offers no way to
     * set them.
     */
    class EsportsGameIdMapping {
        val id: String? = null
        val gameHash: String? = null
    }

    class EsportsVideoData(val id: Int = 0,
                           val slug: String? = null,
                           val label: String? = null,
                           val locale: String? = null,
                           val reference: String? = null,
                           val source: String? = null,
                           val createdAt: String? = null,
                           val updatedAt: String? = null,
                           val game: String? = null)
}
