/*
 * Holds a section's name and its optional matches; both start as null.
 */
package com.dormetec.fenteria.esports.objs

class EsportsSection {

    val matches: List<SectionMatch>? = null
    val name: String? = null
}
