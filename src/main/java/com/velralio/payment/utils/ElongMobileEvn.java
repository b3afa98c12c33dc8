/*
 * Holds a single compile-time debug flag, set to true.
 */
package com.velralio.payment.utils;

public class ElongMobileEvn {

    /** 
     * 调试模式
     */
    public static final boolean DEBUG = true;
    
}
