/*
 * Defines a session-id key and lists the running processes that share this app's uid. The process
 * whose name matches the app's own process name is flagged as the default.
 */
package app.sessions

import android.app.ActivityManager
import android.content.Context
import f0.a_2

val sessionIdKey = a_2("session_id")

fun getAppProcessDetails(context: Context) : List<ProcessDetails> {
    val uid = context.applicationInfo.uid
    val appProcessName = context.applicationInfo.processName

    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // A missing ActivityManager or a null process list yields an empty result.
    val runningProcesses = manager?.runningAppProcesses ?: emptyList()
    return runningProcesses.toMutableList().filter { it.uid == uid }.map {
        ProcessDetails(
                isDefaultProcess = it.processName == appProcessName,
                processName = it.processName,
                pid = it.pid,
                importance = it.importance,
        )
    }
}
