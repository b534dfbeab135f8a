/*
 * Wraps a remote binder and tags each transaction with the IObjectWrapper descriptor through
 * BaseProxy.
 */
package dynamic.wrapper;

import android.os.IBinder;

import ads.identifier.BaseProxy;

/**
 * The remote side of IObjectWrapper.
 */
public class ObjectWrapperProxy extends BaseProxy implements IObjectWrapper {

    ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
