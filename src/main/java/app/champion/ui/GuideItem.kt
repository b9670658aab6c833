/*
 * Wraps one GuideDigest as a ListItem so it can be placed in a list.
 */
package app.champion.ui

import com.dormetec.fenteria.scrape.obj.GuideDigest

data class GuideItem(val guideDigest: GuideDigest) : ListItem()
