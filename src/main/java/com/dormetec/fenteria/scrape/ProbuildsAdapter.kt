/*
 * Holds the match list for this site and fills it either from a bare JSON array or from a
 * versioned envelope whose JSON is first extracted from the page content.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import org.json.JSONObject
import app.ui3.DensityUtils

class ProbuildsAdapter : WebsiteAdapter() {
    private val adapter: JsonAdapter<List<ProbuildMatchDetails>> = DensityUtils.getMoshi()
        .adapter(Types.newParameterizedType(List::class.java, ProbuildMatchDetails::class.java), Util.NO_ANNOTATIONS, null)

    private var matches: List<ProbuildMatchDetails> = emptyList()

    override fun getUrl(): String? {
        return adapter.toJson(matches)
    }

    override fun getData(): List<ProbuildMatchDetails> = matches

    @Throws(UnsupportedServerVersionException::class)
    override fun parseVersioned(content: String) {
        val json = DensityUtils.extractJson(content)
        parseJson(json)
    }

    /**
     * Expects content to be a bare JSON array; a JSON null yields an empty list.
     */
    override fun parseContent(content: String) {
        matches = adapter.fromJson(content) ?: emptyList()
    }

    // Only format version 2 is understood; the match list sits under "data".
    @Throws(UnsupportedServerVersionException::class)
    fun parseJson(json: String) {
        val obj = JSONObject(json)
        // optInt yields 0 when "version" is missing or not a number, so such input is rejected as
        // well.
        val version = obj.optInt("version")
        if (version != 2) {
            throw UnsupportedServerVersionException()
        }

        val matchesJson = obj.optJSONArray("data")?.toString()
        // Without a "data" array the previous match list is kept, not cleared.
        if (matchesJson != null) {
            matches = adapter.fromJson(matchesJson) ?: emptyList()
        }
    }
}
