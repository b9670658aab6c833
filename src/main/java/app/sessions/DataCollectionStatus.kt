/*
 * Holds performance and crashlytics collection states with a session sampling rate.
 */
package app.sessions

import com.google.firebase.sessions.DataCollectionState

data class DataCollectionStatus(val performance: DataCollectionState, val crashlytics: DataCollectionState, val sessionSamplingRate: Double)
