/*
 * A base for binder stubs that live in this process; asBinder returns the stub itself.
 */
package shared.play.services.common.internal.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The local side of a binder interface: attaches itself under its descriptor, so that
 * queryLocalInterface finds it in this process.
 */
public class BaseStub extends Binder implements IInterface {

    protected BaseStub(String descriptor) {
        // After this, queryLocalInterface(descriptor) returns this object instead of null.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
