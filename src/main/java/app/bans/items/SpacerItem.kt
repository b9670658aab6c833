package app.bans.items

/** The spacer row that ends the bans by popularity. */
object SpacerItem
