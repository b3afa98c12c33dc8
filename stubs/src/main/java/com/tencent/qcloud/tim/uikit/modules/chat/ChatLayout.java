/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.modules.chat): a chat screen - title bar, notice bar, message list
   and input bar in a vertical LinearLayout. setChatInfo makes the chat the group kit's current one
   and shows its name in the title. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final NoticeLayout noticeLayout;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        noticeLayout = new NoticeLayout(context);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(noticeLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void initDefault() {
        noticeLayout.setVisibility(GONE);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatInfo == null) return;
        titleBar.getMiddleTitle().setText(chatInfo.getChatName());
        GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
    }

    public ChatInfo getChatInfo() { return chatInfo; }
    public TitleBarLayout getTitleBar() { return titleBar; }
    public NoticeLayout getNoticeLayout() { return noticeLayout; }
    public MessageLayout getMessageLayout() { return messageLayout; }
    public InputLayout getInputLayout() { return inputLayout; }
}
