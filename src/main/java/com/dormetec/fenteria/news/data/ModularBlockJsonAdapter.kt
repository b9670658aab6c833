/*
 * Reads and writes ModularBlock as a JSON object with fifteen known keys, each mapped to one
 * property. The constructor builds a name table and one delegate adapter per property type.
 * fromJson walks the object once, hands each matched value to its delegate, and clears that key's
 * bit in a presence mask. At the end the mask decides between the plain constructor and a defaults
 * constructor found by reflection, which is cached in constructorRef after first use. toJson
 * writes the same fifteen names back in table order, delegating each value the same way.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModularBlockJsonAdapter : JsonAdapter<ModularBlock> {
    /**
     * Key order here fixes meaning: index i from selectName picks when-branch i, clears mask bit i
     * and fills constructor argument i, so reordering or inserting a key means changing all three
     * together.
     */
    private val options: JsonReader.Options

    /**
     * Shared by the eight Any? properties: hardcodedModule, gameModesModule, twitchFeatured,
     * twoColumnFeatured, highlights, popularExternal, popularInternal and promoModule. Moshi's Any
     * adapter reads whatever JSON appears into maps, lists, strings, doubles, booleans or null, so
     * numbers in these blocks arrive as Double.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?>
    private val nullableFooterVideoAdapter: JsonAdapter<FooterVideo?>
    private val nullableFeaturedNewsAdapter: JsonAdapter<FeaturedNews?>
    private val nullableLatestNewsAdapter: JsonAdapter<LatestNews?>
    private val nullableYoutubeChannelAdapter: JsonAdapter<YoutubeChannel?>
    private val nullableSocialDividerAdapter: JsonAdapter<SocialDivider?>
    private val nullableHeroAdapter: JsonAdapter<Hero?>
    private val nullableFilteredNewsAdapter: JsonAdapter<FilteredNews?>

    @Volatile
    private var constructorRef: Constructor<ModularBlock>? = null

    constructor(moshi: Moshi) {
        // No qualifier annotations apply, so each delegate is the plain adapter for its type; the
        // third argument to moshi.adapter only names the lookup in Moshi's error messages.
        val types = emptySet<Annotation>()
        options = JsonReader.Options.of("hardcodedModule", "gameModesModule", "footerVideo", "twitchFeatured", "twoColumnFeatured", "featuredNews", "highlights", "latestNews", "popularExternal", "popularInternal", "youtubeChannel", "promoModule", "socialDivider", "hero", "filteredNews")
        nullableAnyAdapter = moshi.adapter(Any::class.java, types, "hardcodedModule")
        nullableFooterVideoAdapter = moshi.adapter(FooterVideo::class.java, types, "footerVideo")
        nullableFeaturedNewsAdapter = moshi.adapter(FeaturedNews::class.java, types, "featuredNews")
        nullableLatestNewsAdapter = moshi.adapter(LatestNews::class.java, types, "latestNews")
        nullableYoutubeChannelAdapter = moshi.adapter(YoutubeChannel::class.java, types, "youtubeChannel")
        nullableSocialDividerAdapter = moshi.adapter(SocialDivider::class.java, types, "socialDivider")
        nullableHeroAdapter = moshi.adapter(Hero::class.java, types, "hero")
        nullableFilteredNewsAdapter = moshi.adapter(FilteredNews::class.java, types, "filteredNews")
    }

    override fun fromJson(reader: JsonReader): ModularBlock {
        var hardcodedModule: Any? = null
        var gameModesModule: Any? = null
        var footerVideo: FooterVideo? = null
        var twitchFeatured: Any? = null
        var twoColumnFeatured: Any? = null
        var featuredNews: FeaturedNews? = null
        var highlights: Any? = null
        var latestNews: LatestNews? = null
        var popularExternal: Any? = null
        var popularInternal: Any? = null
        var youtubeChannel: YoutubeChannel? = null
        var promoModule: Any? = null
        var socialDivider: SocialDivider? = null
        var hero: Hero? = null
        var filteredNews: FilteredNews? = null
        // Starts with all 32 bits set; bit i is cleared when key i of options is seen, even if its
        // value is JSON null, so the mask records presence rather than non-null values.
        var mask0 = -1
        // Throws if the next token is not an object, so a top-level JSON null needs the adapter
        // wrapped with nullSafe().
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the next name in the prebuilt table, or -1 when it is not one
            // of the fifteen.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name is still unconsumed, so it must be skipped before its value;
                    // skipValue then discards the whole value, nested objects included, letting
                    // unknown keys pass silently.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; its bit is already clear, so
                    // the mask does not change.
                    hardcodedModule = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    gameModesModule = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    footerVideo = nullableFooterVideoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    twitchFeatured = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    twoColumnFeatured = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    featuredNews = nullableFeaturedNewsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    highlights = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    latestNews = nullableLatestNewsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    popularExternal = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    popularInternal = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    youtubeChannel = nullableYoutubeChannelAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    promoModule = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    socialDivider = nullableSocialDividerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    hero = nullableHeroAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    filteredNews = nullableFilteredNewsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
            }
        }
        reader.endObject()
        // All 15 property bits cleared means every property was present; otherwise the
        // remaining bits tell the synthetic defaults constructor which ones to fill in.
        return if (mask0 == 0xffff8000.toInt()) {
            // Reached only when all fifteen keys appeared; the values read, explicit nulls
            // included, go straight to the primary constructor.
            ModularBlock(
                    hardcodedModule = hardcodedModule,
                    gameModesModule = gameModesModule,
                    footerVideo = footerVideo,
                    twitchFeatured = twitchFeatured,
                    twoColumnFeatured = twoColumnFeatured,
                    featuredNews = featuredNews,
                    highlights = highlights,
                    latestNews = latestNews,
                    popularExternal = popularExternal,
                    popularInternal = popularInternal,
                    youtubeChannel = youtubeChannel,
                    promoModule = promoModule,
                    socialDivider = socialDivider,
                    hero = hero,
                    filteredNews = filteredNews
            )
        } else {
            // The parameter types must equal ModularBlock's properties in declaration order, then
            // the Int mask, then an Util.DEFAULT_CONSTRUCTOR_MARKER slot; any mismatch throws NoSuchMethodException on the
            // first object that omits a key, not at startup.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ModularBlock::class.java.getDeclaredConstructor(Any::class.java, Any::class.java, FooterVideo::class.java, Any::class.java, Any::class.java, FeaturedNews::class.java, Any::class.java, LatestNews::class.java, Any::class.java, Any::class.java, YoutubeChannel::class.java, Any::class.java, SocialDivider::class.java, Hero::class.java, FilteredNews::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached after the first lookup so later partial objects skip the reflective
                // search.
                constructorRef = it
            }
            // mask0 is passed as read. For example, an object holding only hero gives -1 with bit
            // 13 cleared, 0xffffdfff, so every other set bit makes its property take its default.
            // The trailing null fills the Util.DEFAULT_CONSTRUCTOR_MARKER slot.
            localConstructor.newInstance(hardcodedModule,
                    gameModesModule,
                    footerVideo,
                    twitchFeatured,
                    twoColumnFeatured,
                    featuredNews,
                    highlights,
                    latestNews,
                    popularExternal,
                    popularInternal,
                    youtubeChannel,
                    promoModule,
                    socialDivider,
                    hero,
                    filteredNews,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModularBlock?) {
        // A null ModularBlock is rejected here rather than written as JSON null; nullSafe()
        // handles that case before this method runs.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All fifteen names are written in options order whatever their values; for a null
        // property the name is still emitted here, and whether it appears in output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("hardcodedModule")
        // The shared Any adapter serializes each of the eight Any? values by its runtime type.
        nullableAnyAdapter.toJson(writer, value.hardcodedModule)
        writer.name("gameModesModule")
        nullableAnyAdapter.toJson(writer, value.gameModesModule)
        writer.name("footerVideo")
        nullableFooterVideoAdapter.toJson(writer, value.footerVideo)
        writer.name("twitchFeatured")
        nullableAnyAdapter.toJson(writer, value.twitchFeatured)
        writer.name("twoColumnFeatured")
        nullableAnyAdapter.toJson(writer, value.twoColumnFeatured)
        writer.name("featuredNews")
        nullableFeaturedNewsAdapter.toJson(writer, value.featuredNews)
        writer.name("highlights")
        nullableAnyAdapter.toJson(writer, value.highlights)
        writer.name("latestNews")
        nullableLatestNewsAdapter.toJson(writer, value.latestNews)
        writer.name("popularExternal")
        nullableAnyAdapter.toJson(writer, value.popularExternal)
        writer.name("popularInternal")
        nullableAnyAdapter.toJson(writer, value.popularInternal)
        writer.name("youtubeChannel")
        nullableYoutubeChannelAdapter.toJson(writer, value.youtubeChannel)
        writer.name("promoModule")
        nullableAnyAdapter.toJson(writer, value.promoModule)
        writer.name("socialDivider")
        nullableSocialDividerAdapter.toJson(writer, value.socialDivider)
        writer.name("hero")
        nullableHeroAdapter.toJson(writer, value.hero)
        writer.name("filteredNews")
        nullableFilteredNewsAdapter.toJson(writer, value.filteredNews)
        writer.endObject()
    }

    /**
     * Gives a readable label naming the target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ModularBlock" + ")"
    }
}
