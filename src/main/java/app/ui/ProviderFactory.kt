/*
 * Maps an integer selector to a freshly built shared object: a disk-cache reset, a percent
 * formatter, Moshi instances and adapters, an OkHttp client, lookup tables and precompiled regular
 * expressions. A caller creates the factory with one selector and calls it with no arguments, like
 * any other function. The result is typed Any?, so each caller must know which selector it used
 * and cast the result itself. Apart from selector 0, which closes and reopens the app-wide disk
 * cache, and selector 2, which reads a lazily initialized value, each branch builds a new object
 * on every call.
 */
package app.ui

import app.ui3.BuiltInJsonAdapter
import app.ui3.DensityUtils
import download.RequestInterceptor
import services.AppServices
import com.jakewharton.disklrucache.DiskLruCache
import app.work.AppStorage
import app.variables.VariableTypes
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw
import com.dormetec.fenteria.esports.objs.MatchRefAdapterFactory
import com.dormetec.fenteria.player.PlayerJobStatusDto
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.api.ApiChallengeLevel
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.summonerlookup.enums.EventType
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.QueueType
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.dormetec.fenteria.tft.TftBuild
import com.dormetec.fenteria.util.moshi.StringOrBoolean
import com.dormetec.fenteria.util.moshi.StringOrBooleanAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The selector is fixed at construction, so one instance always yields the same kind of object.
 * Any selector outside 0 to 22, negatives included, falls through to the else branch.
 */
