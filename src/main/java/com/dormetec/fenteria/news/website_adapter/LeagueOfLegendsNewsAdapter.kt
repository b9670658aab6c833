/*
 * Turns the text of a League of Legends news page into a list of NewsArticle values kept in
 * newsArticles, which getNewsArticles returns. parseVersioned picks one of three paths by what the
 * content holds. Quoted .json links are fetched on parallel threads and their RiotNewsData trees
 * are flattened. An embedded application/json block is read for its news blade. Otherwise the HTML
 * article elements are scraped with Jsoup. parseContent and getUrl instead read and write the
 * article list as JSON through one shared Moshi adapter.
 */
package com.dormetec.fenteria.news.website_adapter

import app.util.UiHelpers
import app.ui3.DensityUtils
import com.dormetec.fenteria.scrape.WebsiteAdapter
import download.ApiClient
import app.work.AppStorage
import com.dormetec.fenteria.news.NewsArticle
import com.dormetec.fenteria.news.data.RiotNewsData
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.select.Elements
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import java.net.URI
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * url is the page address; locale is joined onto its scheme-and-host prefix to form baseUrl.
 */
class LeagueOfLegendsNewsAdapter(
    private val source: NewsArticle.Source,
    url: String,
    locale: String
) : NewsAdapter() {

    private val sourceUrl: String? = url

    private val baseUrl = url.substring(0, url.indexOf("/", url.indexOf("//") + 2)).let {
            s -> UiHelpers.concatTwo(s, locale)
    }

    private var newsArticles: List<NewsArticle> = emptyList()

    /**
     * Filled from the hap_timeago object in parseVersioned; entries are only ever put, so repeated
     * calls add to the same map.
     */
    private val nodeIdToTimestamp = SparseArray<Long>()

    private val moshi = DensityUtils.getMoshi()
    private val listMyData = Types.newParameterizedType(List::class.java, NewsArticle::class.java)
    /**
     * Serializes and deserializes the whole article list; parseContent and getUrl share this one
     * instance.
     */
    private val adapter : JsonAdapter<List<NewsArticle>> = moshi.adapter(listMyData, Util.NO_ANNOTATIONS, null)

    @Throws(InterruptedException::class)
    override fun parseVersioned(content: String) {
        val url = sourceUrl
        // The .json links are joined onto the bare scheme and host, without the locale that
        // baseUrl carries.
        val baseUrlFromUrl = url?.substring(0, url.indexOf("/", url.indexOf("//") + 2)) ?: baseUrl

        // Once content contains .json, the else-if is never tested: if no quoted link matches,
        // control falls through to the HTML scrape below, even when application/json is present.
        if (content.contains(".json")) {
            // find links to the json
            val regex = Regex("\"[^\"]+\\.json\"")
            val r = regex.toPattern()
            val m = r.matcher(content)

            val jsonLinks = ArrayList<String>()
            while (m.find()) {
                m.group().let {
                    // Drops the surrounding quotes the regex captured; a link not starting with
                    // http is treated as relative.
                    var link = it.substring(1, it.length -1)
                    if(!link.startsWith("http")) {
                        link = UiHelpers.concatTwo(baseUrlFromUrl, link)
                    }
                    jsonLinks.add(link)
                }
            }
            if(jsonLinks.size != 0) {
                val res = ArrayList<RiotNewsData>()

                // One thread per link, all started before any join, so the fetches overlap;
                // joining every thread makes all adds to res visible here. A failed fetch adds
                // nothing, so res can be shorter than jsonLinks, and its order follows completion
                // rather than link order.
                val threads = ArrayList<Thread>(jsonLinks.size)
                for (link in jsonLinks) {
                    threads.add(Thread { fetchRiotNewsData(link, res) })
                }
                for (thread in threads) {
                    thread.start()
                }
                for (thread in threads) {
                    thread.join()
                }

                // This formatter is used only on this thread after the joins. Times are read in
                // UTC. Trailing text such as millis or "Z"
                // is ignored.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                val newsArticlesTemp = ArrayList<NewsArticle>()
                for (newsData in res) {
                    // Each response is read in two shapes, data.all with nodes holding articles
                    // and data.allArticles with edges wrapping a node; both map to articles the
                    // same way.
                    val edgesHolder = newsData.result?.data?.all
                    if (edgesHolder != null) {
                        val blades = edgesHolder.nodes
                        if (blades != null) {
                            for (node3 in blades) {
                                val edges = node3.articles
                                if (edges != null) {
                                    for (edge in edges) {
                                        // A missing or unparsable date becomes 0 instead of
                                        // dropping the article.
                                        var time = try {
                                            edge.date?.let { format.parse(it) }?.time ?: 0L
                                        } catch (ex: Exception) {
                                            Log.e(TAG, "", ex)
                                            0L
                                        }
                                        // Youtube items take youtubeLink; others join url.url onto
                                        // baseUrl. If the chosen value is null, continue skips
                                        // this edge.
                                        val imageUtl =
                                            if (edge.articleType == "Youtube") { // youtube is literally the name of the source
                                                edge.youtubeLink
                                            } else {
                                                edge.url?.url?.let {
                                                    UiHelpers.concatTwo(
                                                        baseUrl,
                                                        it
                                                    )
                                                }
                                            } ?: continue

                                        newsArticlesTemp.add(
                                            NewsArticle(
                                                source,
                                                time,
                                                edge.title ?: "",
                                                edge.description,
                                                imageUtl,
                                                edge.banner?.url
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    val edgesHolder2 = newsData.result?.data?.allArticles
                    if (edgesHolder2 != null) {
                        val edges = edgesHolder2.edges
                        if (edges != null) {
                            for (edge in edges) {
                                // Edges without a node are skipped.
                                val edge2 = edge.node ?: continue
                                var time = try {
                                    edge2.date?.let { format.parse(it) }?.time ?: 0L
                                } catch (ex: Exception) {
                                    Log.e(TAG, "", ex)
                                    0L
                                }
                                val imageUtl =
                                    if (edge2.articleType == "Youtube") { // youtube is literally the name of the source
                                        edge2.youtubeLink
                                    } else {
                                        edge2.url?.url?.let {
                                            UiHelpers.concatTwo(
                                                baseUrl,
                                                it
                                            )
                                        }
                                    } ?: continue

                                newsArticlesTemp.add(
                                    NewsArticle(
                                        source,
                                        time,
                                        edge2.title ?: "",
                                        edge2.description,
                                        imageUtl,
                                        edge2.banner?.url
                                    )
                                )
                            }
                        }
                    }
                }

                newsArticles = newsArticlesTemp
                return
            }
        } else if(content.contains("application/json")) {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")

            // The JSON runs from the first '{' after the marker to the first '}<', the brace right
            // before the next tag. If either is missing, substring throws and the catch leaves
            // newsArticles as it was.
            val startIndex = content.indexOf("application/json", 0)
            val leftJson = content.indexOf('{', startIndex)
            val rightJson = content.indexOf("}<", startIndex)
            try {
                val js = content.substring(
                    leftJson,
                    rightJson + 1
                ) // cut down to the json alone
                val root = JSONObject(js)
                val fontAwesome =
                    root.optJSONObject("props").optJSONObject("pageProps").optJSONObject("page")

                // first throws when no blade has fragmentId news, and a missing object makes the
                // next call run on null; both end in the catch below.
                val news = AppStorage.toJsonObjectList(fontAwesome.optJSONArray("blades")).first { it.optString("fragmentId") == "news"}
                val obj22 = AppStorage.toJsonObjectList(news.optJSONArray("items"))
                // A failure on any one item aborts the whole map, so no partial list is stored.
                newsArticles = obj22.map { any ->
                    val content = any.getJSONObject("description").getString("body")
                    return@map NewsArticle(
                        source,
                        format.parse(any.getString("publishedAt"))
                            ?.time
                            ?: 0L,
                        any.getString("title"),
                        content,
                        any.optJSONObject("action").optJSONObject("payload").getString("url"),
                        any.optJSONObject("media").getString("url")
                    )
                }
            } catch (re: Exception) {
                Log.e(TAG, "", re)
            }
            return
        }
        // Fallback HTML path. The first {...} after the hap_timeago marker is read as a flat
        // object of longs; any failure there is only logged, and scraping below still runs.
        val startIndex = content.indexOf("hap_timeago", 0)
        val leftJson = content.indexOf('{',startIndex)
        val rightJson = content.indexOf('}',startIndex)
        try {
            val js = content.substring(leftJson, rightJson+1) // cut down to the json alone
            val obj = JSONObject(js)
            for (k in obj.keys()) {
                nodeIdToTimestamp.put(DensityUtils.toIntKey(k), obj.getLong(k))
            }
        } catch (e: Exception) {
            Log.e(TAG, "", e)
        }
        val doc = Jsoup.parse(content)
        val baseUri = Uri.parse(baseUrl)
        val tempNewsArticle = ArrayList<NewsArticle>()
        for(article in doc.select("article")) {
            val imgSrc = article.select("img").first()?.attr("src") ?: ""
            // A src not starting with https is joined onto baseUrl; an article without an img
            // gives an empty src and so just baseUrl.
            val imgSrcUrl = if(!imgSrc.startsWith("https")) {
                UiHelpers.concatTwo(baseUrl, imgSrc)
            }else {
                imgSrc
            }
            val properImgUrl = try {
                val newImgUrl = URI(imgSrcUrl)
                // Rebuilding from scheme, authority, path and fragment drops any query string; on
                // a syntax error the url is used unchanged.
                URI(newImgUrl.scheme, newImgUrl.authority, newImgUrl.path, null, newImgUrl.fragment).toString()
            }catch (e : URISyntaxException) {
                Log.e(TAG, "", e)
                imgSrcUrl
            }
            val time = article.select("time").first()?.attr("datetime")?.let {
                try {
                    // ISO_INSTANT needs a UTC instant with a trailing Z; other forms are logged
                    // and give null.
                    DateTimeFormatter.ISO_INSTANT.parse(it, Instant::from).toEpochMilli()
                } catch (e: DateTimeParseException) {
                    Log.e(TAG, "", e)
                    null
                }
            }
            val description = article.select(".teaser-content").text()

            val title = article.select("h2").text()

            // collect the article's ancestors up to #root
            val allParents = Elements()
            var parent = article.parent()
            // Climbs until an element matching #root or the top of the document.
            while(parent != null && !parent.`is`("#root")) {
                allParents.add(parent)
                parent = parent.parent()
            }

            // all links inside those ancestors, without duplicates
            val weirdCopy = allParents.select("a")

            var postUrl = ""
            // Ancestors were added nearest first, so links under the closest ancestor are tried
            // first; if none has href, postUrl stays empty.
            for(i in weirdCopy) {
                if(i.hasAttr("href")) {
                    postUrl = i.attr("href")
                    break
                }
            }

            // put the link's path on the site's base url
            postUrl = if (Uri.parse(postUrl).isAbsolute) postUrl else baseUri.buildUpon().encodedPath(postUrl).build().toString()

            // A relative or empty postUrl replaces baseUri's path, keeping only its scheme and
            // host. An article is kept if it has a time or a non-blank title, and a missing time
            // is stored as 0.
            if(time != null || !title.isNullOrBlank()) {
                tempNewsArticle.add(
                    NewsArticle(
                        source,
                        time ?: 0,
                        title,
                        description,
                        postUrl,
                        properImgUrl
                    )
                )
            }
        }

        newsArticles = tempNewsArticle
    }

    /**
     * A null result sets errorValue to UNKNOWN_ERROR and empties the list; malformed JSON makes
     * Moshi's fromJson throw, which is not caught here.
     */
    override fun parseContent(content: String) {
        newsArticles = adapter.fromJson(content) ?: run {
            errorValue = WebsiteAdapter.UNKNOWN_ERROR
            ArrayList()
        }
    }

    /**
     * Returns the current articles as JSON in the same form parseContent reads.
     */
    override fun getUrl(): String {
        adapter.toJson(newsArticles)
        return adapter.toJson(newsArticles)
    }

    override fun getNewsArticles(): List<NewsArticle> {
        return newsArticles
    }

    companion object {
        private const val TAG = "LeagueOfLegendsNewsAdapter"

        /**
         * Downloads and parses the json at [url] and adds it to [res] while holding its lock.
         */
        @JvmStatic
        fun fetchRiotNewsData(url: String, res: ArrayList<RiotNewsData>) {
            try {
                val url2 = ApiClient.fetchString(url, true)
                val newsData = DensityUtils.getMoshi().adapter(RiotNewsData::class.java).fromJson(url2)

                // A null parse result adds nothing, and download or parse errors are only logged,
                // so a failing link simply contributes no data.
                synchronized(res) { newsData?.let { res.add(it) } }
            } catch (ex: Exception) {
                Log.e(TAG, "", ex)
            }
        }
    }
}
