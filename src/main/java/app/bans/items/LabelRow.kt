package app.bans.items

/** The spacer row that ends the recommended bans list. */
object LabelRow
