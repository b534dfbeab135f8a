/*
 * Immutable string-and-count pair sent across processes as a safe parcel. writeToParcel stores the
 * text as field 1 and the count as field 2, and StringIntParcelCreator reads those ids back.
 */
package parcelable.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringIntParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringIntParcel> CREATOR = new StringIntParcelCreator();
    private final int count;
    private final String text;

    public StringIntParcel(String text, int count) {
        this.text = text;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start offset is where finishObjectHeader later fills in the object's
        // length, so every field must be written between the two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null text is left out of the parcel, and the creator then keeps
        // its default of null.
        SafeParcelWriter.writeString(parcel, 1, this.text, false);
        SafeParcelWriter.writeInt(parcel, 2, this.count);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
