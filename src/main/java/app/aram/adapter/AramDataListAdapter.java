package app.aram.adapter;

import com.dormetec.fenteria.aram_builds.website_adapter.AramData;
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter;

import f7.F_2;

import h7.c_2;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.EmptyList;

/** Website adapter that parses a list of {@link AramData} entries. */
public final class AramDataListAdapter extends MoshiObjectWebsiteAdapter<List<AramData>> {

    /** Parameterized type {@code List<AramData>}. */
    public final c_2 listType = F_2.f(List.class, AramData.class);

    /**
     * The empty list and the true flag go to the base adapter unchanged.
     */
    public AramDataListAdapter() {
        super(EmptyList.c, true);
    }

    /**
     * Return the JSON type.
     *
     * @return The type of the JSON serializable object as in Java reflection
     */
    @Override
    public final Type getObjectType() {
        // Returns the parameterized List<AramData> type instead of raw List, so the element type
        // is kept.
        return listType;
    }
}
