package com.dormetec.fenteria.scrape

import f7.F_2
import f7.k_2
import h7.e_2
import org.json.JSONObject
import app.ui3.DensityUtils

class ProbuildsAdapter : WebsiteAdapter<List<ProbuildMatchDetails>>() {
    private val adapter: k_2<List<ProbuildMatchDetails>> = DensityUtils.getMoshi()
        .b(F_2.f(List::class.java, ProbuildMatchDetails::class.java), e_2.a, null)

    /**
     * Starts empty, so data is an empty list before any parse.
     */
    private var matches: List<ProbuildMatchDetails> = emptyList()

    override fun getUrl(): String? {
        return adapter.e(matches)
    }

    override val data: List<ProbuildMatchDetails>
        get() = matches

    @Throws(UnsupportedServerVersionException::class)
    override fun parseVersioned(content: String) {
        val json = DensityUtils.extractJson(content)
        parseJson(json)
    }

    override fun parseContent(content: String) {
        // A null result becomes an empty list, so data never holds null.
        matches = adapter.b(content) ?: emptyList()
    }

    // Only format version 2 is understood; the match list sits under "data".
    @Throws(UnsupportedServerVersionException::class)
    fun parseJson(json: String) {
        val obj = JSONObject(json)
        // optInt returns 0 when "version" is missing or not numeric, so such input is rejected.
        val version = obj.optInt("version")
        if (version != 2) {
            throw UnsupportedServerVersionException()
        }

        val matchesJson = obj.optJSONArray("data")?.toString()
        // Without a "data" array, the previous matches are kept.
        if (matchesJson != null) {
            matches = adapter.b(matchesJson) ?: emptyList()
        }
    }
}
