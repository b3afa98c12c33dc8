/*
 * Base for routes that run code rather than naming a page. RouteCenter passes them the bundle
 * through onExecute, and the null default package name keeps them off the Flutter path unless a
 * subclass overrides it.
 */
package com.velralio.common.route.interfaces;

import android.os.Bundle;

import com.velralio.common.route.entity.EContext;

import java.util.Map;

/**
 * event 路由方式
 */
public abstract class EventRoute implements IRouteConfig {

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public String[] getKeys() {
        return new String[0];
    }

    @Override
    public Map<String, String> getKeyMap() {
        return null;
    }

    public abstract void onExecute(EContext context, Bundle bundle);
}
