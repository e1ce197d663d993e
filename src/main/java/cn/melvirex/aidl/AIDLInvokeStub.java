/*
 * Server-side base for AIDLInvoke: subclasses implement invoke and invokeWithCallback, and
 * onTransact unpacks incoming parcels into those calls. asInterface gives callers either the local
 * object or an AIDLInvokeProxy wrapped around a remote binder.
 */
package cn.melvirex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AIDLInvokeStub extends Binder implements AIDLInvoke {
    private static final String DESCRIPTOR = "cn.asus.push.IAIDLInvoke";

    public static AIDLInvoke getDefaultImpl() {
        return AIDLInvokeProxy.defaultImpl;
    }

    public static AIDLInvoke asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // queryLocalInterface returns an object only for a binder in this process, so local
        // callers skip building parcels.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin == null || !(iin instanceof AIDLInvoke)) {
            return new AIDLInvokeProxy(obj);
        }
        return (AIDLInvoke) iin;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                // Reads the presence int and then the parcel, in the same order the proxy writes
                // them; only this two-way code writes a no-exception reply.
                invoke(data.readInt() != 0 ? InvokeParcel.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // Code 2 is one-way, so nothing is written to reply.
                invokeWithCallback(data.readInt() != 0 ? InvokeParcel.CREATOR.createFromParcel(data) : null, AIDLCallbackStub.asInterface(data.readStrongBinder()));
                return true;
            // This code is answered with the descriptor string alone, without checking the
            // interface token.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
