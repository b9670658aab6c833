/*
 * Builds NewsArticle entries from the .newslist-item blocks of a jsoup document, resolving image
 * and link urls against a base url that the init block cuts down to scheme and host. Each
 * parseArticles call replaces the stored list; save and restore move that list to and from JSON,
 * with an error flag and an empty list when Gson returns null.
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

class TwLolNewsAdapter(private val source: Int, baseUrl: String) : NewsAdapter() {
    private val baseUrl: String
    private var newsArticles: List<NewsArticle> = emptyList()
    private val gson = DisplayUtils.instance.gson()

    init {
        // Reduce the url to its scheme and host; a url without a path is that already
        val index = baseUrl.indexOf("/", baseUrl.indexOf("//") + 2)
        this.baseUrl = if (index < 0) baseUrl else baseUrl.substring(0, index)
    }

    override fun parseArticles(doc: Document) {
        val dataList = ArrayList<NewsArticle>()
        val eles = doc.select(".newslist-item")
        for (ele in eles) {
            // Only the first img is used; with none, the image url stays null.
            val src = ele.select("img").first()?.let { resolveUrl(baseUrl, it.attr("src")) }
            val dateText = ele.select(".newslist-item__date").text().trim()
            var date: Date? = null
            try {
                // The pattern needs spaces around each slash and the dash; text in any other shape
                // throws, and the date stays null.
                date = SimpleDateFormat("yyyy / MM / dd - hh:mm", Locale.US).parse(dateText)
                date!!.toString()
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val content = ele.select(".newslist-item__txt-p").text()
            val title = ele.select(".newslist-item__txt-title").text()
            val link = resolveUrl(baseUrl, ele.select(".newslist-item__link").attr("href"))

            dataList.add(NewsArticle(source, date?.time ?: 0, title, content, link, src))
        }

        newsArticles = dataList
    }

    override fun restore(s: String) {
        val listOfTestObject = object : TypeToken<List<NewsArticle>>() {}.type
        newsArticles = gson.fromJson<List<NewsArticle>>(s, listOfTestObject) ?: run {
            // Stored data could not be read back
            setError(8388608)
            ArrayList<NewsArticle>()
        }
    }

    override fun save(): String {
        gson.toJson(newsArticles)
        return gson.toJson(newsArticles)
    }

    override fun getNewsArticles(): List<NewsArticle> {
        return newsArticles
    }

    /**
     * Only root-relative urls are prefixed; /n/2 becomes baseUrl followed by /n/2, and any other
     * url is returned as given.
     */
    fun resolveUrl(baseUrl: String, url: String): String {
        return if (url.startsWith("/")) baseUrl + url else url
    }

    companion object {
        private const val TAG = "TwLolNewsAdapter"
    }
}
