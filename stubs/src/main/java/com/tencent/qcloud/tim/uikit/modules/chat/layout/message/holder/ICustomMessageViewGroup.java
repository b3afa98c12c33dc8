/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder): where a custom message
   draws its views. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
