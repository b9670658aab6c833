package app.aram

/** A row of the ARAM builds list; key identifies it for diffing. */
interface AramItem {
    val key: String
}
