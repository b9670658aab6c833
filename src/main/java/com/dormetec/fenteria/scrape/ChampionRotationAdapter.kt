/*
 * Holds the list of free champion ids. It is filled either from an object whose champions array
 * holds entries with an id field, or from a bare JSON array of ints. The list sits in an
 * AtomicReference and is replaced with a single set.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import org.json.JSONObject
import app.ui3.DensityUtils
import java.util.concurrent.atomic.AtomicReference

class ChampionRotationAdapter : WebsiteAdapter() {
    companion object {
        private val TAG: String = "ChampionRotationAdapter"
    }

    private val moshi = DensityUtils.getMoshi()
    private val adapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Int::class.javaObjectType
        )
    )

    private val freeChampions = AtomicReference<List<Int>>()

    override fun getUrl(): String {
            return adapter.toJson(freeChampions.get())
        }
    override fun getData(): List<Int> {
            return freeChampions.get()
        }

    /**
     * For example, {"champions":[{"id":1},{"id":22}]} stores [1, 22]. If the champions array or an
     * id is missing, org.json throws.
     */
    override fun parseVersioned(value: String) {
        val ids: MutableList<Int> = ArrayList()
        val jsonObject = JSONObject(DensityUtils.prepareJson(value))
        val champions = jsonObject.getJSONArray("champions")
        for (i in 0 until champions.length()) {
            val c: JSONObject = champions.getJSONObject(i)
            ids.add(c.getInt("id"))
        }
        freeChampions.set(ids)
    }

    override fun parseContent(content: String) {
        // A JSON null decodes to null, which is replaced with an empty list and flagged as an
        // error.
        freeChampions.set(adapter.fromJson(content))
        if (freeChampions.get() == null) {
            freeChampions.set(ArrayList())
            setError(WebsiteAdapter.UNKNOWN_ERROR)
        }
    }

}
