// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The account app's command service ("com.evmerel.account.commandService"): a caller registers
 * its answer channel under its package key, then sends commands as bundles.
 */
public interface CommandServiceAIDL extends IInterface {
    void doCommand(String packageName, Bundle commandParams) throws RemoteException;

    void registerCommandCallBack(String packageName, CommandCallBack callBack) throws RemoteException;

    abstract class Stub extends Binder implements CommandServiceAIDL {
        static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandServiceAIDL";
        static final int TRANSACTION_DO_COMMAND = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CommandServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof CommandServiceAIDL ? (CommandServiceAIDL) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_DO_COMMAND) {
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                doCommand(packageName, params);
                reply.writeNoException();
                return true;
            }
            if (code == TRANSACTION_REGISTER) {
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                registerCommandCallBack(packageName, CommandCallBack.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements CommandServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void doCommand(String packageName, Bundle commandParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (commandParams != null) {
                        data.writeInt(1);
                        commandParams.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_DO_COMMAND, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCommandCallBack(String packageName, CommandCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callBack == null ? null : callBack.asBinder());
                    remote.transact(TRANSACTION_REGISTER, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
