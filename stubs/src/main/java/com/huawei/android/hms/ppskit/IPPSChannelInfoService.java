/* Stand-in for the Huawei PPS kit channel service interface (com.huawei.android.hms.ppskit): the
   AIDL interface of the Huawei store's install-channel service; Stub.asInterface wraps a bound
   binder in a proxy that asks it for the channel info (transaction 1, a string answer). */
package com.huawei.android.hms.ppskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPPSChannelInfoService extends IInterface {
    String getChannelInfo() throws RemoteException;

    abstract class Stub extends Binder implements IPPSChannelInfoService {
        private static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSChannelInfoService";
        static final int TRANSACTION_getChannelInfo = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPPSChannelInfoService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPPSChannelInfoService) return (IPPSChannelInfoService) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getChannelInfo) {
                data.enforceInterface(DESCRIPTOR);
                String result = getChannelInfo();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IPPSChannelInfoService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getChannelInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getChannelInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
