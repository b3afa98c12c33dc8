/*
 * Abstract Runnable that adds a setFlag hook taking one boolean.
 */
package com.velralio.base.utils.async;

public abstract class ERunnable implements Runnable {

    public void setFlag(boolean supplerInMainThread) {

    }
}
