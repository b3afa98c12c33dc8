/*
 * Pairs an int category code with a tag name and an optional untyped payload, filled either by one
 * of the constructors or by the setters.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class FilterTagType implements Serializable {
	
    public static final int FILTER_TAG_TYPE_NEAR = 111;
    /**
     * The no-argument constructor leaves type at 0, so such a tag reads as FILTER_TAG_TYPE_FILTER
     * until setType is called.
     */
    public static final int FILTER_TAG_TYPE_FILTER = 0;
    public static final int FILTER_TAG_TYPE_AREA = 1;
    public static final int FILTER_TAG_TYPE_BUSNIESS_LEISURE = 2;
    private int type;
    private String tagName;
    private Object obj;
    
    public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public int getType() {
		return type;
	}

	public String getTagName() {
		return tagName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public FilterTagType(){};
	
	public FilterTagType(int type,String tagName){
		this.type = type;
		this.tagName = tagName;
	}

	public FilterTagType(int type, String tagName, Object obj) {
		this.type = type;
		this.tagName = tagName;
		this.obj = obj;
		
	}

}
