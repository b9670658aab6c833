package app.champion.ui

import com.dormetec.fenteria.scrape.build.OtherBuild

/**
 * List entry wrapping one OP.GG build for OtherBuildsAdapter2.
 */
class OpGgBuildItem(build: OtherBuild.OpGgBuild) : BuildListItem() {

    val build = build

}
