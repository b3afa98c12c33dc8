/*
 * Holds a push error's code and description as two public strings.
 */
package com.velralio.push.bean;

/**
 * push报错信息实体
 */

public class PushError {
    public String errCode;
    public String errDesc;
}
