package app.champion.ui

/** A row of the other-builds list (OtherBuildsListAdapter): an OP.GG or ARAM build, or a list-mode row. */
abstract class BuildListItem
