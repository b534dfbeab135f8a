/*
 * Rebuilds a StringIntParcel from a safe parcel by walking the field headers up to the recorded
 * end offset. Id 1 fills the text, id 2 fills the count, and any other id is skipped, so fields
 * may arrive in any order and unknown ones are tolerated.
 */
package parcelable.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields the parcel omits: count 0 and text null.
        int countVal = 0;
        String textVal = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    countVal = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                textVal = SafeParcelReader.createString(parcel, header);
            }
        }
        // Confirms the walk stopped exactly at the end offset; a field that overran it makes this
        // throw.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringIntParcel(textVal, countVal);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets Parcel build typed arrays of StringIntParcel when unmarshalling arrays.
        return new StringIntParcel[size];
    }
}
