/*
 * Builds, on every call, a new Moshi that adds tolerant enum adapters, custom adapters for
 * StringOrBoolean, Tier and Date, and polymorphic factories keyed by a JSON label field. The
 * type-specific adapters are added before the general factories, and Moshi consults them in the
 * order added, so they win over anything MatchRefAdapterFactory or JsonAdapterFactories.create()
 * would return for the same types. The file-level opt-in is needed for typeOf().javaType, which
 * the standard library marks experimental.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.dormetec.fenteria.util

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw
import com.dormetec.fenteria.esports.objs.MatchRefAdapterFactory
import com.dormetec.fenteria.player.PlayerJobStatusDto
import com.dormetec.fenteria.player.PlayerJobStatusDto.Complete
import com.dormetec.fenteria.player.PlayerJobStatusDto.Queued
import com.dormetec.fenteria.player.PlayerJobStatusDto.Running
import com.dormetec.fenteria.riot.api.ApiChallengeLevel
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.summonerlookup.enums.EventType
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.QueueType
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.dormetec.fenteria.util.moshi.StringOrBoolean
import com.dormetec.fenteria.util.moshi.StringOrBooleanAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import common.VariantJsonAdapter

import factories.JsonAdapterFactories

import java.util.Date

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object MoshiProvider : () -> Moshi by {
            Moshi.Builder().apply {
                // Each enum adapter maps a name it does not know to the enum's unknown constant
                // instead of throwing, so an unseen queue name decodes to QueueType.UNKNOWN;
                // nullSafe lets a JSON null through as null.
                add(
                    QueueType::class.java,
                    EnumJsonAdapter.create(QueueType::class.java).withUnknownFallback(QueueType.UNKNOWN).nullSafe()
                )
                add(
                    EventType::class.java,
                    EnumJsonAdapter.create(EventType::class.java).withUnknownFallback(EventType.UNKNOWN).nullSafe()
                )
                add(
                    GameMode::class.java,
                    EnumJsonAdapter.create(GameMode::class.java).withUnknownFallback(GameMode.UNKNOWN).nullSafe()
                )
                add(
                    ApiChallengeLevel::class.java,
                    EnumJsonAdapter.create(ApiChallengeLevel::class.java).withUnknownFallback(ApiChallengeLevel.Unknown)
                        .nullSafe()
                )
                add(
                    EsportsTournamentStandingsRaw.State::class.java,
                    EnumJsonAdapter.create(EsportsTournamentStandingsRaw.State::class.java)
                        .withUnknownFallback(EsportsTournamentStandingsRaw.State.Unknown).nullSafe()
                )
                add(
                    EsportsTournamentStandingsRaw.Type::class.java,
                    EnumJsonAdapter.create(EsportsTournamentStandingsRaw.Type::class.java)
                        .withUnknownFallback(EsportsTournamentStandingsRaw.Type.Unknown).nullSafe()
                )
                add(
                    EsportsTournamentStandingsRaw.Outcome::class.java,
                    EnumJsonAdapter.create(EsportsTournamentStandingsRaw.Outcome::class.java)
                        .withUnknownFallback(EsportsTournamentStandingsRaw.Outcome.Unknown).nullSafe()
                )

                // typeOf().javaType gives the reflected Java type, so the adapter is registered
                // for exactly this Kotlin type.
                add(typeOf<StringOrBoolean>().javaType, StringOrBooleanAdapter())
                add(typeOf<Tier>().javaType, VariantJsonAdapter(0))
                // Unlike the Tier adapter, this one is wrapped in nullSafe, so a JSON null becomes
                // a null Date without reaching the adapter.
                add(Date::class.java, VariantJsonAdapter(10).nullSafe())

                // Picks the OtherBuild subtype from the type field, so type opggbuild decodes as
                // OpGgBuild; with no default set, an unknown label fails decoding.
                add(PolymorphicJsonAdapterFactory.of(OtherBuild::class.java, "type")
                    .withSubtype(OtherBuild.OpGgBuild::class.java, "opggbuild")
                    .withSubtype(OtherBuild.AramBuild::class.java, "arambuild"))

                add(MatchRefAdapterFactory())
                add(JsonAdapterFactories.create())

                // run only limits the scope of the factory variable.
                run {
                    val factory = PolymorphicJsonAdapterFactory
                        .of(PlayerJobStatusDto::class.java, "status")
                        .withSubtype(Running::class.java, "running")
                        .withSubtype(Complete::class.java, "complete")
                        .withSubtype(Queued::class.java, "queued")
                    // Unknown status labels decode to null.
                    add(factory.withDefaultValue(null))
                }
            }.build()
    }
