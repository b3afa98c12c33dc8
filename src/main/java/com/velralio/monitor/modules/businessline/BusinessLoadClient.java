/*
 * Creates one business load record and gives it two timers and two memory samplers, so toJson on
 * that record finds none of them null.
 */
package com.velralio.monitor.modules.businessline;

import com.velralio.monitor.ILoadClient;

/**
 * 业务方在业务线具体的页面调用某业务bundle的时候调用此类收集相关性能数据
 */

public class BusinessLoadClient implements ILoadClient {

    private BusinessLoadInfo info = new BusinessLoadInfo();

    public BusinessLoadClient() {
        info.setLocalTimer(new TimerInfo());
        info.setLoadBizTimer(new TimerInfo());
        info.setLoadBizMemory(new MemoryInfo());
        info.setLocalMemory(new MemoryInfo());
    }


}
