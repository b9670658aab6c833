/*
 * Declares an empty singleton object with no members and no state.
 */
package com.dormetec.fenteria.summonerlookup

object FenteRiaApiCacheKeys
