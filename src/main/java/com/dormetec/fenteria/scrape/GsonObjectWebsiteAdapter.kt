package com.dormetec.fenteria.scrape

import android.util.Log
import app.ui3.DensityUtils
import com.google.gson.JsonParseException
import reporting.ErrorReporter
import java.lang.reflect.Type

/**
 * Uses Gson to convert json to an object of the type given by [type]: the Gson form of
 * [MoshiObjectWebsiteAdapter]. An encrypted source is decoded with DensityUtils.decrypt first.
 */
abstract class GsonObjectWebsiteAdapter<T : Any>(private val defaultValue: T, val isSourceEncrypted: Boolean) : WebsiteAdapter() {

    private var obj: T = defaultValue

    /** Must describe T. */
    abstract val type: Type

    /** The server body: decoded when the source is encrypted, then parsed. */
    open fun onSource(s: String) {
        if (isSourceEncrypted) {
            onContent(DensityUtils.decrypt(s))
        } else {
            onContent(s)
        }
    }

    /** Plain json, from the server or the cache. A null result reverts to the default value. */
    open fun onContent(s: String) {
        var t: T? = null
        try {
            t = DensityUtils.getGson().fromJson<T>(s, type)
        } catch (e: JsonParseException) {
            Log.e(TAG, "Error converting json to object. Type: $type", e)
            ErrorReporter.getInstance().log(s)
            ErrorReporter.getInstance().report(e)
        }
        if (t == null) {
            obj = defaultValue
            setError(UNKNOWN_ERROR)
        } else {
            obj = t
        }
    }

    override fun parseVersioned(result: String) = onSource(result)

    override fun parseContent(result: String) = onContent(result)

    override fun getData(): T = obj

    /** The data, typed (the API stats pages read it so). */
    override fun result(): T = obj

    /** The data as the JSON the parse forms below read back (a page keeps it across a restart). */
    fun getRawData(): String = url

    fun parseData(json: String) = onContent(json)

    fun parseJson(json: String) = onContent(json)

    fun setRawData(json: String) = onContent(json)

    override fun getUrl(): String = DensityUtils.getGson().toJson(obj, type)

    companion object {
        val TAG: String = GsonObjectWebsiteAdapter::class.java.simpleName
    }
}
