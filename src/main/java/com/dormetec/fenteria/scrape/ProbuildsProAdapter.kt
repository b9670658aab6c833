/*
 * Scrapes a player profile page into a single ProProfile and round-trips it through JSON.
 * parseVersioned parses the HTML with Jsoup and passes the document to parse. parse takes the
 * picture URL from an inline style and reads the details block by position. parseContent and
 * getUrl convert the profile from and to JSON with the same Gson instance, and getData returns the
 * latest result.
 */
package com.dormetec.fenteria.scrape

import app.ui3.DensityUtils

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class ProbuildsProAdapter : WebsiteAdapter() {

    companion object {
        private val TAG = ProbuildsProAdapter::class.java.simpleName
    }

    private val gson = DensityUtils.getGson()
    private var proProfile = ProProfile()

    override fun parseContent(s: String) {
        proProfile = gson.fromJson(s, ProProfile::class.java)
    }

    override fun getUrl(): String {
        return gson.toJson(proProfile)
    }

    /** The page's HTML, as the server sends it. */
    override fun parseVersioned(result: String) = parse(Jsoup.parse(result))

    fun parse(doc: Document) {
        // first()!! throws when there is no .playerimage element; nothing here catches it.
        var profilePicUrl = doc.select(".playerimage").first()!!.attr("style")
        // Keeps what lies between "url(" and the next ")", e.g. "background: url(/a/b.jpg)" gives
        // "/a/b.jpg"; a missing ")" makes the second substring throw.
        profilePicUrl = profilePicUrl.substring(profilePicUrl.indexOf("url(") + 4)
        profilePicUrl = profilePicUrl.substring(0, profilePicUrl.indexOf(")"))

        var position: Position? = null
        var nickName: String? = null
        var teamName: String? = null
        var realName: String? = null

        // i advances only for non-empty children, so blank elements don't shift nickname, real
        // name, team or position.
        var i = 0
        for (node in doc.select(".playerdetails").first()!!.children()) {
            val text = node.text()
            if (!text.isEmpty()) {
                when (i) {
                    0 -> nickName = text
                    1 -> realName = text
                    2 -> teamName = text
                    3 -> {
                        val posStr = text.lowercase()
                        // The checks run in order and the first match wins, e.g. "AD Carry"
                        // lowercases to "ad carry" and yields ADC; unmatched text yields null.
                        position = when {
                            posStr.contains("ad") -> Position.ADC
                            posStr.contains("sup") -> Position.SUPPORT
                            posStr.contains("mid") -> Position.MID
                            posStr.contains("alt") -> Position.SUB
                            posStr.contains("jun") -> Position.JUNGLE
                            posStr.contains("top") -> Position.TOP
                            else -> null
                        }
                    }
                }
                i++
            }

        }

        // The profile is replaced whole; any field the page didn't supply stays null.
        proProfile = ProProfile(profilePicUrl, nickName, realName, teamName, position)
    }

    override fun getData(): ProProfile {
        return proProfile
    }

    /**
     * All parameters have defaults, so the adapter can start from an empty profile.
     */
    data class ProProfile(
            val profilePicUrl: String? = null,
            val nickName: String? = null,
            val realName: String? = null,
            val teamName: String? = null,
            val position: Position? = null)

    /**
     * SUB is chosen when the position text contains "alt".
     */
    enum class Position {
        ADC,
        SUPPORT,
        MID,
        JUNGLE,
        TOP,
        SUB
    }
}
