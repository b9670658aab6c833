/*
 * One social link of a listed platform type plus its URL; both are required when parsed.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialMediaLinks(
    val type: Platform,
    val url: String
) {
    enum class Platform {
        @Json(name = "leaguepedia") Leaguepedia,
        @Json(name = "askfm") Askfm,
        @Json(name = "discord") Discord,
        @Json(name = "facebook") Facebook,
        @Json(name = "instagram") Instagram,
        @Json(name = "lolpros") Lolpros,
        @Json(name = "reddit") Reddit,
        @Json(name = "snapchat") Snapchat,
        @Json(name = "stream") Stream,
        @Json(name = "twitter") Twitter,
        @Json(name = "vk") Vk,
        @Json(name = "website") Website,
        @Json(name = "weibo") Weibo,
        @Json(name = "youtube") Youtube
    }
}
