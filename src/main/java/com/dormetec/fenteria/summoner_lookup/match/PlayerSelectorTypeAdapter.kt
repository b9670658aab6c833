/*
 * Lets Gson read and write the PlayerSelector hierarchy: reading picks the concrete selector from
 * which field name the JSON object carries, and writing hands the value straight back to Gson.
 */
package com.dormetec.fenteria.summoner_lookup.match

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class PlayerSelectorTypeAdapter : JsonDeserializer<PlayerSelector>, JsonSerializer<PlayerSelector> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): PlayerSelector {
        // A JSON element that is not an object makes asJsonObject throw before any key is checked.
        val jo = json.asJsonObject

        // The concrete selector type is chosen by the key present in the object
        return when {
            // Keys are tested in this order, so an object carrying several matches the first:
            // {"summonerName":"x","championId":7} becomes a SummonerNameSelector.
            jo.has("accountId") ->
                context.deserialize(json, PlayerSelector.AccountIdSelector::class.java)
            jo.has("summonerName") ->
                context.deserialize(json, PlayerSelector.SummonerNameSelector::class.java)
            jo.has("championId") ->
                context.deserialize(json, PlayerSelector.ChampionSelector::class.java)
            jo.has("participantId") ->
                context.deserialize(json, PlayerSelector.ParticipantSelector::class.java)
            else ->
                throw RuntimeException("Unknown jsonObject: $jo")
        }
    }

    override fun serialize(src: PlayerSelector?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // Gson serializes by the runtime class of src, so only the concrete selector's own field
        // is written, with no type tag; deserialize recovers the type from that field name alone.
        return context.serialize(src)
    }
}
