/*
 * Declares the three remote calls on the advertising-id binder, each able to throw
 * RemoteException.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setOptOutEnabled(boolean enabled) throws RemoteException;
}
