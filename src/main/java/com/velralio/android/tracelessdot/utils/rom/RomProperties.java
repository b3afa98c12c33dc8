/*
 * Property source for the checkers: a loaded build.prop when one is set, otherwise live system
 * properties.
 */
package com.velralio.android.tracelessdot.utils.rom;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Properties;

class RomProperties {

    Properties props;

    public RomProperties(){

    }

    /**
     * Calls the static SystemProperties.get(String, String) through reflection with a null
     * default. Any failure is logged and returns null.
     */
    private static String readSystemProperty(String property) throws Exception {

        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
            return (String) method.invoke(clazz, new Object[]{property, null});
        } catch (Exception e) {
            Log.e(RomProperties.class.getSimpleName(),
                    "反射获取 build.prop 属性 " + property + " 失败", e);
            return null;
        }
    }

    public void setProps(Properties props){
        this.props = props;
    }

    public String getProperty(String key) throws Exception {

        // When props is set, a key missing from it returns null, with no fallback to system
        // properties.
        if(props != null){
            return props.getProperty(key);
        }else{
            return readSystemProperty(key);
        }
    }
}
