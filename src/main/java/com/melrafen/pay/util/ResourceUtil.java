package com.melrafen.pay.util;

import android.content.Context;

/** The SDK's resources looked up by name in the host app's package. */
public class ResourceUtil {

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return id(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return id(context, name, "style");
    }

    public static int getViewId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getAnimId(Context context, String name) {
        return id(context, name, "anim");
    }

    public static int getRawId(Context context, String name) {
        return id(context, name, "raw");
    }

    public static int getXmlId(Context context, String name) {
        return id(context, name, "xml");
    }

    /** A drawable, or a colour where no drawable has the name. */
    public static int getResId(Context context, String name) {
        int drawable = getDrawableId(context, name);
        return drawable != 0 ? drawable : id(context, name, "color");
    }
}
