/*
 * Serializable holder for the ids returned when a request is answered: the request id, the IM
 * group id and the audio/video room id.
 */
package com.velralio.android.flutter.trtc.entity.resp;

import java.io.Serializable;

/**
 * 请求返答返回数据
 */
public class AccessEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 服务请求id
     */
    public String requestId;
    /**
     * IM群认间号
     */
    public String groupId;
    /**
     * 音视频间ID（音视频请求）
     */
    public String roomId;
}
