package com.dormetec.fenteria.activity

import android.util.Base64
import java.util.zip.GZIPInputStream

/**
 * A shared build's code (the deep link's path or the planner link's build= value): URL-safe base64
 * of gzip-compressed JSON. Bad base64 throws IllegalArgumentException, bad gzip IOException.
 */
fun String.gzipDecompressBase64(): String =
    GZIPInputStream(Base64.decode(this, Base64.URL_SAFE).inputStream()).bufferedReader().use { it.readText() }
