/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.modules.chat.layout.message): the message list; a RecyclerView
   that keeps its look settings and listeners (items are not drawn by the stand-in). */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;
    private int leftNameVisibility = View.VISIBLE;
    private int rightNameVisibility = View.VISIBLE;
    private int chatContextFontSize;
    private Drawable rightBubble;
    private int rightChatContentFontColor;
    private int leftChatContentFontColor;

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }
    public OnItemClickListener getOnItemClickListener() { return onItemClickListener; }
    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) { onCustomMessageDrawListener = listener; }
    public void setLeftNameVisibility(int visibility) { leftNameVisibility = visibility; }
    public void setRightNameVisibility(int visibility) { rightNameVisibility = visibility; }
    public void setChatContextFontSize(int size) { chatContextFontSize = size; }
    public void setRightBubble(Drawable bubble) { rightBubble = bubble; }
    public void setRightChatContentFontColor(int color) { rightChatContentFontColor = color; }
    public void setLeftChatContentFontColor(int color) { leftChatContentFontColor = color; }
}
