/*
 * ContextWrapper that returns null for Context.AUDIO_SERVICE while silent is true and passes every
 * other service request to the wrapped Context.
 */
package com.melrafen.pay.util;

import android.content.Context;
import android.content.ContextWrapper;

public class NoAudioContextWrapper extends ContextWrapper {

    private boolean silent;

    public NoAudioContextWrapper(Context base, boolean silent) {
        super(base);
        this.silent = silent;
    }

    @Override
    public Object getSystemService(String name) {
        if (silent && Context.AUDIO_SERVICE.equals(name)) {
            return null;
        }
        return super.getSystemService(name);
    }
}
