/*
 * Maps the uppercase JSON tier strings to constants; Unknown has no @Json name, so Moshi reads and
 * writes it under its constant name.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.Json

enum class ApiChallengeLevel {
    @Json(name="NONE")
    None,
    @Json(name="IRON")
    Iron,
    @Json(name="BRONZE")
    Bronze,
    @Json(name="SILVER")
    Silver,
    @Json(name="GOLD")
    Gold,
    @Json(name="PLATINUM")
    Platinum,
    @Json(name="DIAMOND")
    Diamond,
    @Json(name="MASTER")
    Master,
    @Json(name="GRANDMASTER")
    GrandMaster,
    @Json(name="CHALLENGER")
    Challenger,
    Unknown
}
