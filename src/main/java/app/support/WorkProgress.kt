/*
 * Pairs an optional name with an androidx.work progress Data, both fixed at construction.
 */
package app.support

class WorkProgress (name: String?, progress: androidx.work.Data) {
    @JvmField
    val name: String?
    @JvmField
    val progress: androidx.work.Data

    init {
        this.name = name
        this.progress = progress
    }
}
