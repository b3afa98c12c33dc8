/*
 * Holds the view-tracking section of an upload record: page names, view identity and path,
 * on-screen position and size, custom data and event values. Parent ids and list positions grow
 * through repeated add calls, which join entries in call order into one string with the shared
 * spit separator. Every other field is a plain getter and setter pair.
 */
package com.velralio.android.tracelessdot.entity.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 传奇追踪者属性
 */
public class NodeSavior {
    private String saviortraceid;// 传奇追踪日志Id
    private String identifier;
    private String parentIds;// 父类dotId集合，以|分割
    private String positions;// 列表所处位置，以|分割
    private String prePageName;// 上一个页面
    private String pageName; // 当前页面
    private String fragment;
    private String viewPath;
    private String viewId;
    private String title;
    private Object customData;
    /**
     * Boxed Double, so each of x, y, width and height stays null when not set rather than reading
     * as 0.0.
     */
    private Double x;
    private Double y;
    private Double width;
    private Double height;
    private JSONObject eventValue;// 事件触发过程中产生的值
    /**
     * This separator is shared by both add methods and sets the format of parentIds and positions.
     */
    public static final String spit = "|";

    public void addParentId(String id) {
        // TextUtils.isEmpty treats null and the empty string alike, so neither one adds an entry
        // or a separator.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Only a null list starts fresh: if setParentIds had stored an empty string, the next id
        // is appended after a separator, giving for example |a.
        if (getParentIds() == null) {
            setParentIds(id);
        } else {
            // Ids are joined as given, without escaping; for example, adding a then b yields a|b.
            setParentIds(getParentIds() + spit + id);
        }
    }

    /**
     * Unlike addParentId there is no skip case: every int is appended, so positions 0 then 3 give
     * 0|3, and a negative value keeps its minus sign.
     */
    public void addPosition(int position) {
        if (getPositions() == null) {
            setPositions("" + position);
        } else {
            setPositions(getPositions() + spit + position);
        }
    }

    public Object getCustomData() {
        return customData;
    }

    public JSONObject getEventValue() {
        return eventValue;
    }

    public String getFragment() {
        return fragment;
    }

    public Double getHeight() {
        return height;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPageName() {
        return pageName;
    }

    public String getParentIds() {
        return parentIds;
    }

    public String getPositions() {
        return positions;
    }

    public String getPrePageName() {
        return prePageName;
    }

    public String getSaviortraceid() {
        return saviortraceid;
    }

    public String getTitle() {
        return title;
    }

    public String getViewId() {
        return viewId;
    }

    public String getViewPath() {
        return viewPath;
    }

    public Double getWidth() {
        return width;
    }

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public void setCustomData(Object customData) {
        this.customData = customData;
    }

    public void setEventValue(JSONObject eventValue) {
        this.eventValue = eventValue;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public void setPrePageName(String prePageName) {
        this.prePageName = prePageName;
    }

    public void setSaviortraceid(String saviortraceid) {
        this.saviortraceid = saviortraceid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public void setY(Double y) {
        this.y = y;
    }
}
