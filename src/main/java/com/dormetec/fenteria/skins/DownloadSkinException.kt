/*
 * Exception type that only wraps an optional cause, with no message of its own.
 */
package com.dormetec.fenteria.skins

class DownloadSkinException(cause: Throwable?) : Exception(cause)
