/*
 * Describes one TFT champion: cost, traits, stats, ability, and an icon whose thumbnail path is
 * derived lazily, with a drawable that callers set through DrawableHolder.
 */
package com.dormetec.fenteria.library.tft

import android.graphics.drawable.Drawable
import app.build.DrawableHolder

class TftChampionInfo(
    val cost: Int,
    val traits: List<String>,
    val stats: TftChampionStats,
    val name: String,
    val key: String,
    val ability: TftChampionAbility,
    private val icon: String
) : DrawableHolder {

    var baseChampionType: Int = 0

    @delegate:Transient
    private val thumbPath: String by lazy { TftUtils.getThumbUrl(icon) }
    override fun getAssetName(): String = thumbPath

    @Transient
    private var drawable: Drawable? = null
    override fun getDrawable(): Drawable? = drawable
    override fun setDrawable(drawable: Drawable?) { this.drawable = drawable }
}
