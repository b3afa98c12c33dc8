package com.qualerel.location;

import com.qualerel.location.entity.LogInfo;

/**
 * EN: Logger for location CN: 定位SDK日志接口
 * 
 */
public interface ILocationLogger {

    /**
     * Handler of log
     * 
     * @param logInfo
     *            LogInfo of location
     */
    public void log(LogInfo logInfo);

}
