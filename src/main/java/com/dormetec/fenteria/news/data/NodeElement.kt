package com.dormetec.fenteria.news.data

import f7.l_2

/**
 * All three properties default to null, so any subset of keys decodes.
 */
@l_2(generateAdapter = true)
data class NodeElement(val publishDetails: PublishDetails? = null,
                       val title: String? = null,
                       val url: URL? = null)
