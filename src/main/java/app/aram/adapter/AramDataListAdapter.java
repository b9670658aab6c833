package app.aram.adapter;

import com.dormetec.fenteria.aram_builds.website_adapter.AramData;
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/** Website adapter that parses a list of {@link AramData} entries. */
public final class AramDataListAdapter extends MoshiObjectWebsiteAdapter<List<AramData>> {

    /** Parameterized type {@code List<AramData>}. */
    public final ParameterizedType listType = Types.newParameterizedType(List.class, AramData.class);

    /**
     * The empty list and the true flag go to the base adapter unchanged.
     */
    public AramDataListAdapter() {
        super(Collections.emptyList(), true);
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
