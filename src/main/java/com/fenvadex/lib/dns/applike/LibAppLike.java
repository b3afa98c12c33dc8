/*
 * Registers a DNSImpl under the "Android_Lib_Dns" service key when the library is created.
 */
package com.fenvadex.lib.dns.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.fenvadex.lib.dns.impl.DNSImpl;

public class LibAppLike implements ILibAppLike {
    @Override
    public void onCreate() {
        ServiceCenter.registerService("Android_Lib_Dns", new DNSImpl());
    }
}
