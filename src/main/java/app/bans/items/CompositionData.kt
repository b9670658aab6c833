package app.bans.items

/** The closing row of one tier's ban list (after its HeaderItem and BanItem rows). */
object CompositionData
