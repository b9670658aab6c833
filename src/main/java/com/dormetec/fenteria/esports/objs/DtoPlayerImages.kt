package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

/** A list of [DtoPlayerImage]. */
@JsonClass(generateAdapter = true)
data class DtoPlayerImages(
  val data: List<DtoPlayerImage> = emptyList(),
)
