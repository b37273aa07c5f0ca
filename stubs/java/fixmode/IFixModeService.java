// Stand-in for the system daemon's fix-mode (repair mode) service interface, an AIDL interface that no
// registry serves; written from its callers (MaintainModeActivity binds it and starts or leaves the mode).
package fixmode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFixModeService extends IInterface {
    void startFixMode() throws RemoteException;

    void exitFixMode() throws RemoteException;

    /** The service side: the daemon implements the two calls; callers reach it through asInterface. */
    abstract class Stub extends Binder implements IFixModeService {
        private static final String DESCRIPTOR = "fixmode.IFixModeService";
        static final int START = FIRST_CALL_TRANSACTION;
        static final int EXIT = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFixModeService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IFixModeService ? (IFixModeService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == START || code == EXIT) {
                data.enforceInterface(DESCRIPTOR);
                if (code == START) {
                    startFixMode();
                } else {
                    exitFixMode();
                }
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFixModeService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startFixMode() throws RemoteException {
                call(START);
            }

            @Override
            public void exitFixMode() throws RemoteException {
                call(EXIT);
            }

            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
