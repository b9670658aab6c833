package app.core

/** One role the counters header's spinner offers: its shown title and role id. */
class ChipSegment(var title: String = "", var id: Int = 0) {
    override fun toString(): String = title
}
