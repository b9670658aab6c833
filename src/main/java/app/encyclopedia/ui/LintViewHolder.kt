package app.encyclopedia.ui

/** A row of the champion page's list (title, stats, ratings, passive, skill ...). */
interface LintViewHolder
