/*
 * Keeps a process-wide registry of components and services. The static methods load a component by
 * class name through reflection, call onCreate when it is registered and onStop when it is
 * unregistered, and track it in a static map. The singleton from getInstance maps service names to
 * service objects, and its add, get and remove methods are synchronized on that instance. Every
 * service lookup first calls the registered pre-jump listener, if there is one.
 */
package com.velralio.comp_service.router;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velralio.comp_service.applike.IApplicationLike;
import com.velralio.comp_service.exceptions.RouteDuplicateException;
import com.velralio.comp_service.interfaces.OnJumpPreLisener;
import com.velralio.comp_service.service.IService;

import java.util.HashMap;

/**
 * 组件路由容器，采用单例模式. 单一实例
 */
public class Router {
    /** Router的实例 */
    private volatile static Router instance;

    /** 所有的Component提供的所有服务，组件名称-服务，比如 user-UserService对象*/
    private HashMap<String, Object> services = new HashMap<>();

    /** 所有注册的组件  key:组件类名*/
    private static HashMap<String, IApplicationLike> components = new HashMap<>();

    /** 跳转前的回调 */
    private OnJumpPreLisener onJumpPreLisener;

    /** 私有构造函数 */
    private Router() {
    }

    /**
     * 获取Router的实例
     * @return 实例
     */
    public static Router getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock see a fully
        // built instance.
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * 注册组件
     * 1. 反射组件并创建出来 比如加载user 模块，命令 - 生成UserApplicationLike实例
     * 2. 同时更新组件的生命周期 UserApplicationLike.onCreate()
     *
     * @param componentName
     */
    public static void registerComponent(@Nullable String componentName) {
        if (TextUtils.isEmpty(componentName)) {
            return;
        }

        // A name that is already registered is ignored, so onCreate runs at most once per name
        // while the component stays registered.
        if (components.keySet().contains(componentName)) {
            return;
        }

        try {
            // 通过类名反射创建组件实例
            IApplicationLike component = (IApplicationLike) Class.forName(componentName).newInstance();
            // onCreate runs before the put, so a component whose onCreate throws is not recorded,
            // and a later call tries again.
            component.onCreate();
            components.put(componentName, component);
        } catch (Exception e) {
            // RouteDuplicateException is passed on to the caller. Any other failure, such as an
            // unknown class or a failed cast, is printed and ignored.
            if (e instanceof RouteDuplicateException) {
                throw (RouteDuplicateException) e;
            }
            e.printStackTrace();
        }
    }

    /**
     * 注销组件
     * @param componentName
     */
    public static void unregisterComponent(@Nullable String componentName) {
        if (TextUtils.isEmpty(componentName)) {
            return;
        }

        // A registered component receives onStop on its stored instance and is then removed.
        if (components.keySet().contains(componentName)) {
            components.get(componentName).onStop();
            components.remove(componentName);
            return;
        }

        // For a name that was never registered, a new instance is created only to receive onStop,
        // and the remove finds nothing to delete.
        try {
            IApplicationLike component = (IApplicationLike) Class.forName(componentName).newInstance();
            component.onStop();
            components.remove(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给服务赋值
     * @param name 服务名称，组件名称
     * @param service 服务内容
     */
    public synchronized void addService(String name, Object service) {
        // Null names or services are ignored, and a new service under an existing name replaces
        // the old one.
        if (name == null || service == null)
            return;
        services.put(name, service);
    }

    /**
     * 获取服务
     * 这个是本地获取服务的方法
     * @param name 服务的name
     */
    public synchronized Object getService(String name) {
        if (name == null)
            return null;

        // The listener runs on every lookup, even when no service has that name. Its exceptions
        // are printed and do not stop the lookup.
        if (onJumpPreLisener != null) {
            try {
                onJumpPreLisener.onPre();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return services.get(name);
    }

    /**
     * T erases to IService, so a stored object that is not an IService fails here with
     * ClassCastException. A different IService type fails only where the caller uses it, and an
     * unknown name returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends IService> T getServiceNew(String name) {
        return (T) this.getService(name);
    }

    /**
     * Replaces any earlier listener, and passing null turns the pre-lookup callback off.
     */
    public void registerJumpPreListener(OnJumpPreLisener onJumpPreLisener) {
        this.onJumpPreLisener = onJumpPreLisener;
    }

    /**
     * 移除某个Service
     * @param name
     */
    public synchronized void removeService(String name) {
        if (name == null)
            return;

        services.remove(name);
    }
}
