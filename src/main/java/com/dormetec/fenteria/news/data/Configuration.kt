/*
 * Holds an optional list of ConfigurationEdge entries under the key edges.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Configuration (val edges: List<ConfigurationEdge>? = null)
