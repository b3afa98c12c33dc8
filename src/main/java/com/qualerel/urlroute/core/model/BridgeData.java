/*
 * Binds a parsed URI to the router event registered for its project and module. Construction
 * normalizes both names, writes them together with a flag into the URI's own Bundle, and looks up
 * the event from BridgeManager. The other methods read either that event or that Bundle. The event
 * accessors assume the lookup found an event, which isValid checks along with the event's project,
 * module and target.
 */
package com.qualerel.urlroute.core.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.check.IValid;
import com.qualerel.urlroute.check.ValidChecker;
import com.qualerel.urlroute.core.BridgeManager;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;
import com.qualerel.urlroute.utils.StringUtils;

import java.util.List;
import java.util.Set;

/**
 * 数据
 */

public class BridgeData implements IValid {

    private static final String TAG = "BridgeData";

    /**
     * 路由事件,跳转接口,Router实体
     */
    private final GenRouterEvent event;

    /**
     * URI
     */
    private final URI uri;


    /**
     * @param uri 唯一资源定位符
     */
    private BridgeData( URI uri) {

        this.uri = uri;


        // The normalized values, not the raw URI parts, are stored in the Bundle and used for the
        // event lookup.
        String project = StringUtils.normalize(this.uri.getProject());
        String module = StringUtils.normalize(this.uri.getModule());

        Bundle bundle = this.uri.getBundle();

        // These puts change the Bundle held by the URI, so anyone reading getUri().getBundle()
        // sees the three extra keys.
        bundle.putString("urlBridgeProject", project);
        bundle.putString("urlBridgeModule", module);
        bundle.putString("urlBridgeFlag", "true");

        this.event = BridgeManager.getInstance().getRouterEvent(project, module);
    }


    /**
     * Returns null unless ValidChecker accepts the URI. The looked-up event itself is checked only
     * later, by isValid.
     */
    public static BridgeData create(URI uri) {
        if(ValidChecker.isValid(uri)){
            return  new BridgeData(uri);
        }
        return null;
    }



    /**
     * 事件拦截器列表
     */
    public List<GenRouterInterceptor> getInterceptors() {
        return this.event.getInterceptors();
    }

    /**
     * 事件名字
     */
    public String getEventName() {
        return this.event.getTarget();
    }




    /**
     * 类型
     */
    public RouterType getRouterType() {
        return event.getType();
    }

    /**
     * 统一资源定位符
     */
    public URI getUri() {
        return uri;
    }

    public Visibility getVisibility() {
        return event.getVisibility();
    }



    @Override
    public boolean isValid() {
        if(event!=null){
            Log.d(TAG,"isValid mEvent->"+event.toString());
        }


        return event != null && event.getProject() != null && event.getModule() != null && event.getTarget() != null;
    }

    /**
     * 获取参数Bundle
     *
     * @return 数据
     */
    public Bundle getBundle() {
        return this.uri.getBundle();
    }



    public String getString(String key) {
        return getBundle().getString(key);
    }


    /**
     * 获取param string数据
     * 不区分key大小写
     *
     * @param key 关键字
     * @return 数据
     */
    public String getStringIgnoreCase(String key) {
        if (key == null) {
            return null;
        }

        String value = null;

        Bundle bundle = getBundle();
        Set<String> keySet = bundle.keySet();
        // Every key is scanned because Bundle keys match case-sensitively. A matching key whose
        // getString is null (for example, a non-String value) doesn't end the scan. When several
        // keys differ only in case, the first one met in keySet order wins.
        for (String k : keySet) {

            if (key.equalsIgnoreCase(k)) {
                value = bundle.getString(k);
                if (value != null) {
                    break;
                }
            }
        }

        return value;
    }


    public void removeKey(String key) {
        Bundle bundle = getBundle();
        bundle.remove(key);
    }

    public boolean hasKey(String key) {
        Bundle bundle = getBundle();
        return bundle.containsKey(key);
    }

    public int getInt(String key, int defaultValue, boolean remove) {
        // Worked cases: "42" gives 42, "abc" or an empty string keeps defaultValue, and an absent
        // key returns defaultValue without touching the Bundle.
        if (hasKey(key)) {
            String value = getString(key);
            if (!TextUtils.isEmpty(value)) {
                try {
                    defaultValue = Integer.parseInt(value);
                } catch (NumberFormatException ignore) {
                }
            }

            // Removal happens whenever the key existed, even when its value couldn't be parsed.
            if (remove) {
                removeKey(key);
            }
        }
        return defaultValue;
    }
}
