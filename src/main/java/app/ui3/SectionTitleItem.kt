package app.ui3

/** A list's section title row (ListItemBinder kind 5); a null title hides the title view. */
data class SectionTitleItem(val title: CharSequence?)
