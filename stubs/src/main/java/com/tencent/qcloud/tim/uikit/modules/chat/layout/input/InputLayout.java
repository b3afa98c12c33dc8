/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.modules.chat.layout.input): the input bar - a LinearLayout with
   its text field; which input kinds are turned off is kept as flags. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {
    private final EditText inputText;
    private boolean audioInputDisabled, emojiInputDisabled, moreInputDisabled;
    private boolean captureDisabled, videoRecordDisabled, sendFileDisabled;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputText = new EditText(context);
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getInputText() { return inputText; }
    public void disableAudioInput(boolean disable) { audioInputDisabled = disable; }
    public void disableEmojiInput(boolean disable) { emojiInputDisabled = disable; }
    public void disableMoreInput(boolean disable) { moreInputDisabled = disable; }
    public void disableCaptureAction(boolean disable) { captureDisabled = disable; }
    public void disableVideoRecordAction(boolean disable) { videoRecordDisabled = disable; }
    public void disableSendFileAction(boolean disable) { sendFileDisabled = disable; }
}
