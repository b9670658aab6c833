/*
 * Carries the target URL of a redirect that was not expected, which may be null.
 */
package com.dormetec.fenteria.scrape

class UnexpectedRedirectException(val redirectUrl: String?) : Exception()
