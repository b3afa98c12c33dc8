/* Stand-in for Huawei's PPS kit channel service interface (AIDL, com.huawei.android.hms.ppskit): the install
 * channel a Huawei app market records. Only the members the app calls; a remote binder is answered as "no
 * channel info". */
package com.huawei.android.hms.ppskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPPSChannelInfoService extends IInterface {

    String getChannelInfo() throws RemoteException;

    abstract class Stub extends Binder implements IPPSChannelInfoService {
        private static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSChannelInfoService";

        public static IPPSChannelInfoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPPSChannelInfoService) {
                return (IPPSChannelInfoService) local;
            }
            final IBinder remote = binder;
            return new IPPSChannelInfoService() {
                @Override
                public String getChannelInfo() {
                    return "";
                }

                @Override
                public IBinder asBinder() {
                    return remote;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
