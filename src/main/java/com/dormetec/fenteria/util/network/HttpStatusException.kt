package com.dormetec.fenteria.util.network

import app.core.DispatchHolder
import java.io.IOException

/**
 * For example, "Fetch failed", 404 and "u" give "Fetch failed. Status=404, URL=[u]".
 */
class HttpStatusException(message: String, val statusCode: Int, url: String, val response: DispatchHolder?) : IOException("$message. Status=$statusCode, URL=[$url]")
