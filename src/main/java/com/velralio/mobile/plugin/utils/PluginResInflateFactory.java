/*
 * Creates views during layout inflation by loading the tag's class and calling its (Context,
 * AttributeSet) constructor. Class names that contain a given substring are loaded through the
 * plugin item's loader, and all others through the stored context's loader. The created view
 * receives the stored context, not the one passed to onCreateView.
 */
package com.velralio.mobile.plugin.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.velralio.mobile.plugin.model.EPluginItem;

public class PluginResInflateFactory implements LayoutInflater.Factory {
    private Context context;

    /**
     * Reused across calls; onCreateView overwrites both slots before each constructor call.
     */
    Object[] constructorArgs;
    Class<?>[] constructorTypes;
    private EPluginItem pluginItem;
    private String prefix;

    public PluginResInflateFactory(Context context, EPluginItem pluginItem) {
        this.context = context;
        this.pluginItem = pluginItem;
        this.prefix = "android.view.";
        this.constructorArgs = new Object[2];
        this.constructorTypes = new Class<?>[]{Context.class, AttributeSet.class};
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Class<? extends View> clazz = null;
        // Recorded before name is rewritten, because the catch block needs to know whether the tag
        // was bare.
        boolean bare = !name.contains(".");
        try {
            // A bare tag name without a package is looked up under android.widget, and null is
            // returned if it is not there. The exception is "View", which gets prefix instead.
            if (name.equals("View")) {
                name = prefix + name;
            } else if (!name.contains(".")) {
                name = "android.widget." + name;
            }
            // A plain substring test on the full class name chooses the loader.
            if (name.contains("elong")) {
                clazz = pluginItem.getLoader().loadClass(name).asSubclass(View.class);
            } else {
                clazz = this.context.getClassLoader().loadClass(name).asSubclass(View.class);
            }
            constructorArgs[0] = this.context;
            constructorArgs[1] = attrs;
            return clazz.getConstructor(constructorTypes).newInstance(constructorArgs);
        } catch (Exception e) {
            // Only a missing class for a bare tag yields null. Every other failure becomes an
            // InflateException with the original error as its cause, and its message shows
            // <unknown> when the class never loaded.
            if (bare && e instanceof ClassNotFoundException) {
                return null;
            }
            InflateException ie = new InflateException(attrs.getPositionDescription() +
                    ": Error inflating class " + (clazz == null ? "<unknown>" : clazz.getName()));
            ie.initCause(e);
            throw ie;
        }
    }
}
