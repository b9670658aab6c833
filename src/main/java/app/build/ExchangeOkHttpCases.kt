/*
 * Exchange works in one of two forms, picked by its constructor. Built from a call, a
 * ConnectionFinder and an HttpCodec, it reads response headers and bodies and records failures on
 * the codec's connection. Built from a ResponseCache and a cache editor, it writes a cache entry
 * through a CacheEntrySink and can be cancelled. All four fields are typed Any? and cast where
 * they are used, so each method works only with the form it casts for: cancel needs the cache form
 * and the others need the network form. Any other pairing throws ClassCastException.
 */
package app.build

import android.content.Context
import app.codec.HttpCodec
import app.connection.BodySource
import app.connection.ConnectionFinder
import app.connection.HttpCall
import app.http.CacheEntrySink
import app.http.HttpResponse
import app.http.ResponseBuilder
import app.http.ResponseCache
import app.http.StreamResponseBody
import app.httputil.HttpUtil
import app.io.DataSink
import app.stats.Stats
import app.support.TaggedHolder
import app.support.ViewFinder
import app.text.ScalingFormatter
import com.dormetec.fenteria.sharedandroid.variables.ComplexLevelScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ComplexStatVariable
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.dormetec.fenteria.sharedandroid.variables.MultVariable
import com.dormetec.fenteria.sharedandroid.variables.RangeScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ResourceVariable
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.StatListVariable
import com.dormetec.fenteria.sharedandroid.variables.SumVariable
import com.dormetec.fenteria.sharedandroid.variables.TaggedVariable
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.LinkedList
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

class Exchange {
    /**
     * Holds the HttpCall in the network form and the cache editor in the cache form.
     */
    val call: Any?
    var done: Boolean = false
    /**
     * Holds the ConnectionFinder in the network form, or in the cache form the DataSink the editor
     * returns.
     */
    val finder: Any?
    val codec: Any?
    val connection: Any?

    constructor(call: HttpCall, finder: ConnectionFinder, codec: HttpCodec) {
        this.call = call
        this.finder = finder
        this.codec = codec
        // The connection is read from the codec once, here, and kept.
        this.connection = codec.connection()
    }

    constructor(cache: ResponseCache, editor: okhttp3.internal.cache.a_2) {
        this.connection = cache
        this.call = editor
        this.finder = editor.d(1)
        // finder must be assigned on the line above first, because the sink is built from it; this
        // exchange is passed in as the sink's owner.
        this.codec = CacheEntrySink(cache, this, finder as DataSink)
    }

    fun cancel() {
        // Locks on the cache, so if several calls to cancel race, only the first gets past done
        // and closes the sink; later calls return at once.
        synchronized(connection as ResponseCache) {
            if (done) {
                return
            }
            done = true
        }
        HttpUtil.closeQuietly(finder as DataSink)

        // An IOException from the editor step is dropped, because cancel has no result to report
        // it through.
        try {
            (call as okhttp3.internal.cache.a_2).a()
        } catch (e: IOException) {
        }
    }

    /**
     * A non-null failure is recorded before the call is told the message is done, so the
     * connection's counters are already updated when messageDone sees the error; its return value
     * is passed back.
     */
    fun finishExchange(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            trackFailure(e)
        }
        return (call as HttpCall).messageDone(this, requestDone, responseDone, e)
    }

    @Throws(IOException::class)
    fun openResponseBody(response: HttpResponse): StreamResponseBody {
        val codec = codec as HttpCodec
        try {
            val contentType = HttpResponse.header("Content-Type", response)
            val contentLength = codec.reportedContentLength(response)
            val rawSource = codec.openResponseBodySource(response)
            // The raw source is wrapped in a BodySource tied to this exchange, with the codec's
            // reported length, and then buffered into the response body.
            val source = BodySource(this, rawSource, contentLength)
            return StreamResponseBody(contentType, contentLength, ViewFinder.buffer(source), 1)
        } catch (e: IOException) {
            // The failure is recorded before the exception is rethrown, so the connection is
            // counted even if the caller catches it.
            trackFailure(e)
            throw e
        }
    }

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): ResponseBuilder? {
        try {
            val response = (codec as HttpCodec).readResponseHeaders(expectContinue)
            // A null builder is returned unchanged; a non-null one is linked back to this
            // exchange.
            if (response != null) {
                response.exchange = this
            }
            return response
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun trackFailure(e: IOException) {
        done = true
        (finder as ConnectionFinder).trackFailure(e)
        val realConnection = (codec as HttpCodec).connection()
        val httpCall = call as HttpCall
        // Marks this exchange done and informs the finder, then updates the codec's connection
        // while holding that connection's own lock.
        synchronized(realConnection) {
            if (e is StreamResetException) {
                // A refused stream counts only from the second time: n goes from 0 to 1 with
                // nothing else changed, then from 1 to 2, which sets j and raises l.
                if (e.errorCode == ErrorCode.REFUSED_STREAM) {
                    if (++realConnection.n > 1) {
                        realConnection.j = true
                        realConnection.l++
                    }
                } else if (e.errorCode != ErrorCode.CANCEL || !httpCall.canceled) {
                    realConnection.j = true
                    realConnection.l++
                }
            } else if (realConnection.g == null || e is ConnectionShutdownException) {
                realConnection.j = true
                if (realConnection.m == 0) {
                    okhttp3.internal.connection.a_2.d(httpCall.client, realConnection.b, e)
                    realConnection.l++
                }
            }
        }
    }
}
