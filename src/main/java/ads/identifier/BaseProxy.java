/*
 * Shared base for binder proxies: it keeps the remote binder and its interface descriptor, and
 * builds request parcels that start with that descriptor.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BaseProxy(IBinder binder, String descriptorName) {
        this.binder = binder;
        this.descriptor = descriptorName;
    }

    protected final Parcel obtainTokenParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Always recycles the request parcel. On success the caller owns the returned reply and must
     * recycle it. On a RuntimeException the reply is recycled before rethrowing. Flag 0 makes a
     * two-way call that waits for the reply, and readException rethrows any error the remote side
     * wrote into the reply.
     */
    protected final Parcel transactForResult(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