class ProviderFactory(val selector: Int) : () -> Any? {
    @OptIn(ExperimentalStdlibApi::class)
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                // Flushes and closes the disk cache, wipes its directory and reopens it empty
                val diskCache = AppServices.getInstance().diskCache
                // Without a disk cache the call returns null and touches nothing, while a
                // completed reset returns Unit, so callers can tell the two outcomes apart.
                if (diskCache != null) {
                    // The directory and size limit are read before closing so the reopened cache
                    // uses the same location and limit.
                    val directory = diskCache.journal.directory
                    val maxSize = diskCache.journal.maxSize
                    val journal = diskCache.journal
                    // flush throws IllegalStateException on a closed cache, so a closed cache is
                    // not closed and wiped a second time.
                    journal.flush()
                    diskCache.journal.close()
                    DensityUtils.deleteRecursive(directory, true)
                    // The directory is recreated empty after the recursive delete, before the
                    // cache is opened on it again.
                    directory.mkdir()
                    // DiskLruCache.open takes an app version of 1 and three values per entry; the
                    // new instance replaces the closed one in the shared field.
                    diskCache.journal = DiskLruCache.open(directory, 1, 3, maxSize)
                    return Unit
                }
                return null
            }
            1 -> {
                // The percent formatter multiplies by 100, so with at most two fraction digits
                // 0.123456 formats as 12.35% in an English locale, and 0.5 as 50%.
                val fmt = java.text.NumberFormat.getPercentInstance()
                fmt.maximumFractionDigits = 2
                return fmt
            }
            2 -> {
                // Icon tag to resource id
                return app.variables.LazyConstants.iconTags.value
            }
            // Returns Unit and does no work.
            3 -> return Unit
            4 -> return android.animation.ArgbEvaluator()
            // The element type is the boxed Integer class because Java generic types cannot hold
            // primitives; the adapter reads and writes a JSON array of numbers.
            5 -> return DensityUtils.moshi().adapter<Set<Int>>(
                com.squareup.moshi.Types.newParameterizedType(Set::class.java, Integer::class.java)
            )
            6 -> return DensityUtils.moshi().adapter(com.dormetec.fenteria.build.BuildConcentrate::class.java)
            7 -> {
                // Moshi consults adapters in the order they were added and before its built-in
                // ones. Each enum adapter maps an unrecognized JSON string to that enum's unknown
                // constant instead of throwing, and nullSafe lets a JSON null pass through as
                // null.
                return Moshi.Builder().apply {
                    add(QueueType::class.java, EnumJsonAdapter.create(QueueType::class.java).withUnknownFallback(QueueType.UNKNOWN).nullSafe())
                    add(EventType::class.java, EnumJsonAdapter.create(EventType::class.java).withUnknownFallback(EventType.UNKNOWN).nullSafe())
                    add(GameMode::class.java, EnumJsonAdapter.create(GameMode::class.java).withUnknownFallback(GameMode.UNKNOWN).nullSafe())
                    add(ApiChallengeLevel::class.java, EnumJsonAdapter.create(ApiChallengeLevel::class.java).withUnknownFallback(ApiChallengeLevel.Unknown).nullSafe())
                    add(EsportsTournamentStandingsRaw.State::class.java, EnumJsonAdapter.create(EsportsTournamentStandingsRaw.State::class.java).withUnknownFallback(EsportsTournamentStandingsRaw.State.Unknown).nullSafe())
                    add(EsportsTournamentStandingsRaw.Type::class.java, EnumJsonAdapter.create(EsportsTournamentStandingsRaw.Type::class.java).withUnknownFallback(EsportsTournamentStandingsRaw.Type.Unknown).nullSafe())
                    add(EsportsTournamentStandingsRaw.Outcome::class.java, EnumJsonAdapter.create(EsportsTournamentStandingsRaw.Outcome::class.java).withUnknownFallback(EsportsTournamentStandingsRaw.Outcome.Unknown).nullSafe())
                    // typeOf and javaType turn the Kotlin type into the java.lang.reflect.Type
                    // that Moshi expects.
                    add(typeOf<StringOrBoolean>().javaType, StringOrBooleanAdapter())
                    // The Tier adapter is registered without nullSafe, unlike the Date adapter on
                    // the next line, so a JSON null reaches BuiltInJsonAdapter directly.
                    add(typeOf<Tier>().javaType, BuiltInJsonAdapter(0))
                    add(Date::class.java, BuiltInJsonAdapter(10).nullSafe())
                    // The subtype is chosen from the "type" field, so {"type":"arambuild"} decodes
                    // as AramBuild. With no default value set, an unknown label makes decoding
                    // fail.
                    add(
                        PolymorphicJsonAdapterFactory.of(OtherBuild::class.java, "type")
                            .withSubtype(OtherBuild.OpGgBuild::class.java, "opggbuild")
                            .withSubtype(OtherBuild.AramBuild::class.java, "arambuild")
                    )
                    add(MatchRefAdapterFactory())
                    add(VariableTypes.create())
                    // The subtype is chosen from "status". Because a default value of null is
                    // given, an unrecognized status decodes to null rather than throwing.
                    add(
                        PolymorphicJsonAdapterFactory.of(PlayerJobStatusDto::class.java, "status")
                            .withSubtype(PlayerJobStatusDto.Running::class.java, "running")
                            .withSubtype(PlayerJobStatusDto.Complete::class.java, "complete")
                            .withSubtype(PlayerJobStatusDto.Queued::class.java, "queued")
                            .withDefaultValue(null)
                    )
                }.build()
            }
            // Keys are successive powers of 1000 with their suffixes, and the TreeMap keeps them
            // sorted, so floorEntry(1_500_000) returns 1_000_000 mapped to "M". The largest key,
            // 10^18, still fits in a Long.
            8 -> return TreeMap<Long, String>().apply {
                put(1000L, "k")
                put(1_000_000L, "M")
                put(1_000_000_000L, "G")
                put(1_000_000_000_000L, "T")
                put(1_000_000_000_000_000L, "P")
                put(1_000_000_000_000_000_000L, "E")
            }
            9 -> {
                // The HTTP cache lives in an "okhttp" folder under the app cache directory; mkdir
                // creates only that last folder and does nothing if it already exists.
                val cacheDir = File(AppStorage.shared().cacheDir(), "okhttp")
                cacheDir.path
                cacheDir.mkdir()
                // 10 * 1024 * 1024L is 10,485,760 bytes, the most the response cache may store.
                val cache = Cache(cacheDir, 10 * 1024 * 1024L)
                return OkHttpClient.Builder().apply {
                    // As an application interceptor it sees each call once, before OkHttp's own
                    // cache and network handling.
                    interceptors().add(RequestInterceptor(0))
                    // Connecting and writing each time out after 10 seconds, while reading a
                    // response may take up to 60 seconds.
                    connectTimeout(10L, TimeUnit.SECONDS)
                    writeTimeout(10L, TimeUnit.SECONDS)
                    readTimeout(60L, TimeUnit.SECONDS)
                    cache(cache)
                }.build()
            }
            10 -> return DensityUtils.moshi().adapter(com.dormetec.fenteria.build.BuildConcentrate::class.java)
            11 -> return DensityUtils.moshi().adapter(CustomChampionData::class.java)
            12 -> return DensityUtils.moshi().adapter(TftBuild::class.java)
            // 13: the challenge leaderboard's region list.
            13 -> {
                val list = mutableListOf<com.dormetec.fenteria.summonerlookup.challenges.leaderboard.ChallengeLeaderboardFragment.RegionOrGlobal>()
                // Region values come in declaration order, so the list follows it; only per-region
                // entries are added here, and the list stays mutable.
                for (region in com.dormetec.fenteria.riot.Region.values()) {
                    val info = com.dormetec.fenteria.riot.Region.getRegionInfo(region)
                    list.add(com.dormetec.fenteria.summonerlookup.challenges.leaderboard.ChallengeLeaderboardFragment.RegionOrGlobal.Region(info))
                }
                return list
            }
            14 -> {
                // Ability variable name to label resource id
                val map = HashMap<String, Int>()
                // Several keys share one resource id, for example Damage, BaseDamage, DamagePart2
                // and KnockupDamage. Keys are case-sensitive, and a HashMap does not keep this
                // insertion order when iterated.
                map["Damage"] = 2132017396
                map["StunDurationPerSquare"] = 2132018447
                map["ConeHexLength"] = 2132018396
                map["ConeHexWidth"] = 2132018397
                map["TotalDamage"] = 2132018452
                map["AttackSpeedSlow"] = 2132018383
                map["StormDuration"] = 2132018445
                map["MaxBounces"] = 2132018426
                map["StunDuration"] = 2132018446
                map["ShieldDR"] = 2132018404
                map["ShieldDuration"] = 2132018440
                map["KnockDuration"] = 2132018424
                map["RuptureDelay"] = 2132018406
                map["Heal"] = 2132018414
                map["BuffDuration"] = 2132018390
                map["ADMult"] = 2132018381
                map["ASBuff"] = 2132018382
                map["NumSpiderlings"] = 2132018429
                map["Lifesteal"] = 2132017729
                map["SpiderFormDuration"] = 2132018455
                map["CritMultiplier"] = 2132018398
                map["CritThreshold"] = 2132018400
                map["BlinkBackDistance"] = 2132018384
                map["HexRange"] = 2132018418
                map["QHexRange"] = 2132018418
                map["QEmpowerHexRange"] = 2132018450
                map["QKnockupDuration"] = 2132018424
                map["Duration"] = 2132018407
                map["BaseDamage"] = 2132017396
                map["DashHexSpeed"] = 2132018405
                map["Hits"] = 2132018419
                map["ChainADMult"] = 2132018393
                map["SizeIncrease"] = 2132018441
                map["PercentDamage"] = 2132018431
                map["ExplosiveChargeDuration"] = 2132018409
                map["ChargeBaseDamage"] = 2132018395
                map["PercentDamageIncreasePerStack"] = 2132018432
                map["CritBuff"] = 2132018399
                map["HealAmount"] = 2132018414
                map["BurrowDuration"] = 2132018389
                map["TransformDuration"] = 2132018455
                map["DamagePerTick"] = 2132018403
                map["HealPerTick"] = 2132018415
                map["SoulFlareDamage"] = 2132018411
                map["BlockDuration"] = 2132018420
                map["SpinDuration"] = 2132018407
                map["ETotalTicks"] = 2132018454
                map["RCCDuration"] = 2132018446
                map["TransformHealth"] = 2132018417
                map["TransformAD"] = 2132018387
                map["DamageMultiplier"] = 2132018402
                map["NumberOfTargets"] = 2132018430
                map["ManaSteal"] = 2132018425
                map["TicksPerSecond"] = 2132018449
                map["GrievousWoundsDuration"] = 2132018416
                map["ExtraTargets"] = 2132018410
                map["TickRate"] = 2132018448
                map["IsolationDamage"] = 2132018421
                map["MinHealth"] = 2132018428
                map["DelayTime"] = 2132018406
                map["CCDuration"] = 2132018401
                map["EnemyStunDuration"] = 2132018408
                map["SelfDuration"] = 2132018439
                map["SlowDuration"] = 2132018443
                map["SlowAmount"] = 2132018442
                map["SlowFieldDuration"] = 2132018444
                map["MaxHexRange"] = 2132018427
                map["BonusHealth"] = 2132018388
                map["Waves"] = 2132018456
                map["ChannelDuration"] = 2132018407
                map["ChainDuration"] = 2132018394
                map["SlowPercent"] = 2132018442
                map["HoTDuration"] = 2132018407
                map["HoTTotalHeal"] = 2132018453
                map["ADInCougar"] = 2132018387
                map["DamagePart2"] = 2132017396
                map["KnockbackDurationPart2"] = 2132017708
                map["PoppyAnimLockDuration"] = 2132018406
                map["StunDelay"] = 2132018406
                map["KnockupDuration"] = 2132018424
                map["KnockupDamage"] = 2132017396
                map["ExplosionDelay"] = 2132018406
                map["ZoneDuration"] = 2132018407
                map["ADWhileDragon"] = 2132018387
                map["BurnDuration"] = 2132018391
                map["BurnDamage"] = 2132018451
                map["RedCardDamage"] = 2132018436
                map["BlueCardDamage"] = 2132018385
                map["BlueCardManaRestore"] = 2132018386
                map["GoldCardStunDuration"] = 2132018413
                map["GoldCardDamage"] = 2132018412
                map["RangeIncrease"] = 2132018435
                map["KnockbackDistance"] = 2132018423
                map["AAMax"] = 2132018380
                map["AttackSpeedBonus"] = 2132018382
                map["RocketDamage"] = 2132018387
                map["SecondShotDamage"] = 2132018438
                map["OthersCCDuration"] = 2132018422
                map["PercentHealthDamage"] = 2132018433
                map["Radius"] = 2132018434
                map["BurnPercent"] = 2132018392
                return map
            }
            15 -> {
                // setOf keeps insertion order. SelfUltHealthPercent appears here and in the else
                // set but has no label in the map above.
                return setOf("QCountForEmpower", "QWidth", "HealTickRate", "RKnockbackDistance",
                    "AnimTime", "HealthIncrease", "CanCastRange", "HitWindow", "ConeDeg",
                    "SelfUltHealthPercent", "FirstShotRatio", "MaceStartDistance", "MaceLength",
                    "RectangleWidth", "LowerStarDamage", "MoveSpeed")
            }
            16 -> {
                // The first alternative matches a name wrapped in "{{ " and " }}", optionally
                // preceded by % and followed by whitespace and %: "{{ TotalDamage }}%" gives group
                // 2 TotalDamage and group 3 "%". The second alternative matches %Name% and puts
                // the name in group 5.
                return Pattern.compile("(%?\\{\\{ ([ a-zA-Z0-9.*:%-\\[\\]_]+) \\}\\}(\\s*%)?)|(%([:a-zA-Z\\d]*?)%)")
            }
            // This is the second alternative of the previous pattern on its own: "%Damage%" gives
            // group 2 Damage. Since the name may be empty, "%%" also matches.
            17 -> return Pattern.compile("(%([:a-zA-Z\\d]*?)%)")
            // The lazy name stops before an optional *100 suffix: "@Damage*100@" gives group 1
            // Damage and group 2 "*100", while "@Damage@" leaves group 2 null.
            18 -> return Pattern.compile("@(.*?)(\\*100)?@")
            // An @-wrapped name lands in group 2 and a %-wrapped name without spaces in group 4;
            // only one of the two groups is set per match.
            19 -> return Pattern.compile("(@(.*?)@)|(%([^ ]*?)%)")
            20 -> return Pattern.compile("@(.*?)@")
            // Without DOTALL the dot stops at line breaks, so a block spanning lines does not
            // match. The lazy body keeps consecutive blocks as separate matches.
            21 -> return Pattern.compile("<expandRow>(.*?)</expandRow>")
            // "<row>a</row><row>b</row>" yields two matches with group 1 "a" and then "b".
            22 -> return Pattern.compile("<row>(.*?)</row>")
            else -> return setOf("ADMult", "ASBuff", "CritMultiplier", "CritThreshold",
                "ChainADMult", "SizeIncrease", "PercentDamage", "PercentDamageIncreasePerStack",
                "DamageMultiplier", "SlowAmount", "SelfUltHealthPercent", "Lifesteal",
                "AttackSpeedBonus", "PercentHealthDamage", "BurnPercent")
        }
    }
}
