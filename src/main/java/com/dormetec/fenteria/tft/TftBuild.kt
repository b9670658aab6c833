/*
 * Serialisable record of a saved team build, readable as JSON through a generated Moshi adapter
 * and passable in bundles as a Parcelable.
 */
package com.dormetec.fenteria.tft

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unless given, modifiedTs equals createdTs and id is -1.
 */
@com.squareup.moshi.JsonClass(generateAdapter = true)
@Parcelize
data class TftBuild(
    val name: String,
    val version: String,
    val notes: String,
    val coreChampions: List<TftChampionBuild>,
    val otherChampions: List<TftChampionBuild>,
    val coreTraits: List<TftTraitBuild>,
    val otherTraits: List<TftTraitBuild>,

    val createdTs: Long = System.currentTimeMillis(),
    val modifiedTs: Long = createdTs,

    val id: Long = -1L
) : Parcelable
