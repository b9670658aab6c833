/*
 * Forwards schedule URL requests to ApiClient, callable statically from Java.
 */
package app.common.base.util

import download.ApiClient

object EsportsApiUrls {
    @JvmStatic fun getScheduleUrl(page: Int): String = ApiClient.getScheduleUrl(page)
}
