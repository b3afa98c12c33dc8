/*
 * Inflates matching class names by reflection instead of leaving them to LayoutInflater. Each
 * class is loaded through the inflating Context's class loader. Its (Context, AttributeSet)
 * constructor is cached by name, so the lookup runs once per name. Any exception while loading or
 * constructing is sent to the platform's exception logger and the factory returns null.
 */
package com.velralio.mobile.plugin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Class-level view factory. Only names starting with "com.velralio" or the CardView class are built
 * here; for any other name it returns null, so LayoutInflater builds the view itself.
 */
public class CustomViewInflateFactory implements LayoutInflater.Factory {

    public static CustomViewInflateFactory create() {
        CustomViewInflateFactory viewFactory = new CustomViewInflateFactory();
        return viewFactory;
    }

    /**
     * && binds tighter than ||, so the test reads as (non-empty and prefixed) or exact CardView
     * match; a null name fails both sides.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // 判断名称是否为自定义控件
        if (!TextUtils.isEmpty(name) && name.startsWith("com.velralio")
                || "androidx.cardview.widget.CardView".equals(name)) {
            // 获取构造器
            Constructor<? extends View> constructor = constructorCache.get(name);
            try {
                // 如果不存在，则通过反射然后重新加入缓存
                if (constructor == null) {
                    // 通过classloader加载控件类
                    Class<? extends View> clazz = context.getClassLoader().loadClass(name).asSubclass(View.class);
                    // 获取Context和AttributeSet的构造器
                    constructor = clazz.getConstructor(constructorSignature);
                    // The cache key is the name alone, so the class resolved by the first
                    // Context's loader is reused for later inflations of that name from any
                    // Context.
                    constructorCache.put(name, constructor);
                }
                // 拼接参数
                constructorArgs[0] = context;
                constructorArgs[1] = attrs;
                return constructor.newInstance(constructorArgs);
            } catch (Exception e) {
                // 捕获异常，返回空
                EPluginLoadPlatform.getInstance().getExceptionLogger().logException("CustomViewInflaterFactory", e);
                return null;
            }
        }
        // 如果不是自定义控件，返回空
        return null;
    }

    // 构造器参数类型
    static final Class<?>[] constructorSignature = new Class[]{Context.class, AttributeSet.class};
    // 构造器缓存
    private final HashMap<String, Constructor<? extends View>> constructorCache = new HashMap<String, Constructor<? extends View>>();
    // 上下文和AttributeSet参数
    final Object[] constructorArgs = new Object[2];
}
