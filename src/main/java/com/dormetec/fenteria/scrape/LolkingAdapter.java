/*
 * Turns guide digests from a guide website into per-champion matchup ratings and tips, and scrapes
 * one guide page into a build. Digest lists arrive either as a versioned server response
 * (loadServerResponse, then loadServerData) or as JSON this class serialized earlier (loadData).
 * Both paths use the shared Gson instance and parseMatchups, and each load replaces the data field
 * that getData returns. parseMatchups groups matchups by champion id, merging repeats so the
 * rating becomes the rounded mean of all guide tips. parseGuide is static and separate: it reads
 * title, background, summoner spells, runes, masteries, skill order and item segments from a
 * parsed HTML document.
 */
package com.dormetec.fenteria.scrape;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.crashlytics.android.Crashlytics;
import com.dormetec.fenteria.library.ChampionInfo;
import com.dormetec.fenteria.library.ChampionLibrary;
import com.dormetec.fenteria.library.ItemInfo;
import com.dormetec.fenteria.library.ItemLibrary;
import com.dormetec.fenteria.library.LibraryManager;
import com.dormetec.fenteria.library.RuneInfo;
import com.dormetec.fenteria.library.RuneLibrary;
import com.dormetec.fenteria.library.SummonerInfo;
import com.dormetec.fenteria.library.SummonerLibrary;
import com.dormetec.fenteria.scrape.obj.FullGuide;
import com.dormetec.fenteria.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LolkingAdapter extends WebsiteAdapter {
    private static final String TAG = "LolkingAdapter";

    private ChampionLibrary championLibrary;
    private Gson gson;

    /**
     * Starts as an empty digest list and matchup map with error -1 (none set), so getData and
     * serializeData have something to return before any load.
     */
    private LolkingData data = new LolkingData(new ArrayList<>(), new SparseArray<>(), -1);

    /**
     * Builds the Gson used for every parse and serialize in this class, with a deserializer that
     * maps rating strings onto MatchupRating.
     */
    public LolkingAdapter(ChampionLibrary championLibrary) {
        this.championLibrary = championLibrary;

        GsonBuilder gb = new GsonBuilder();
        gb.a = false;
        // Rating strings are upper-cased with Locale.US so "easy_medium" becomes EASY_MEDIUM
        // whatever the device locale; an unknown name is logged and yields null, which
        // parseMatchups then treats as NONE.
        gb.registerTypeAdapter(MatchupRating.class, (JsonDeserializer<MatchupRating>) (json, typeOfT, context) -> {
            String s = json.getAsString();

            try {
                return MatchupRating.valueOf(s.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                Crashlytics.logException(e);
                Log.e(TAG, "", e);
            }

            return null;
        });
        gson = gb.create();
    }

    /**
     * Snapshot of one load: the digests as received, the matchups built from them keyed by
     * champion id, and the error code from parseMatchups, where -1 means none was set.
     */
    public static class LolkingData {
        private final List<LolkingGuideDigest> guideDigests;
        private final SparseArray<Matchup> matchups;
        final int matchupError;
        private LolkingData(List<LolkingGuideDigest> guideDigests,
                                 SparseArray<Matchup> matchups, int matchupError) {
            this.guideDigests = guideDigests;
            this.matchups = matchups;
            this.matchupError = matchupError;
        }

        public List<LolkingGuideDigest> getGuideDigests() {
            return guideDigests;
        }

        public SparseArray<Matchup> getMatchups() {
            return matchups;
        }

        public int getMatchupError() {
            return matchupError;
        }
    }

    /**
     * Ordered from unrated through easiest to hardest; merge scores EASY through HARD as 1 to 5
     * and NONE as 0.
     */
    public enum MatchupRating {
        NONE,
        EASY,
        EASY_MEDIUM,
        MEDIUM,
        MEDIUM_HARD,
        HARD
    }

    /**
     * Text of one matchup note; GuideTip and CustomTip are told apart by instanceof in Matchup and
     * by a type tag when parcelled.
     */
    public static abstract class Tip {
        public String rawTip;
    }

    public static class GuideTip extends Tip {
        public String guideName;
        public String url;
        public MatchupRating rating;
        public long date;
    }

    public static class CustomTip extends Tip {

    }

    // this class holds matchup data for all (default set, user created) notes
    public static class Matchup implements Parcelable {
        public String championNameEn;
        public MatchupRating rating;
        /**
         * Set by addTip and by the parcel constructor whenever a CustomTip is added, and never
         * cleared.
         */
        public boolean hasCustomNote;
        private final List<Tip> tips = new ArrayList<>();

        public Matchup(String championNameEn, MatchupRating rating) {
            this.championNameEn = championNameEn;
            this.rating = rating;
        }

        public void addTip(Tip tip) {
            tips.add(tip);
            if (tip instanceof CustomTip) {
                hasCustomNote = true;
            }
        }

        /**
         * Appends every tip of the other matchup, then recomputes this rating as the rounded mean
         * over all guide tips now held, with custom tips ignored. NONE scores 0 but still counts,
         * so EASY plus NONE gives 1/2 = 0.5, which rounds to 1 and stays EASY, while EASY plus
         * HARD gives 6/2 = 3 and becomes MEDIUM.
         */
        public void merge(Matchup matchup) {
            for (Tip t : matchup.tips) {
                addTip(t);
            }

            float total = 0.0f;
            int count = 0;
            for (Tip t : tips) {
                if (t instanceof GuideTip) {
                    switch (((GuideTip)t).rating) {
                        case NONE:
                            break;
                        case EASY:
                            total += 1.0f;
                            break;
                        case EASY_MEDIUM:
                            total += 2.0f;
                            break;
                        case MEDIUM:
                            total += 3.0f;
                            break;
                        case MEDIUM_HARD:
                            total += 4.0f;
                            break;
                        case HARD:
                            total += 5.0f;
                            break;
                    }
                    count++;
                }
            }

            // With no guide tips the division is 0/0 = NaN, Math.round gives 0, no case matches
            // and the previous rating is kept; the same holds for any mean below 0.5.
            switch (Math.round(total / count)) {
                case 1:
                    rating = MatchupRating.EASY;
                    break;
                case 2:
                    rating = MatchupRating.EASY_MEDIUM;
                    break;
                case 3:
                    rating = MatchupRating.MEDIUM;
                    break;
                case 4:
                    rating = MatchupRating.MEDIUM_HARD;
                    break;
                case 5:
                    rating = MatchupRating.HARD;
                    break;
            }
        }

        public static final Creator<Matchup> CREATOR = new Creator<Matchup>() {
            @Override
            public Matchup createFromParcel(Parcel in) {
                return new Matchup(in);
            }

            @Override
            public Matchup[] newArray(int size) {
                return new Matchup[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Tag written before each tip so the parcel constructor knows which fields follow.
         */
        private static final int TIP_TYPE_GUIDE_TIP = 0;
        private static final int TIP_TYPE_CUSTOM_TIP = 1;

        /**
         * Field order here must match the Matchup(Parcel) constructor exactly: name, rating, tip
         * count, then each tip as a tag followed by its fields. Ratings travel as enum names, so
         * the matchup rating and each guide tip's rating must be non-null here.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(championNameEn);
            dest.writeString(rating.name());
            dest.writeInt(tips.size());
            for (Tip tip : tips) {
                if (tip instanceof GuideTip) {
                    GuideTip t = (GuideTip) tip;
                    dest.writeInt(TIP_TYPE_GUIDE_TIP);
                    dest.writeString(t.rawTip);
                    dest.writeString(t.guideName);
                    dest.writeString(t.url);
                    dest.writeString(t.rating.name());
                    dest.writeLong(t.date);
                } else if (tip instanceof CustomTip) {
                    CustomTip t = (CustomTip) tip;
                    dest.writeInt(TIP_TYPE_CUSTOM_TIP);
                    dest.writeString(t.rawTip);
                }
            }
        }

        /**
         * Reads fields in the order writeToParcel wrote them; tips go straight into the list
         * rather than through addTip, so hasCustomNote is set by hand and no rating is recomputed.
         */
        public Matchup(Parcel in){
            championNameEn = in.readString();
            rating = MatchupRating.valueOf(in.readString());
            int count = in.readInt();
            for (int i = 0; i < count; ++i) {
                int type = in.readInt();
                switch (type) {
                    case TIP_TYPE_GUIDE_TIP:
                        GuideTip tip = new GuideTip();
                        tip.rawTip = in.readString();
                        tip.guideName = in.readString();
                        tip.url = in.readString();
                        tip.rating = MatchupRating.valueOf(in.readString());
                        tip.date = in.readLong();
                        tips.add(tip);
                        break;
                    case TIP_TYPE_CUSTOM_TIP:
                        CustomTip customTip = new CustomTip();
                        customTip.rawTip = in.readString();
                        tips.add(customTip);
                        hasCustomNote = true;
                        break;
                }
            }
        }

        public List<Tip> getTips() {
            return tips;
        }
    }

    /**
     * Flattens every guide's matchups into one map keyed by champion id and returns it with an
     * error code, -1 when none was set; a null list returns an empty map with the error code. Each
     * server matchup becomes a Matchup holding one GuideTip tagged with its guide's title and
     * absolute URL.
     */
    private static Pair<SparseArray<Matchup>, Integer> parseMatchups(List<LolkingGuideDigest> guideDigests, ChampionLibrary championLibrary) {
        int error = -1;

        if (guideDigests == null) {
            error = 1048579;

            return new Pair<>(new SparseArray<>(), error);
        }

        final SparseArray<Matchup> matchups = new SparseArray<>();

        // for every guide...
        for (LolkingGuideDigest guide : guideDigests) {
            // A guide without matchups is skipped; the guides after it are still read. It counts
            // as an error only if nothing was collected before it.
            if (guide.matchups == null) {
                if (matchups.size() == 0) {
                    error = 1048579;
                }
                continue;
            }

            // Digest URLs are site-relative paths, so the site host is prefixed to make them
            // absolute.
            String guideUrl = "http://www.lolking.net" + guide.url;
            String guideName = guide.title;

            // for every matchup in this guide...
            for (LolkingGuideDigest.ServerMatchup m : guide.matchups) {
                // A missing rating, including one the deserializer rejected, falls back to NONE so
                // the tip's rating and later parcelling have a value.
                Matchup mu = new Matchup(m.championName, m.rating != null ? m.rating : MatchupRating.NONE);
                GuideTip tip = new GuideTip();
                tip.rawTip = m.tip;
                tip.rating = mu.rating;
                tip.date = m.date;
                mu.addTip(tip);

                // mu holds only the tip just added, so this tags that single tip with the guide's
                // name and URL.
                for (Tip t : mu.tips) {
                    if (t instanceof GuideTip) {
                        GuideTip gt = (GuideTip) t;
                        gt.guideName = guideName;
                        gt.url = guideUrl;
                    }
                }

                // merge with any matchups with the same champion
                ChampionInfo championData =
                        championLibrary.getChampion(mu.championNameEn);

                // Champions the library cannot resolve are logged and dropped, since the map is
                // keyed by their id.
                if (championData == null) {
                    Log.e(TAG, "Could not find champion with name: " + mu.championNameEn);
                    continue;
                }

                // The first matchup for a champion is stored as is; later ones are merged into it,
                // so the stored object accumulates tips from every guide.
                Matchup mm = matchups.get(championData.id);
                if (mm == null) {
                    matchups.put(championData.id, mu);
                } else {
                    // merge with existing
                    mm.merge(mu);
                }
            }
        }
        return new Pair<>(matchups, error);
    }

    /**
     * Shape of the server response, filled by Gson by field name; loadServerData accepts only
     * version 1, and timestamp is not read here.
     */
    public static class ServerData {
        private int version;
        private List<LolkingGuideDigest> data;
        private long timestamp;
    }

    /**
     * Holds every summoner spell pair found on the page; the first pair is also copied into
     * sumKeys.
     */
    public static class LolkingFullGuide extends FullGuide {
        public List<String[]> summonerGroups = new ArrayList<String[]>();
    }

    /**
     * Scrapes one guide page into a LolkingFullGuide using the shared summoner, item and rune
     * libraries. Only the rune section sits in a try, so a failure there leaves perks with
     * whatever was read before it, while a malformed value elsewhere, such as a non-numeric id,
     * throws out of this method.
     */
    public static LolkingFullGuide parseGuide(Document document) {
        LolkingFullGuide guide = new LolkingFullGuide();

        LibraryManager lib = LibraryManager.getInstance();
        SummonerLibrary summonerLibrary = lib.summonerLibrary;
        ItemLibrary itemLibrary = lib.itemLibrary;
        RuneLibrary runeLibrary = lib.runeLibrary;

        guide.name = document.select("#guide-title").a();

        String bgInfo = document.select("#guide-container").attr("style");
        // Takes the text between "url(" and the first ")" in the style, e.g.
        // "background:url(/a/bg.jpg)" yields "/a/bg.jpg".
        bgInfo = bgInfo.substring(bgInfo.indexOf("url(")+4, bgInfo.indexOf(")"));

        // A protocol-relative value starting with "//" only needs a scheme; any other value is
        // treated as a site path and gets the host prefixed.
        if (bgInfo.startsWith("//")) {
            guide.backgroundUrl = "http:" + bgInfo;
        } else {
            guide.backgroundUrl = "http://www.lolking.net" + bgInfo;
        }

        Elements elems = document.select(".spell-groups .spells");

        for (Element e: elems) {
            String[] sums = new String[2];

            Elements divs = e.children();

            // At most two spells per group are read. The resource id is the image file name in the
            // style, e.g. ".../14.png" gives 14; an id the library does not know leaves that slot
            // null.
            for (int i = 0; i < Math.min(divs.size(), 2); ++i) {
                String style = divs.get(i).attr("style");
                int resourceId = Integer.valueOf(style.substring(style.lastIndexOf('/') + 1, style.indexOf(".png")));

                SummonerInfo summonerInfo = summonerLibrary.getSummoner(resourceId);
                if (summonerInfo != null) {
                    sums[i] = summonerInfo.key;
                }
            }

            guide.summonerGroups.add(sums);
        }

        // sumKeys stays unset when the page has no spell groups.
        if (!guide.summonerGroups.isEmpty()) {
            guide.sumKeys = guide.summonerGroups.get(0);
        }

        try {
            Elements perks = document.select("runesv2-tabs");
            if (perks.size() > 0) {
                // the rune data sits in the ng-init attribute of the parent element
                String dataText = ((Element) perks.get(0).e_3).attr("ng-init");
                // Drops whatever precedes the first "[" so the rest parses as a JSON array.
                dataText = dataText.substring(dataText.indexOf("["));

                JSONArray perksArr = new JSONArray(dataText);
                dataText = perksArr.toString();

                if (perksArr.length() > 0) {
                    // Only the first entry's "data" object is used: integer values are taken as
                    // perk ids directly, string values are matched by lower-cased name in the rune
                    // library and skipped if unknown.
                    JSONObject runesObj = perksArr.getJSONObject(0);
                    runesObj = runesObj.getJSONObject("data");
                    Iterator keys = runesObj.keys();
                    while (keys.hasNext()) {
                        Object key = keys.next();
                        Object value = runesObj.get(key.toString());

                        if (value instanceof Integer) {
                            guide.perks.add((int) value);
                        } else if (value instanceof String) {
                            String runeName = (String) value;

                            RuneInfo rune = runeLibrary.runesByName.get(runeName.toLowerCase(Locale.US));
                            if (rune != null) {
                                guide.perks.add(rune.id);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // error parsing runes
        }

        // Cells marked no_rank are excluded. The mastery id is the class suffix after the last
        // '-', e.g. "mastery-6111" gives 6111; a cell whose first child has one child counts as
        // rank 1, otherwise that child's second child's text is parsed as the rank.
        elems = document.select("#masteries .mastery-cell:not(.no_rank)");

        for (Element e: elems) {
            String key = e.child(0).attr("class");
            int masteryId = Integer.valueOf(key.substring(key.lastIndexOf('-') + 1));

            int rank;

            Element divElem = e.child(0);
            if (divElem.children().size() == 1) {
                rank = 1;
            } else {
                rank = StringUtils.parseInt(divElem.child(1).p());
            }

            guide.mastery.put(masteryId, rank);
        }

        elems = document.select("#abilities tbody tr");

        int size = elems.size();

        // tr elements are indexed by i and td elements by j (both skip the header)
        // i-1 is the ability row (Q, W, E, R), j-1 is the level
        // each element is 0-based index
        for (int i = 1; i < size; ++i) {
            Elements divs = elems.get(i).children();

            int s = divs.size();

            for (int j = 1; j < s; ++j) {
                Elements checks = divs.get(j).children();
                if (checks.size() == 0) continue;

                // A cell with any child marks that level as taking that row's ability, e.g. a mark
                // in cell j = 4 of row i = 2 sets skillSeq[3] = 1; if two rows mark one level, the
                // later row wins.
                guide.skillSeq[j - 1] = i - 1;
            }
        }

        // parse item section
        elems = document.select("#items .section-content").b().children();

        // Headings set the segment name for every list that follows until the next heading; lists
        // before any heading get an empty name.
        String segmentName = "";
        for (Element e: elems) {
            if (e.c_3.b.startsWith("h")) {
                segmentName = e.p();
            } else if (e.c_3.b.equals("ul")) {
                Elements lis = e.children();

                for (Element li: lis) {
                    // Each list item becomes one build segment: its first child holds the item
                    // links, its second the notes.
                    FullGuide.BuildSegment segment = new FullGuide.BuildSegment();
                    segment.name = segmentName;

                    Element carouselContainer = li.child(0);
                    Elements caros = carouselContainer.child(0).children();

                    for (Element caro: caros) {
                        String href = caro.child(0).attr("href");
                        String itemId = href.substring(href.lastIndexOf('/') + 1);

                        // The item id is the last path part of the link; known ids are stored as
                        // the library key, unknown ones keep the raw id string so the segment
                        // still lists every item.
                        ItemInfo itemData = itemLibrary.getItemInfo(Integer.valueOf(itemId));
                        if (itemData != null) {
                            segment.items.add(itemData.key);
                        } else {
                            segment.items.add(itemId);
                            Log.e(TAG, "Item with id: " + itemId + " not found.");
                        }
                    }

                    segment.notes = carouselContainer.child(1).p();
                    guide.build.add(segment);
                }
            }
        }

        return guide;
    }

    @Override
    public String serializeData() {
        return gson.toJson(data.guideDigests);
    }

    @Override
    protected void loadServerResponse(String json) throws UnsupportedServerVersion, IOException {
        // Decodes the raw response with StringUtils before it is parsed as versioned server data.
        loadServerData(StringUtils.decode(json));
    }

    @Override
    protected void loadData(String json) {
        Type digestListType = new TypeToken<List<LolkingGuideDigest>>() {
        }.getType();
        List<LolkingGuideDigest> digests = gson.fromJson(json, digestListType);

        Pair<SparseArray<Matchup>, Integer> pair = parseMatchups(digests, championLibrary);

        if (digests == null) {
            addError(8388608);
            digests = new ArrayList<>();
        }

        data = new LolkingData(digests, pair.first, pair.second);

        if (data.matchups.size() == 0 && data.matchupError != -1) {
            addError(8388608);
        }
    }

    /**
     * Accepts only version 1 and throws UnsupportedServerVersion otherwise before touching data,
     * so the previous data stays in place after a rejected response.
     */
    public void loadServerData(String jsonStr) throws UnsupportedServerVersion {
        Type type = new TypeToken<ServerData>() {
        }.getType();

        ServerData sData = gson.fromJson(jsonStr, type);

        if (sData.version != 1) {
            throw new UnsupportedServerVersion();
        }

        Pair<SparseArray<Matchup>, Integer> pair = parseMatchups(sData.data, championLibrary);
        data = new LolkingData(sData.data, pair.first, pair.second);
    }

    @Override
    public Object getData() {
        return data;
    }
}
