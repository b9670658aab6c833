/*
 * Declares a Moshi-annotated class with no properties, so it carries no data.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TftAllSetDataI18N {
}
