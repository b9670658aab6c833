/*
 * Parcelable creator that hands unparceling to Metadata's own CREATOR and allocates typed Metadata
 * arrays.
 */
package media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return Metadata.CREATOR.createFromParcel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Metadata[size];
    }
}
