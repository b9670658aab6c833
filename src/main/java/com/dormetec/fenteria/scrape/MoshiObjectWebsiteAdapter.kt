/*
 * Holds one object of type T parsed from JSON, falling back to defaultValue. parseVersioned
 * decrypts first when isSourceEncrypted is set, and both entry points then go through
 * parseContent. parseContent resolves an adapter for the subclass's objectType on each call.
 * getData returns the held object, and getUrl serializes it back to JSON.
 */
package com.dormetec.fenteria.scrape

import android.util.Log
import app.ui3.DensityUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import reporting.ErrorReporter
import java.lang.reflect.Type

/**
 * Uses moshi to convert json to an object of the type given by [objectType].
 */
abstract class MoshiObjectWebsiteAdapter<T : Any>(private val defaultValue: T, private val isSourceEncrypted: Boolean) : WebsiteAdapter() {

    private var obj: T = defaultValue

    override fun parseVersioned(content: String) {
        if (isSourceEncrypted) {
            parseContent(DensityUtils.decrypt(content))
        } else {
            parseContent(content)
        }
    }

    override fun getData(): T {
        return obj
    }

    override fun parseContent(content: String) {
        var t: T? = null
        try {
            val adapter: JsonAdapter<T> = DensityUtils.getMoshi().adapter(objectType)
            t = adapter.fromJson(content)
        } catch (e: JsonDataException) {
            Log.e(TAG, content)
            Log.e(TAG, "Error converting json to object. Type: $objectType", e)
            val exception = JsonDataException("Error converting json to object. Type: $objectType", e)
            ErrorReporter.getInstance().log(content)
            ErrorReporter.getInstance().report(exception)
        }

        // A failed or null result resets obj to defaultValue rather than keeping the previous
        // object, and flags UNKNOWN_ERROR.
        if (t == null) {
            obj = defaultValue

            setError(WebsiteAdapter.UNKNOWN_ERROR)
        } else {
            obj = t
        }
    }

    override fun getUrl(): String {
        try {
            val adapter: JsonAdapter<T> = DensityUtils.getMoshi().adapter(objectType)
            return adapter.toJson(obj)
        } catch (e: RuntimeException) {
            // Adds the concrete class name so the failure points at the subclass.
            throw RuntimeException("An error occurred in class " + javaClass.getName(), e)
        }

    }

    abstract val objectType: Type

    companion object {
        val TAG = MoshiObjectWebsiteAdapter::class.java.simpleName
    }
}
