package download

import calls.RequestBodySink
import chains.RealInterceptorChain
import http.HttpInterceptor
import http.HttpResponse
import http.ResponseBuilder
import methods.HttpMethods
import okhttp3.internal.http2.ConnectionShutdownException
import streams.StreamUtils
import java.io.IOException
import java.net.ProtocolException

// Kinds 0 and 1 add a browser User-Agent header; any other kind writes the request and reads the response.
class RequestInterceptor(val kind: Int) : HttpInterceptor {
    override fun intercept(chain: RealInterceptorChain): HttpResponse {
        when (kind) {
        0 -> {
                 var request = chain.request
                 var requestBuilder = request.newBuilder()
                 requestBuilder.header("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36")
                 return chain.proceed(requestBuilder.build())
        }
        1 -> {
                 var request = chain.request
                 var requestBuilder = request.newBuilder()
                 requestBuilder.header("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36")
                 return chain.proceed(requestBuilder.build())
        }
        else -> {
                 var realChain = chain
                // Only the request-writing kind needs an exchange already attached to the chain;
                // without one the non-null assertion throws.
                var exchange = realChain.exchange!!
                var realCall = exchange.call
                var codec = exchange.codec
                var connection = exchange.connection
                var request = realChain.request
                var requestBody = request.body
                // Taken before the headers are written, so the send time includes header writing.
                var sentRequestMillis = System.currentTimeMillis()
                var responseBuilder: ResponseBuilder? = null
                var sendRequestException: IOException? = null
                // A send failure the exchange has recorded is held back, so that a response the
                // server already sent can still be read.
                try {
                    try {
                        codec.writeRequestHeaders(request)
                    } catch (e: IOException) {
                        // Recording the failure is what lets the outer catch keep reading instead
                        // of rethrowing.
                        exchange.trackFailure(e)
                        throw e
                    }
                    // Without a body, the request message is complete once the headers are
                    // written.
                    if (!HttpMethods.permitsRequestBody(request.method) || requestBody == null) {
                        realCall.messageDone(exchange, true, false, null)
                    } else {
                        // The headers are flushed and a reply is awaited before the body is sent;
                        // null from the read means go on with the body.
                        if ("100-continue".equals(request.headers.get("Expect"), ignoreCase = true)) {
                            try {
                                codec.flushRequest()
                            } catch (e: IOException) {
                                exchange.trackFailure(e)
                                throw e
                            }
                            responseBuilder = exchange.readResponseHeaders(true)
                        }
                        if (responseBuilder == null) {
                            var contentLength = requestBody.byteCount.toLong()
                            var requestBodyOut = StreamUtils.buffer(RequestBodySink(exchange, codec.createRequestBody(request, contentLength), contentLength))
                            var content = requestBody.content
                            // The body is written once, straight from the content array at its
                            // offset.
                            if (requestBodyOut.closed) {
                                throw IllegalStateException("closed")
                            }
                            requestBodyOut.buffer.write(content, requestBody.offset, requestBody.byteCount)
                            requestBodyOut.emitCompleteSegments()
                            requestBodyOut.close()
                        } else {
                            // The server answered before the body was sent, so the request ends
                            // without it.
                            realCall.messageDone(exchange, true, false, null)
                            // only a non-multiplexed connection stops taking new exchanges here
                            if (connection.g == null) {
                                codec.connection().l()
                            }
                        }
                    }
                    try {
                        codec.finishRequest()
                    } catch (e: IOException) {
                        exchange.trackFailure(e)
                        throw e
                    }
                } catch (e: IOException) {
                    // A shut-down connection is always rethrown, as is any failure the exchange
                    // did not record.
                    if (e is ConnectionShutdownException) {
                        throw e
                    }
                    if (!exchange.hasFailure) {
                        throw e
                    }
                    sendRequestException = e
                }
                try {
                    if (responseBuilder == null) {
                        // Without an early reply, response headers must be readable here.
                        responseBuilder = exchange.readResponseHeaders(false)!!
                    }
                    responseBuilder.request = request
                    responseBuilder.handshake = connection.e
                    responseBuilder.sentRequestAtMillis = sentRequestMillis
                    responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
                    var response = responseBuilder.build()
                    var statusCode = response.code
                    // One interim 1xx response other than 101 is skipped and the next one is read;
                    // a 101 is returned as it is.
                    if (statusCode == 100 || statusCode in 102..199) {
                        responseBuilder = exchange.readResponseHeaders(false)!!
                        responseBuilder.request = request
                        responseBuilder.handshake = connection.e
                        responseBuilder.sentRequestAtMillis = sentRequestMillis
                        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
                        response = responseBuilder.build()
                        statusCode = response.code
                    }
                    // The body is attached only after the interim check, so it belongs to the
                    // final response.
                    responseBuilder = response.newBuilder()
                    responseBuilder.body = exchange.openResponseBody(response)
                    response = responseBuilder.build()
                    // "Connection: close" on either the request or the response stops the
                    // connection from taking new exchanges.
                    if ("close".equals(response.request.headers.get("Connection"), ignoreCase = true) || "close".equals(HttpResponse.header("Connection", response), ignoreCase = true)) {
                        codec.connection().l()
                    }
                    // A 204 or 205 passes unless its body reports a positive length. With length
                    // -1 it is returned; with length 10 it throws.
                    if ((statusCode != 204 && statusCode != 205 ) || (response.body != null && response.body!!.contentLength() > 0L) == false) {
                        return response
                    }
                    throw ProtocolException(
                        "HTTP " + statusCode + " had non-zero Content-Length: " + (if (response.body == null ) null else response.body!!.contentLength())
                    )
                } catch (e: IOException) {
                    // The earlier send failure is thrown, and this read failure is attached to it
                    // as suppressed.
                    if (sendRequestException != null) {
                        sendRequestException.addSuppressed(e)
                        throw sendRequestException
                    }
                    throw e
                }
        }
        }
    }

}
