/*
 * Defines a Binder interface with one remote call: it sends a Bundle and a callback binder, and it
 * returns a Bundle. Stub.asInterface returns the in-process implementation when the binder has
 * one. Otherwise it wraps the binder in Proxy2, which sends the call as transaction code 1.
 * ParcelUtils writes a nullable Parcelable as an int presence flag followed by its body, and reads
 * it back the same way. Both sides must agree on that layout.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IpcInvoke extends IInterface {
    Bundle invoke(Bundle params, IpcCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IpcInvoke {
        private static class Proxy2 implements IpcInvoke {

            private IBinder remote;

            Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle invoke(Bundle bundle, IpcCallback ipcCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface descriptor goes first so the receiving stub can check that the
                    // caller uses the same interface.
                    data.writeInterfaceToken("com.vivo.vms.IPCInvoke");
                    ParcelUtils.writeParcelable(data, bundle, 0);
                    data.writeStrongInterface(ipcCallback);
                    // Flag 0 makes this a two-way call that blocks until the reply parcel is
                    // filled.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return ParcelUtils.readParcelable(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IpcInvoke asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.vivo.vms.IPCInvoke");
            // A local interface of some other type also falls back to the proxy.
            return (localInterface == null || !(localInterface instanceof IpcInvoke)) ? new Proxy2(binder) : (IpcInvoke) localInterface;
        }
    }

    class ParcelUtils {
        private static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
                return;
            }
            // A zero flag stands for null, and readParcelable maps it back to null without calling
            // the creator.
            parcel.writeInt(0);
        }
    }
}
