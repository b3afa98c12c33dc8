package com.qualerel.location;

/**
 * EN: Debug Engine CN: 经纬度模拟器
 * 
 */
public interface IDebugEngine {

    /**
     * LocationClient runs this on its executor instead of the engine in debug mode.
     */
    public void runDebug();
}
