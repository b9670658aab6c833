package app.champion.ui

/** A row of the other-builds list (OtherBuildsAdapter2): an OP.GG or ARAM build, or a list-mode row. */
abstract class BuildListItem
