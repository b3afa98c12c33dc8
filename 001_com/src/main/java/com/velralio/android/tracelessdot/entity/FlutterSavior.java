package com.velralio.android.tracelessdot.entity;

/**
 * One show, click or close of a Flutter page's widget, as the page reports it for tracking.
 */
public class FlutterSavior {
    private String indentifier;
    private String pageName;
    private String orgPageName;
    private String enterTime;
    private String leaveTime;
    private String title;
    private String widgetKey;
    private String viewPath;
    private double x;
    private double y;
    private double width;
    private double height;

    public String getIndentifier() { return indentifier; }
    public void setIndentifier(String indentifier) { this.indentifier = indentifier; }
    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getOrgPageName() { return orgPageName; }
    public void setOrgPageName(String orgPageName) { this.orgPageName = orgPageName; }
    public String getEnterTime() { return enterTime; }
    public void setEnterTime(String enterTime) { this.enterTime = enterTime; }
    public String getLeaveTime() { return leaveTime; }
    public void setLeaveTime(String leaveTime) { this.leaveTime = leaveTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getWidgetKey() { return widgetKey; }
    public void setWidgetKey(String widgetKey) { this.widgetKey = widgetKey; }
    public String getViewPath() { return viewPath; }
    public void setViewPath(String viewPath) { this.viewPath = viewPath; }
    public double getX() { return x; }
    public void setX(double x) { this.x = x; }
    public double getY() { return y; }
    public void setY(double y) { this.y = y; }
    public double getWidth() { return width; }
    public void setWidth(double width) { this.width = width; }
    public double getHeight() { return height; }
    public void setHeight(double height) { this.height = height; }
}
