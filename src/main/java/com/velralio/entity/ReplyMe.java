/*
 * fastjson-mapped reply record with public fields and annotated accessors. The @JSONField names
 * fix the JSON keys as ReplayId, Content and CreateTime, matching the field names. CreateTime is
 * kept as an unparsed string.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class ReplyMe {
	
    public int ReplayId;

    public String Content;
    
    public String CreateTime;

	@JSONField(name = "Content")
    public String getContent() {
		return Content;
	}
    
	@JSONField(name = "CreateTime")
	public String getCreateTime() {
		return CreateTime;
	}
	
	@JSONField(name = "ReplayId")
	public int getReplayId() {
		return ReplayId;
	}
	
	@JSONField(name = "Content")
	public void setContent(String content) {
		Content = content;
	}
	
	@JSONField(name = "CreateTime")
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	
	@JSONField(name = "ReplayId")
	public void setReplayId(int replayId) {
		ReplayId = replayId;
	}
    
}
