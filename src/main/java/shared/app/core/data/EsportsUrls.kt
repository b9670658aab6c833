/*
 * Forwards a page's esports schedule URL request to ApiClient.
 */
package shared.app.core.data

import download.ApiClient

object EsportsUrls {
    @JvmStatic fun getScheduleUrl(page: Int): String = ApiClient.getScheduleUrl(page)
}
