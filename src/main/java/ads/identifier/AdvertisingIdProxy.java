/*
 * Client-side binder proxy for a remote advertising-id service. Each method builds a request
 * parcel headed by the interface token, sends it under a fixed transaction code through BaseProxy,
 * reads one value from the reply and recycles the reply; BaseProxy recycles the request.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends BaseProxy implements AdvertisingIdService {
    AdvertisingIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = obtainTokenParcel();
        // Code 1 asks for the id string, and code 6 (below) for the limit-tracking flag.
        Parcel reply = transactForResult(1, data);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = obtainTokenParcel();
        Parcel reply = transactForResult(6, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean setOptOutEnabled(boolean enabled) throws RemoteException {
        Parcel data = obtainTokenParcel();
        // The flag goes after the token, so the remote side reads it as the first argument of call
        // code 2.
        ParcelUtils.writeBoolean(data, enabled);
        Parcel reply = transactForResult(2, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
