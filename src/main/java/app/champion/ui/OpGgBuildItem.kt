package app.champion.ui

import com.dormetec.fenteria.scrape.build.OtherBuild

/**
 * List entry wrapping one OP.GG build for OtherBuildsListAdapter.
 */
class OpGgBuildItem(build: OtherBuild.OpGgBuild) : BuildListItem() {

    val build = build

}
