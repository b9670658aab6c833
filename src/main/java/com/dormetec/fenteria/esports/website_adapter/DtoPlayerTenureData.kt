/*
 * Holds one tenure record paired with its team, which may be absent; the annotation has Moshi
 * generate the JSON adapter.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.DtoEsportsTeam
import com.dormetec.fenteria.esports.objs.DtoPlayerTenure
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DtoPlayerTenureData(
    val tenure: DtoPlayerTenure,
    val team: DtoEsportsTeam?
)
