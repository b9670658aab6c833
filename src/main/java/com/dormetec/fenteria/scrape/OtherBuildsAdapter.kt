/*
 * Holds a list of other builds decoded from JSON. parseVersioned decrypts and requires version 1
 * before decoding the data array, while parseContent decodes a bare array. Both pass through
 * parseBuilds, which picks a Moshi type for each element from its s field. getUrl serializes the
 * current list back to JSON.
 */
package com.dormetec.fenteria.scrape

import android.util.Log
import app.ui3.DensityUtils
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

class OtherBuildsAdapter : WebsiteAdapter() {

    private val moshi = DensityUtils.getMoshi()

    private var otherBuilds: List<OtherBuild> = ArrayList()

    override fun parseVersioned(content: String) {
        parseVersionedJson(DensityUtils.decrypt(content))
    }

    override fun getData(): List<OtherBuild> {
        return otherBuilds
    }

    override fun parseContent(content: String) {
        val json = JSONArray(content)
        parseBuilds(json)
    }

    override fun getUrl(): String {
        val adapter: JsonAdapter<List<OtherBuild>> = moshi.adapter(Types.newParameterizedType(List::class.java, OtherBuild::class.java))
        return adapter.toJson(otherBuilds)
    }

    fun parseVersionedJson(content: String) {
        val json = JSONObject(content)
        // optInt gives 0 for a missing or non-numeric version, and that is rejected like any
        // version other than 1.
        val version = json.optInt("version")
        if (version != 1) {
            throw UnsupportedServerVersionException()
        }

        parseBuilds(json.optJSONArray("data"))
    }

    fun parseBuilds(jsonArray: JSONArray?) {
        // A missing array leaves the current list unchanged.
        if (jsonArray == null) {
            return
        }

        val builds = ArrayList<OtherBuild>()
        val size = jsonArray.length()

        for (i in 0 until size) {
            val jsonObj = jsonArray.optJSONObject(i)
            // opt returns the raw value, so only an integer 0 or 1 picks a type. Each element is
            // turned back into a string and parsed with that type's adapter.
            val source = jsonObj.opt("s")

            var builder: OtherBuild? = null

            when (source) {
                0 -> {
                    // op.gg
                    val jsonString = jsonObj.toString()
                    builder = moshi.adapter(OtherBuild.OpGgBuild::class.java).fromJson(jsonString)
                }
                1 -> {
                    // aram
                    val jsonString = jsonObj.toString()
                    builder = moshi.adapter(OtherBuild.AramBuild::class.java).fromJson(jsonString)
                }
                else -> {
                    // One unknown source abandons the whole array: the builds read so far are
                    // discarded and the previous list is kept.
                    Log.e(TAG, "Error. Unrecognized source with id: $source")
                    setError(WebsiteAdapter.UNKNOWN_ERROR)
                    return
                }
            }

            if (builder != null) {
                builds.add(builder)
            }
        }

        // The list is replaced only after every element has been read.
        otherBuilds = builds
    }

    companion object {
        private val TAG = OtherBuildsAdapter::class.java.simpleName
    }
}
