package app.common

/** The payload of a row's change when it expands or collapses (a bind that only moves its views). */
object ExpandPayload
