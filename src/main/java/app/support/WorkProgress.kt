package app.support

/**
 * Pairs a name, which may be null, with its progress value.
 */
class WorkProgress (name: String?, progress: androidx.work.a_2) {
    @JvmField
    val name: String?
    @JvmField
    val progress: androidx.work.a_2

    init {
        this.name = name
        this.progress = progress
    }
}
