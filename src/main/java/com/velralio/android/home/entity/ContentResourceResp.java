package com.velralio.android.home.entity;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * contentResource: the contents configured for a page position.
 */
public class ContentResourceResp extends BaseResponse {

    public List<ContentInfo> contentList;

    public static class ContentInfo implements Serializable {
        public String content;
        public String positionId;
        public String jumpLink;
    }
}
