/*
 * Reads a safe-parcel object field by field up to the end position in its header, then builds a
 * TwoStringParcel.
 */
package parcelable.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a TwoStringParcel from its fields 1 and 2; unknown ids are skipped.
 */
public final class TwoStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position just past this object's data.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel stay null.
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // If an id repeats, the later value wins.
            if (fieldId == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                second = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the header's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TwoStringParcel(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        // Sized for Parcelable array reads.
        return new TwoStringParcel[size];
    }
}
