/*
 * Serializable message envelope whose generic desc field carries the payload. The type, customer
 * and agent identifiers, the send timestamp and the audio/video stream mode describe it.
 * isThroughEnd and count are plain public fields with no logic here.
 */
package com.velralio.android.flutter.trtc.entity.resp;

import java.io.Serializable;

/**
 * Title: CustomMessage 瞬时消息体
 */
public class CustomMessage<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 对象类型
     */
    public String type;
    /**
     * 主动服务时返人帐号
     */
    public String customerId;
    /**
     * 客服工号
     */
    public String jobNumber;
    /**
     * 发送时间
     */
    public long timestamp;
    /**
     * 消息内容
     */
    public T desc;

    public boolean isThroughEnd;

    public int count;

    /**
     * 音视频模式
     */
    public int streamType;
}
