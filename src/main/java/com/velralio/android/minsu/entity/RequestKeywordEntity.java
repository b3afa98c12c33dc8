/*
 * Response body that adds a list of KeywordData to the fields inherited from BaseResponse; the
 * list is null until set.
 */
package com.velralio.android.minsu.entity;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RequestKeywordEntity extends BaseResponse implements Serializable{

	List<KeywordData> data;

    public List<KeywordData> getData() {
        return data;
    }

    public void setData(List<KeywordData> data) {
        this.data = data;
    }
}
