package app.work2

import app.work.Logger

/**
* A compatibility wrapper around a platform network request.
*
* @param wrapped the underlying request object.
*/
internal data class NetworkRequestCompat(val wrapped: Any?) {
    /**
     * The tag is built once, when the companion object is first initialized.
     */
    companion object {
        /** The logging tag. */
        private val TAG = Logger.createTag("NetworkRequestCompat")
    }
}
