/*
 * Immutable pair of strings sent as a safe parcel. writeToParcel stores first as field 1 and
 * second as field 2 between the object header calls. CREATOR is the field Android's Parcel looks
 * up to rebuild instances, and here it delegates to TwoStringParcelCreator.
 */
package parcelable.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class TwoStringParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TwoStringParcel> CREATOR = new TwoStringParcelCreator();
    private final String first;
    private final String second;

    public TwoStringParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.first, false);
        // With writeNull false, a null second is omitted, so a reader sees field 2 as absent.
        SafeParcelWriter.writeString(parcel, 2, this.second, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
