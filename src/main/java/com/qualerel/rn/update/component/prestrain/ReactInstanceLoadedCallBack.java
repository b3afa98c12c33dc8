/*
 * Callback contract that receives a ReactInstanceWrapper and an int state.
 */
package com.qualerel.rn.update.component.prestrain;

/**
 * 实例加载完成回调
 *
 *
 */

public interface ReactInstanceLoadedCallBack {

    void onInstanceLoaded(ReactInstanceWrapper wrapper, int state);

}
