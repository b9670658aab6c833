/*
 * Raised when the server's content version is not supported.
 */
package com.dormetec.fenteria.scrape

class UnsupportedServerVersionException : Exception()
