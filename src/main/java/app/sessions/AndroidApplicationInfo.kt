/*
 * Groups package, version and device strings with details of the current process and the app's
 * processes.
 */
package app.sessions

data class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String,
    val currentProcessDetails: ProcessDetails, val appProcessDetails: ArrayList<ProcessDetails>
)
