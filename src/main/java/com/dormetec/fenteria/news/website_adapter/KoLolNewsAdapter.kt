/*
 * Turns the table rows of a jsoup document into NewsArticle entries held as the current list. Each
 * parseArticles call replaces that list; save writes it as JSON, and restore reads it back, using
 * an empty list and an error flag when Gson returns null.
 */
package com.dormetec.fenteria.news.website_adapter

import com.dormetec.fenteria.news.NewsArticle
import app.shared.core.util.DisplayUtils
import com.google.gson.reflect.TypeToken
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.jsoup.nodes.Document

class KoLolNewsAdapter(private val source: Int, private val baseUrl: String) : NewsAdapter() {
    private var newsArticles: List<NewsArticle> = emptyList()
    private val gson = DisplayUtils.instance.gson()

    override fun parseArticles(doc: Document) {
        val dataList = ArrayList<NewsArticle>()
        val eles = doc.select(".contents-table tr")
        for (ele in eles) {
            val cols = ele.select("td")
            // Rows with fewer than two cells have no date column and are skipped.
            if (cols.size < 2) continue

            val dateText = cols[1].text().trim()
            var date: Date? = null
            try {
                date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateText)
                date!!.toString()
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val title = cols[0].text()
            // Rows without an anchor in the first cell are dropped; an href such as /a/1 gets
            // baseUrl prefixed.
            var link = cols[0].selectFirst("a")?.attr("href") ?: continue
            if (link.startsWith("/")) {
                link = baseUrl + link
            }
            // A date that failed to parse is stored as time 0.
            dataList.add(NewsArticle(source, date?.time ?: 0, title, null, link, null))
        }

        newsArticles = dataList
    }

    override fun restore(s: String) {
        val listOfTestObject = object : TypeToken<List<NewsArticle>>() {}.type
        // Gson returns null for empty input, so that case sets the error instead of leaving a null
        // list.
        newsArticles = gson.fromJson<List<NewsArticle>>(s, listOfTestObject) ?: run {
            // Stored data could not be read back
            setError(8388608)
            ArrayList<NewsArticle>()
        }
    }

    override fun save(): String {
        return gson.toJson(newsArticles)
    }

    override fun getNewsArticles(): List<NewsArticle> {
        return newsArticles
    }

    companion object {
        private const val TAG = "KoLolNewsAdapter"
    }
}
