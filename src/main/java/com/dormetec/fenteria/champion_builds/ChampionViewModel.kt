/*
 * Keeps a champion screen's load state and its scraped build digests, guide digests, lolking data
 * and other builds in LiveValue holders on a ViewModel, so they outlive configuration changes;
 * this class declares the holders but sets none of them.
 */
package com.dormetec.fenteria.champion_builds

import android.arch.lifecycle.ViewModel

import com.dormetec.fenteria.scrape.LolkingAdapter
import com.dormetec.fenteria.scrape.ProbuildsAdapter
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.scrape.obj.GuideDigest
import com.dormetec.fenteria.util.LiveValue

class ChampionViewModel : ViewModel() {
    val loadState: LiveValue<LoadState> = LiveValue()

    val buildDigests = LiveValue<List<ProbuildsAdapter.BuildDigest>>()
    val guideDigests = LiveValue<List<GuideDigest>>()
    val lolkingData = LiveValue<LolkingAdapter.LolkingData>()
    val otherBuilds = LiveValue<List<OtherBuild>>()
}
