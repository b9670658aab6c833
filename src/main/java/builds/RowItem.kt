package builds

/** A row of the OP.GG build page: its layout ([layoutRes], also its view type) and the entry it shows. */
class RowItem(val layoutRes: Int, val data: Any?)

/**
 * A section header of the OP.GG build page: its layout, the section's entries ([itemIds]) and the
 * section's title ([count], a string resource).
 */
class SectionHeaderItem(val layoutRes: Int, val itemIds: List<Any?>) {
    var count: Int = 0
}
