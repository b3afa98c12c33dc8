/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.modules.chat.base): the messages a chat shows, in order. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider {
    private final List<MessageInfo> dataSource = new ArrayList<>();

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public boolean addMessageInfo(MessageInfo msg) {
        if (msg == null) return false;
        for (MessageInfo m : dataSource) {
            if (m.getId().equals(msg.getId())) return true;
        }
        return dataSource.add(msg);
    }

    public void clear() {
        dataSource.clear();
    }
}
