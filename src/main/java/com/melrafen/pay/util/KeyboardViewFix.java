/*
 * KeyboardView built on a NoAudioContextWrapper, so the view receives null for the audio service
 * while muteAudio is true. muteAudio is read at construction, so changing it affects only views
 * created afterwards.
 */
package com.melrafen.pay.util;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class KeyboardViewFix extends KeyboardView {

    public static boolean muteAudio = true;

    public KeyboardViewFix(Context context, AttributeSet attrs) {
        super(new NoAudioContextWrapper(context, muteAudio), attrs);
    }

    public KeyboardViewFix(Context context, AttributeSet attrs, int defStyle) {
        super(new NoAudioContextWrapper(context, muteAudio), attrs, defStyle);
    }

}
