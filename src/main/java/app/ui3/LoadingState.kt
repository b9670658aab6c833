/*
 * The in-progress result state, with optional status text, progress out of maxProgress and a
 * partial payload.
 */
package app.ui3

data class LoadingState(
    val statusDesc: String? = null,
    val progress: Int = 0,
    val maxProgress: Int = 0,
    val payload: Any? = null
) : Result2() {

    override fun toString(): String {
        return "Loading(statusDesc=$statusDesc, progress=$progress, maxProgress=$maxProgress, payload=$payload)"
    }
}
