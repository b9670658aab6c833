package app.dravonia.ui

/** A row of the one-trick players list: a match, the load-more button or the empty notice. */
sealed class ListItem

/** The button under the matches that loads the next page. */
class ButtonRow : ListItem()

/** Shown when the champion has no one-trick matches. */
object EmptyRow : ListItem()
