package app.encyclopedia.ui

/** A row of the skill tooltip's list (description summary, level values, loading, empty). */
interface LevelValue
