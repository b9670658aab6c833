package ui

/** A screen made of tabs; its title names the page shown. */
interface TabbedContent {
    fun getTitle(): String
}
