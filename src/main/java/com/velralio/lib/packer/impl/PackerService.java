/*
 * Lazily created singleton implementing IPackerService. getChannel calls PackerNg.readChannel
 * again on every call and keeps no result.
 */
package com.velralio.lib.packer.impl;

import com.velralio.base.interfaces.IPackerService;
import com.velralio.packer.helper.PackerNg;

public class PackerService implements IPackerService {
    private static volatile PackerService instance;

    private PackerService(){
    }

    public static PackerService getInstance(){
        // Double-checked locking. The volatile field lets callers skip the lock once the instance
        // exists, and the inner check stops two racing threads from both constructing one.
        if (instance == null){
            synchronized (PackerService.class){
                if (instance == null){
                    instance = new PackerService();
                }
            }
        }
        return instance;
    }

    @Override
    public String getChannel() {
        return PackerNg.readChannel();
    }
}
