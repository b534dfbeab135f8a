/*
 * Writes a boolean to a Parcel as the int 1 or 0 and reads it back.
 */
package ads.identifier;

import android.os.Parcel;

/**
 * Booleans travel over the binder as an int: 1 for true, 0 for false.
 */
final class ParcelUtils {

    static boolean readBoolean(Parcel parcel) {
        // Any non-zero int reads as true.
        return parcel.readInt() != 0;
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
