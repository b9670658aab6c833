/*
 * Pairs a title's name and id with an optional lookup key.
 */
package app.challenges

class ChallengeTitle (
    val key: String?,
    val name: String,
    val id: Long
)
