/*
 * Turns one champion entry from a JSON response into a trimmed JSON object and a ChampionInfo
 * built from it. parseResponse extracts data.<championKey>, reshapes and strips it, keeps the
 * result for serialize and passes it to updateChampionInfo. deserialize rebuilds ChampionInfo from
 * previously serialized text. get returns the latest ChampionInfo, which stays a placeholder until
 * a parse succeeds.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import android.content.Context

import com.dormetec.fenteria.library.LibraryUtils
import com.dormetec.fenteria.scrape.WebsiteAdapter

import app.core.shared.model.ChampionInfo

class ChampionDtoWebsiteAdapter( private val context: Context, val isOld : Boolean,
                                 private val championKey : String) : WebsiteAdapter<ChampionInfo>() {
    private var jsonObject : org.json.JSONObject? = null
    // default value is just filler
    private var championInfo: ChampionInfo? = ChampionInfo(0, "", "", "", "", "", "")


    /**
     * On any parse failure the exception is logged and the previous championInfo is kept.
     */
    fun updateChampionInfo(obj: org.json.JSONObject) {
        try {
            championInfo = LibraryUtils.parseChampionInfo(context, obj)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "", e)
        }

    }

    override fun parseResponse(s: String) {
        try {
            val topObject = org.json.JSONObject(s)
            val champData = topObject.getJSONObject("data")
            val obj = champData.getJSONObject(championKey)
            // Swaps the fields: the number read from key becomes id, and key becomes the string
            // championKey. Example: with championKey Foo and key 42, the object ends with key Foo
            // and id 42.
            val champId = obj.getInt("key")
            obj.put("key", championKey)
            obj.put("id", champId)
            // clean up
            obj.remove("blurb")
            obj.remove("enemytips")
            obj.remove("allytips")
            obj.remove("recommended")
            // image is an object in the json, but we want just the image full name
            val champImageObj = obj.getJSONObject("image")
            obj.remove("image")
            obj.put("image", champImageObj.getString("full"))
            // change image property of passive as well
            val passiveObj = obj.getJSONObject("passive")
            val passiveImageObj = passiveObj.getJSONObject("image")
            passiveObj.remove("image")
            passiveObj.put("image", passiveImageObj.getString("full"))
            // clean up passive object and remove unnecessary data
            passiveObj.remove("sanitizedDescription")
            // now work on spells
            val spellsArray = obj.getJSONArray("spells")
            val spellCount = spellsArray.length()
            for (i in 0..spellCount - 1) {
                // spell entry
                val spell = spellsArray.getJSONObject(i)
                // straighten out the img into a string (previously it was obj)
                val imgObj = spell.getJSONObject("image")
                spell.remove("image")
                spell.put("image", imgObj.getString("full"))
                spell.remove("sanitizedTooltip")
                spell.remove("sanitizedDescription")
                spell.remove("leveltip")
            }
            // Assigned only here, so serialize depends on an earlier successful parseResponse;
            // deserialize does not set it.
            jsonObject = obj
            updateChampionInfo(obj)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "", e)
            setError(8388608)
        }

    }

    override fun deserialize(s: String) {
        try {
            // A malformed string is logged and championInfo is kept.
            updateChampionInfo(org.json.JSONObject(s))
        } catch (e: org.json.JSONException) {
            android.util.Log.e(TAG, "", e)
        }

    }

    override fun serialize(): String {
        // Throws if jsonObject is still null.
        return jsonObject!!.toString()
    }

    override fun get(): ChampionInfo {
        if (championInfo == null) {
            throw IllegalStateException("Check the error field before calling get().")
        }
        return championInfo!!
    }

    companion object {
        private val TAG = "com.dormetec.fenteria.summoner_lookup.website_adapter.ChampionDtoWebsiteAdapter"
    }
}
