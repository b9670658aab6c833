package app.meta

/** A row of the meta tier list: the most-meta champion card or one role's cards. */
sealed class MetaItem
