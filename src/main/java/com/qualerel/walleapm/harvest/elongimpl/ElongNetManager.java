/*
 * Shared entry point that turns each submitted record into an ElongNetDataProcess through a lazily
 * created bean factory and then commits it.
 */
package com.qualerel.walleapm.harvest.elongimpl;

import com.qualerel.walleapm.collector.INetCollector;
import com.qualerel.walleapm.harvest.INetBeanFacotry;
import com.qualerel.walleapm.harvest.INetManager;

/**
 * 分发到数据库的实现
 */

public class ElongNetManager implements INetManager {

    private static ElongNetManager instance;
    private INetBeanFacotry beanFactory;

    public static ElongNetManager getInstance() {
        if (instance == null)
            instance = new ElongNetManager();
        return instance;
    }

    /**
     * Synchronized so concurrent first calls share one factory instance.
     */
    public synchronized INetBeanFacotry getBeanFactory() {
        if (beanFactory == null)
            return beanFactory = new ElongNetBeanFacotry();
        return beanFactory;
    }

    @Override
    public void submit(INetCollector record) {

        ElongNetDataProcess dataProcess = (ElongNetDataProcess) getBeanFactory().createNetBean(record);

        // The bean is fully filled by the factory before commit runs on it.
        dataProcess.commit();

    }


}
