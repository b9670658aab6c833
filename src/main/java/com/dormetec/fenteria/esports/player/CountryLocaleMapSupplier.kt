package com.dormetec.fenteria.esports.player

import java.util.Locale

class CountryLocaleMapSupplier : () -> Any? {
    // Maps each lower-cased country display name to its country locale
    override fun invoke(): Any? {
        // associate keeps the last pair for a key, so a repeated display name maps to the later
        // ISO code's locale.
        return Locale.getISOCountries().associate { country ->
            val locale = Locale("", country)
            locale.displayCountry.lowercase(Locale.US) to locale
        }
    }
}
