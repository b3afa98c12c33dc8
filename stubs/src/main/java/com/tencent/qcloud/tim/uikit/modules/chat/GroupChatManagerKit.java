/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.modules.chat): the group chat's message flow. There is no IM
   connection here: a sent message goes into the current chat's ChatProvider (all but tips before
   sending, as the kit does) and is reported sent, with the provider, to the callback; IM messages
   that arrive through onNewMessages are kept in the provider too. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class GroupChatManagerKit implements TIMMessageListener {
    private static GroupChatManagerKit instance;

    private ChatInfo currentChatInfo;
    private ChatProvider currentProvider = new ChatProvider();

    private GroupChatManagerKit() {
    }

    public static synchronized GroupChatManagerKit getInstance() {
        if (instance == null) instance = new GroupChatManagerKit();
        return instance;
    }

    public void setCurrentChatInfo(ChatInfo info) {
        currentChatInfo = info;
        currentProvider = new ChatProvider();
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public ChatProvider getCurrentProvider() {
        return currentProvider;
    }

    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        if (message == null) return;
        if (message.getMsgType() < MessageInfo.MSG_TYPE_TIPS) {
            message.setStatus(MessageInfo.MSG_STATUS_SENDING);
            currentProvider.addMessageInfo(message);
        }
        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        if (callBack != null) callBack.onSuccess(currentProvider);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        if (msgs == null) return false;
        for (TIMMessage m : msgs) {
            MessageInfo info = new MessageInfo();
            info.setTIMMessage(m);
            info.setMsgTime(System.currentTimeMillis() / 1000);
            currentProvider.addMessageInfo(info);
        }
        return false;
    }

    public void destroyChat() {
        currentChatInfo = null;
        currentProvider = new ChatProvider();
    }
}
