/*
 * Keeps a list of build digests as untyped JSON values. Server responses are unwrapped and parsed
 * as a versioned envelope, and only version 1 replaces the list. restore reads a bare list, the
 * same shape save writes, so saved data skips the envelope. getResult hands out the held list as
 * is.
 */
package com.dormetec.fenteria.scrape

import app.common.core.util.Util
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ProbuildsAdapterOld : WebsiteAdapter() {
    private var buildDigests: List<Any?> = ArrayList()

    private val gson: Gson = Util.getGson()

    class ServerData {
        val version: Int = 0
        val timestamp: Long = 0L
        val data: List<Any?>? = null
    }

    override fun restore(s: String) {
        val listOfTestObject = object : TypeToken<List<Any?>?>() {}.type
        val result: List<Any?>? = gson.fromJson(s, listOfTestObject)

        // When Gson yields null, the list resets to empty and a flag is set, so later reads never
        // see null.
        if (result == null) {
            addFlags(8388608)
            buildDigests = ArrayList()
        } else {
            buildDigests = result
        }
    }

    @Throws(UnsupportedServerVersionException::class)
    override fun loadFromCustomServer(s: String) {
        val json = Util.unwrapServerResponse(s)
        val listOfTestObject = object : TypeToken<ServerData?>() {}.type
        val result: ServerData = gson.fromJson(json, listOfTestObject)

        when (result.version) {
            1 -> applyResult(result)
            else -> throw UnsupportedServerVersionException()
        }
    }

    private fun applyResult(parsed: ServerData) {
        buildDigests = if (parsed.data == null) ArrayList() else parsed.data
    }

    override fun save(): String =
            gson.toJson(buildDigests)

    override fun getResult(): Any? =
            buildDigests

    companion object {
        private const val TAG = "ProbuildsAdapterOld"
    }
}
