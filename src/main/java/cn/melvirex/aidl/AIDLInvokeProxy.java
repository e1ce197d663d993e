/*
 * Client-side proxy for AIDLInvoke over an IBinder. invoke is a two-way call with transaction code
 * 1 that waits for a reply, while invokeWithCallback is a one-way call with code 2 that also sends
 * the callback's binder. Both write the descriptor token first, then an int 1 or 0 before the
 * optional InvokeParcel, which is the layout AIDLInvokeStub.onTransact reads back.
 */
package cn.melvirex.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AIDLInvokeProxy implements AIDLInvoke {
    public static AIDLInvoke defaultImpl;
    private IBinder remote;

    AIDLInvokeProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void invoke(InvokeParcel invocation) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (invocation != null) {
                _data.writeInt(1);
                invocation.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Reading the exception from the reply turns an exception written by the remote side
            // into one thrown here.
            if (this.remote.transact(1, _data, _reply, 0) || AIDLInvokeStub.getDefaultImpl() == null) {
                _reply.readException();
                return;
            }
            AIDLInvokeStub.getDefaultImpl().invoke(invocation);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void invokeWithCallback(InvokeParcel invocation, AIDLCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (invocation != null) {
                _data.writeInt(1);
                invocation.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // A null callback is sent as a null binder.
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // One-way flag with no reply parcel; the default implementation is called only when
            // transact returns false and one is set.
            if (this.remote.transact(2, _data, null, 1) || AIDLInvokeStub.getDefaultImpl() == null) {
                return;
            }
            AIDLInvokeStub.getDefaultImpl().invokeWithCallback(invocation, callback);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
