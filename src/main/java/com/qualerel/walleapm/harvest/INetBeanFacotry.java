/*
 * Contract for turning a finished network collector record into a NetBean.
 */
package com.qualerel.walleapm.harvest;

import com.qualerel.walleapm.collector.INetCollector;

/**
 * 创建存储前的Bean
 */

public interface INetBeanFacotry {

    NetBean createNetBean(INetCollector collector);
}
