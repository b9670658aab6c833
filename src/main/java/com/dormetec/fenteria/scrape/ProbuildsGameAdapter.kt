/*
 * Scrapes a match page into one PlayerRow per player and can round-trip that list through JSON.
 * parseVersioned parses the HTML with Jsoup and hands the document to parse. parse walks every
 * champion icon cell and builds a row from the cell's parent. parseContent restores the list from
 * JSON, and getUrl writes it back as JSON with the same Gson instance. getData returns whichever
 * list was set last.
 */
package com.dormetec.fenteria.scrape

import android.util.Log

import app.ui3.DensityUtils
import com.google.gson.reflect.TypeToken

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class ProbuildsGameAdapter : WebsiteAdapter() {

    companion object {
        private val TAG = ProbuildsGameAdapter::class.java.simpleName
    }

    private val gson = DensityUtils.getGson()
    private var playerRows: List<PlayerRow> = ArrayList()

    override fun parseContent(s: String) {
        // The TypeToken keeps the element type of the generic List, which a plain class literal
        // would lose to erasure.
        val listOfTestObject = object : TypeToken<List<PlayerRow>>() {}.type
        playerRows = gson.fromJson(s, listOfTestObject)
    }

    override fun getUrl(): String {
        return gson.toJson(playerRows)
    }

    /** The page's HTML, as the server sends it. */
    override fun parseVersioned(result: String) = parse(Jsoup.parse(result))

    fun parse(doc: Document) {
        // The rows are collected locally and assigned only after the loop, so getData keeps the
        // previous list until parsing finishes.
        val playerRows = ArrayList<PlayerRow>()
        val elems = doc.select("td.champion-icon")

        // i counts every cell, including rows that fail, so the team split follows the cell's
        // position on the page.
        var i = 0
        for (node in elems) {
            try {
                // Each champion icon cell sits inside the player's table row
                val row = node.parent()!!
                val playerRow = PlayerRow()
                // Keeps only the text after the last slash, e.g. "/x/abc" gives "abc".
                var champKey: String? = row.select(".champion-icon a").attr("href")
                champKey =
                        if (champKey != null)
                            champKey.substring(champKey.lastIndexOf('/') + 1)
                        else
                            null

                playerRow.champKey = champKey
                Log.d(TAG, "Champion key: " + playerRow.champKey)

                // The first five rows belong to one team, the rest to the other
                playerRow.team = if (i < 5) 0 else 1

                // first()!! throws when the row has no .summoner cell; the catch below logs the
                // error and skips that row.
                val ign = row.select(".summoner").first()!!
                playerRow.ign = ign.text()
                if (ign.hasClass("highlighted")) {
                    playerRow
                            .active = true
                }

                // "10/2/7" splits into three numbers; with fewer than three parts, kills, deaths
                // and assists stay 0.
                val kda = row.select(".kda").text().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (kda.size >= 3) {
                    playerRow.kills = DensityUtils.parseInt(kda[0])
                    playerRow.deaths = DensityUtils.parseInt(kda[1])
                    playerRow.assists = DensityUtils.parseInt(kda[2])
                }

                val summoners = row.select(".summoners img")
                // At most two entries are copied, the size of the summoners array; a mismatch is
                // logged but the available images still fill the slots.
                val numSummoners = Math.min(playerRow.summoners.size, summoners.size)
                if (summoners.size != playerRow.summoners.size) {
                    Log.e(TAG, "Number of summoners is " + summoners.size + ". Expected: " + playerRow.summoners.size)
                }
                for (si in 0 until numSummoners) {
                    val img = summoners[si] as Element
                    var sumSrc = img.attr("src")
                    // e.g. "/img/spell/abc.png" becomes "abc"; a src without ".png" is stored
                    // whole.
                    val extPos = sumSrc.lastIndexOf(".png")
                    if (extPos >= 0) {
                        sumSrc = sumSrc.substring(sumSrc.lastIndexOf('/') + 1, extPos)
                    }
                    playerRow.summoners[si] = sumSrc
                }

                val items = row.select(".items [data-id]")
                for (item in items) {
                    val id = item.attr("data-id")
                    // An empty data-id is recorded as -1 so later items keep their positions; a
                    // non-numeric id throws, and the whole row is dropped.
                    if (id.isEmpty()) {
                        playerRow.build.add(-1)
                    } else {
                        playerRow.build.add(Integer.parseInt(id))
                    }
                }

                playerRows.add(playerRow)
            } catch (e: Exception) {
                // The failed row is left out of the list, but i still advances below.
                Log.e(TAG, "Error on row $i", e)
            }

            i++
        }

        this.playerRows = playerRows
    }

    override fun getData(): List<PlayerRow> {
        return playerRows
    }

    /**
     * Has a no-arg constructor and mutable defaults, which both parse and Gson fill in.
     */
    class PlayerRow {

        var champKey: String? = null
        var ign: String? = null
        /**
         * Two slots, filled by index from the summoner images.
         */
        var summoners = arrayOfNulls<String>(2)
        var build: MutableList<Int> = ArrayList()
        var kills: Int = 0
        var deaths: Int = 0
        var assists: Int = 0
        /**
         * 0 for the first five scraped cells, 1 for all later ones.
         */
        var team: Int = 0
        /**
         * True when the player's .summoner cell carries the "highlighted" class.
         */
        var active: Boolean = false

    }
}
