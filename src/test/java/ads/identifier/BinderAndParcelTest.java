/*
 * Checks the binder proxies and safe parcels against in-process fakes: a Binder standing in for
 * the advertising id service, plain and local stubs for IObjectWrapper, and write-then-read round
 * trips for two parcel types.
 */
package ads.identifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dynamic.wrapper.IObjectWrapper;
import parcelable.text.StringIntParcel;
import parcelable.text.TwoStringParcel;

@RunWith(RobolectricTestRunner.class)
public class BinderAndParcelTest {
    private static final String AD_ID_SERVICE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final String OBJECT_WRAPPER = "com.google.android.gms.dynamic.IObjectWrapper";

    /** A remote advertising id service: 1 gives the id, 2 echoes the opt-out flag, 6 says tracking is limited. */
    private static final Binder SERVICE = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the proxy wrote this exact descriptor first, so a wrong descriptor
            // fails the test.
            data.enforceInterface(AD_ID_SERVICE);
            // Every reply starts with the no-exception marker, even for codes that carry no
            // result.
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("ad-id-42");
            } else if (code == 2) {
                // Sending back the flag it received lets setOptOutEnabled(true) return true and
                // setOptOutEnabled(false) return false.
                reply.writeInt(data.readInt());
            } else if (code == 6) {
                reply.writeInt(1);
            }
            return true;
        }
    };

    @Test
    public void advertisingIdProxyCallsTheServiceByCode() throws Exception {
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(SERVICE);
        assertEquals("ad-id-42", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        // Both values are checked, so a proxy that ignored its argument would fail one of them.
        assertFalse(proxy.setOptOutEnabled(false));
        assertTrue(proxy.setOptOutEnabled(true));
    }

    @Test
    public void asInterfaceGivesNullTheLocalStubOrARemoteProxy() {
        // A null binder gives null.
        assertNull(IObjectWrapper.Stub.asInterface(null));
        IObjectWrapper local = new IObjectWrapper.Stub() {
        };
        // The stub attached itself, so asInterface returns that same object without a proxy.
        assertSame(local, IObjectWrapper.Stub.asInterface(local.asBinder()));

        Binder remote = new Binder();
        // A bare Binder has no attached interface, so asInterface builds a proxy around it.
        IObjectWrapper proxy = IObjectWrapper.Stub.asInterface(remote);
        assertSame(remote, proxy.asBinder());
        // The proxy writes its own descriptor, not the advertising id service's.
        Parcel data = ((BaseProxy) proxy).obtainTokenParcel();
        // Rewinds so that enforceInterface reads the token from the start.
        data.setDataPosition(0);
        data.enforceInterface(OBJECT_WRAPPER);
        data.recycle();
    }

    private static Parcel written(android.os.Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // Rewinds so that the creator reads from the first byte.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void safeParcelsRoundTrip() {
        StringIntParcel read = StringIntParcel.CREATOR.createFromParcel(written(new StringIntParcel("seven", 7)));
        assertEquals("seven", read.getText());
        assertEquals(7, read.getCount());

        Parcel original = written(new TwoStringParcel("first", "second"));
        Parcel again = written(TwoStringParcel.CREATOR.createFromParcel(original));
        // Equal bytes show the creator read both fields into the right places, since rewriting the
        // copy reproduces the original layout.
        assertArrayEquals(original.marshall(), again.marshall());
    }
}
