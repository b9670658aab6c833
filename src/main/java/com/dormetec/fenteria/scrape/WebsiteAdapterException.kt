/*
 * An exception that carries a numeric error code, also shown in its message.
 */
package com.dormetec.fenteria.scrape

class WebsiteAdapterException(val errorCode: Int) : Exception("ErrorId: $errorCode")
