package app.champion.ui

import com.dormetec.fenteria.scrape.build.OtherBuild

/**
 * List entry wrapping one ARAM build for OtherBuildsListAdapter.
 */
class AramBuildItem(build: OtherBuild.AramBuild) : BuildListItem() {

    val build = build

}
