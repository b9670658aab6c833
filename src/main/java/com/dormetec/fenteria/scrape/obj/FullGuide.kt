/*
 * Holds a guide as plain values: a name, ordered BuildSegment entries each with a name and item
 * strings, plus sumKeys, skillSeq, perks and a backgroundUrl.
 */
package com.dormetec.fenteria.scrape.obj

class FullGuide(
    val name: String?,
    val build: List<BuildSegment>,
    val sumKeys: Array<String?>?,
    val skillSeq: IntArray?,
    val perks: MutableList<Int>,
    val backgroundUrl: String?
) {

    class BuildSegment(val name: String?, items: ArrayList<String>?) {
        val notes: String? = null

        val items: List<String>? = items
    }
}
