/*
 * Session settings and cache timing, each nullable, so any field may be absent.
 */
package app.sessionconfig

data class SessionConfigs(
    val sessionEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionRestartTimeout: Int?,
    val cacheDuration: Int?,
    val cacheUpdatedTime: Long?,
)
