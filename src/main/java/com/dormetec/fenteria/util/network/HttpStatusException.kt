package com.dormetec.fenteria.util.network

import java.io.IOException

/**
 * For example, "Fetch failed", 404 and "u" give "Fetch failed. Status=404, URL=[u]". response is
 * the error body, when read.
 */
class HttpStatusException(message: String, val statusCode: Int, url: String, val response: String?) : IOException("$message. Status=$statusCode, URL=[$url]")
