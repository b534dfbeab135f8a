/*
 * Binder interface for a wrapped object. Its Stub resolves a binder to an IObjectWrapper: a null
 * binder gives null, an implementation in this process is returned directly, and a remote one is
 * wrapped in ObjectWrapperProxy.
 */
package dynamic.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import shared.play.services.common.internal.binder.BaseStub;

public interface IObjectWrapper extends IInterface {
    public static abstract class Stub extends BaseStub implements IObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process under
            // this descriptor.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (localInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) localInterface;
            }
            return new ObjectWrapperProxy(binder);
        }
    }
}
