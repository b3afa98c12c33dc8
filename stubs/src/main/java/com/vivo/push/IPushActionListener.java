/* Stand-in for the vivo push SDK (com.vivo.push): told the outcome (state 0 = success) of a push switch call. */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
