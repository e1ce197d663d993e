/*
 * Client-side proxy that sends AIDLCallback.call across a Binder. It writes the interface token, a
 * presence flag and the InvokeParcel into a Parcel, then sends it as a one-way transaction with
 * code 1.
 */
package cn.melvirex.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AIDLCallbackProxy implements AIDLCallback {
    public static AIDLCallback defaultImpl;
    private IBinder remote;

    AIDLCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void call(InvokeParcel invocation) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLCallback");
            if (invocation != null) {
                // The int 1 or 0 tells the receiver whether an InvokeParcel follows, so a null
                // invocation goes through as a bare 0.
                _data.writeInt(1);
                invocation.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Flag 1 is a one-way call, so no reply parcel is passed and the caller does not wait.
            // The default implementation is used only when transact returns false and one is set.
            if (this.remote.transact(1, _data, null, 1) || AIDLCallbackStub.getDefaultImpl() == null) {
                return;
            }
            AIDLCallbackStub.getDefaultImpl().call(invocation);
        } finally {
            _data.recycle();
        }
    }
}
