/*
 * Monitor record of type "tab" that stores the page and tab names in the fields map, chaining
 * through this, at a fixed level of 2.
 */
package com.qualerel.android.module.trace.monitor;

public class TabSelectMonitor extends AbstractMonitor{
    @Override
    protected String getType() {
        return "tab";
    }
    public TabSelectMonitor setPageName(String pageName){
        fields.put("pageName", pageName);
        return this;
    }
    public TabSelectMonitor setTabName(String tabName){
        fields.put("tabName", tabName);
        return this;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
