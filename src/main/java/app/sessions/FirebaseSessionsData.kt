/*
 * Wraps a session id that may be null.
 */
package app.sessions

data class FirebaseSessionsData(val sessionId: String?)
