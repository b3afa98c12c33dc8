/*
 * Service contract that clears the browse history and returns that history as a single string.
 */
package com.velralio.lib.common.support.service.myelong;

import com.velralio.comp_service.service.IService;

public interface IBrowseHistoryService extends IService {
    /**
     * 清空浏览记录
     */
    void clearHistory();

    /**
     * 获取浏览记录
     */
    String getHistory();
}
