package screens

/** A screen that can lay itself out in a compact form. */
interface CompactCapable {
    fun isCompact(): Boolean
}
