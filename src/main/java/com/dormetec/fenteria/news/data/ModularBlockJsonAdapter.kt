package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

class ModularBlockJsonAdapter : k_2<ModularBlock> {
    private val options: o_2

    private val nullableAnyAdapter: k_2<Any?>
    private val nullableFooterVideoAdapter: k_2<FooterVideo?>
    private val nullableFeaturedNewsAdapter: k_2<FeaturedNews?>
    private val nullableLatestNewsAdapter: k_2<LatestNews?>
    private val nullableYoutubeChannelAdapter: k_2<YoutubeChannel?>
    private val nullableSocialDividerAdapter: k_2<SocialDivider?>
    private val nullableHeroAdapter: k_2<Hero?>
    private val nullableFilteredNewsAdapter: k_2<FilteredNews?>

    /**
     * Looked up on the first object that omits a key, then reused. Concurrent first calls may each
     * run the lookup and store a result.
     */
    @Volatile
    private var constructorRef: Constructor<ModularBlock>? = null

    constructor(moshi: A_2) {
        val types = emptySet<Annotation>()
        // Each name's index here is the value selectName returns, the when case in a, and the bit
        // cleared in mask0. Reordering or inserting a name must be mirrored in all three and in
        // the constructor lookup.
        options = o_2.a("hardcodedModule", "gameModesModule", "footerVideo", "twitchFeatured", "twoColumnFeatured", "featuredNews", "highlights", "latestNews", "popularExternal", "popularInternal", "youtubeChannel", "promoModule", "socialDivider", "hero", "filteredNews")
        // Seven keys typed Any? share this adapter, so no model class fixes the shape of their
        // JSON values.
        nullableAnyAdapter = moshi.b(Any::class.java, types, "hardcodedModule")
        nullableFooterVideoAdapter = moshi.b(FooterVideo::class.java, types, "footerVideo")
        nullableFeaturedNewsAdapter = moshi.b(FeaturedNews::class.java, types, "featuredNews")
        nullableLatestNewsAdapter = moshi.b(LatestNews::class.java, types, "latestNews")
        nullableYoutubeChannelAdapter = moshi.b(YoutubeChannel::class.java, types, "youtubeChannel")
        nullableSocialDividerAdapter = moshi.b(SocialDivider::class.java, types, "socialDivider")
        nullableHeroAdapter = moshi.b(Hero::class.java, types, "hero")
        nullableFilteredNewsAdapter = moshi.b(FilteredNews::class.java, types, "filteredNews")
    }

    override fun a(reader: JsonReader): ModularBlock {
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
        // Starts with all 32 bits set. Bit i is cleared when the key at options index i is read,
        // even if its value is JSON null.
        var mask0 = -1
        // beginObject fails on anything but a JSON object, so a JSON null in place of a block
        // throws here.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options and leaves that name unread.
            // skipName must therefore run before skipValue, so unknown keys and their values are
            // dropped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, and its bit stays cleared.
                0 -> {
                    hardcodedModule = nullableAnyAdapter.a(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    gameModesModule = nullableAnyAdapter.a(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    footerVideo = nullableFooterVideoAdapter.a(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    twitchFeatured = nullableAnyAdapter.a(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    twoColumnFeatured = nullableAnyAdapter.a(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    featuredNews = nullableFeaturedNewsAdapter.a(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    highlights = nullableAnyAdapter.a(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    latestNews = nullableLatestNewsAdapter.a(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    popularExternal = nullableAnyAdapter.a(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    popularInternal = nullableAnyAdapter.a(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    youtubeChannel = nullableYoutubeChannelAdapter.a(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    promoModule = nullableAnyAdapter.a(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    socialDivider = nullableSocialDividerAdapter.a(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    hero = nullableHeroAdapter.a(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    filteredNews = nullableFilteredNewsAdapter.a(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
            }
        }
        reader.endObject()
        // All 15 property bits cleared means every property was present; otherwise the
        // remaining bits tell the synthetic defaults constructor which ones to fill in.
        return if (mask0 == 0xffff8000.toInt()) {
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
            // the Int mask, then an e_2.c slot; any mismatch throws NoSuchMethodException on the
            // first object that omits a key, not at startup.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ModularBlock::class.java.getDeclaredConstructor(Any::class.java, Any::class.java, FooterVideo::class.java, Any::class.java, Any::class.java, FeaturedNews::class.java, Any::class.java, LatestNews::class.java, Any::class.java, Any::class.java, YoutubeChannel::class.java, Any::class.java, SocialDivider::class.java, Hero::class.java, FilteredNews::class.java, Int::class.javaPrimitiveType, e_2.c).also {
                constructorRef = it
            }
            // mask0 is passed as read. For example, an object holding only hero gives -1 with bit
            // 13 cleared, 0xffffdfff, so every other set bit makes its property take its default.
            // The trailing null fills the e_2.c slot.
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

    override fun f(writer: t_2, value: ModularBlock?) {
        // Null is rejected rather than written as JSON null; nullable callers must wrap the
        // adapter as the message says.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.c()
        // Every property name is written, in options order, whether or not its value is null.
        writer.i("hardcodedModule")
        nullableAnyAdapter.f(writer, value.hardcodedModule)
        writer.i("gameModesModule")
        nullableAnyAdapter.f(writer, value.gameModesModule)
        writer.i("footerVideo")
        nullableFooterVideoAdapter.f(writer, value.footerVideo)
        writer.i("twitchFeatured")
        nullableAnyAdapter.f(writer, value.twitchFeatured)
        writer.i("twoColumnFeatured")
        nullableAnyAdapter.f(writer, value.twoColumnFeatured)
        writer.i("featuredNews")
        nullableFeaturedNewsAdapter.f(writer, value.featuredNews)
        writer.i("highlights")
        nullableAnyAdapter.f(writer, value.highlights)
        writer.i("latestNews")
        nullableLatestNewsAdapter.f(writer, value.latestNews)
        writer.i("popularExternal")
        nullableAnyAdapter.f(writer, value.popularExternal)
        writer.i("popularInternal")
        nullableAnyAdapter.f(writer, value.popularInternal)
        writer.i("youtubeChannel")
        nullableYoutubeChannelAdapter.f(writer, value.youtubeChannel)
        writer.i("promoModule")
        nullableAnyAdapter.f(writer, value.promoModule)
        writer.i("socialDivider")
        nullableSocialDividerAdapter.f(writer, value.socialDivider)
        writer.i("hero")
        nullableHeroAdapter.f(writer, value.hero)
        writer.i("filteredNews")
        nullableFilteredNewsAdapter.f(writer, value.filteredNews)
        writer.g()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ModularBlock" + ")"
    }
}
