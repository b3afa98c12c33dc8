/*
 * Class loader that redirects the framework's placeholder activity and service class names to the
 * plugin whose item sits on top of the matching stack. dispatchItem records items in
 * ActivityStackManager or ServiceStackManager; loadClass later reads the top of those stacks and
 * asks that plugin worker's loader for the real class. It falls back to a host dex loader found by
 * the platform and finally to the parent. Other names with the two plugin prefixes resolve against
 * the plugin on top of the activity stack, and all remaining names go straight to the parent.
 */
package com.velralio.mobile.plugin.hr;

import android.annotation.SuppressLint;

import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform.EPluginPlatformWorker;
import com.velralio.mobile.plugin.utils.ServiceFactory;
import com.velralio.mobile.plugin.utils.ServiceFactory.ServiceItem;

import dalvik.system.DexClassLoader;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class EPluginBaseLoader extends ClassLoader {

	String logTag = "eplugin";

	public EPluginBaseLoader(ClassLoader parent) {
		super(parent);
		classloaderCache = new ConcurrentHashMap<Long, DexClassLoader>();
		activityStackManager = ActivityStackManager.getInstance();
		serviceStackManager = ServiceStackManager.getInstance();
	}

	ServiceStackManager serviceStackManager;
	ActivityStackManager activityStackManager;

	private Map<Long, DexClassLoader> classloaderCache;
	Queue<ServiceItem> activityStack = new LinkedBlockingQueue<ServiceFactory.ServiceItem>();
	Queue<ServiceItem> serviceStack = new LinkedBlockingQueue<ServiceFactory.ServiceItem>();

	public void dispatchItem(ServiceFactory.ServiceItem item) {
		if (item.serviceName.contains(FRAMEWORK_ACTIVITY)) {
			activityStackManager.push(item);
		} else if (item.serviceName.contains(FRAMEWORK_SERVICE)) {
			// search returns -1 when the item is absent, so a service item is pushed only once,
			// while activity items are pushed on every dispatch.
			if (serviceStackManager.findPosition(item) == -1) {
				serviceStackManager.push(item);
			}
		}
	}

	@Override
	@SuppressLint("NewApi")
	public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// Only names starting with com.velralio or com.dp. take the plugin route.
		if (!isPluginClass(name)) {
			return super.loadClass(name, resolve);
		}

		// The translucent variant is resolved under the plain activity name, and the flag records
		// that a translucent one was asked for.
		boolean isTranslucentTheme = FRAMEWORK_ACTIVITY_TRANSLUCENT.equals(name);
		if (isTranslucentTheme) {
			name = FRAMEWORK_ACTIVITY;
		}
		//查看当前组件队列中是否存在，有则去当前插件查找，没有则直接去host返回。
		ServiceItem lastOne = null;

		if (name.contains(FRAMEWORK_ACTIVITY)) {
			lastOne = activityStackManager.getTopItem();
			// When the top item is translucent but an opaque placeholder is requested, the item
			// just below is used if it is opaque; e.g. with stack [A opaque, B translucent], a
			// plain request resolves through A.
			if (lastOne != null && lastOne.isTranslucent && !isTranslucentTheme) {
				boolean usePrevious = true;
				ServiceItem previous = activityStackManager.getPreviousItem();
				if (previous != null && !previous.isTranslucent) {
					lastOne = previous;
				} else {
					usePrevious = false;
				}
				//半透明的栈无法顶到透明的栈保护
				if (lastOne != null && !usePrevious && (isTranslucentTheme ^ lastOne.isTranslucent)) {
					String curInfo = "curitem:" + lastOne.toString() + ",stackinfo:" + activityStackManager.stackToJson();
					EPluginLoadPlatform.getInstance().getErrorReporter()
							.reportError(logTag, new IllegalStateException(curInfo));
					return super.loadClass(FRAMEWORK_ACTIVITY, resolve);
				}
			}
		} else if (name.contains(FRAMEWORK_SERVICE)) {
			lastOne = serviceStackManager.getTopItem();
		}
		// Non-placeholder names, and service requests while the service stack is empty, resolve
		// against the plugin on top of the activity stack.
		if (lastOne == null) {
			lastOne = activityStackManager.getTopItem();
		}
		if (lastOne != null) {
			EPluginPlatformWorker worker = EPluginLoadPlatform
					.getInstance().getWorker(lastOne.pkg);
			if (worker != null) {
				try {
					Class clazz = null;
					// loadClassByType is used only when both the requested name and the top item
					// are placeholders; otherwise the plugin loader resolves the name itself.
					if ((lastOne.serviceName.contains(FRAMEWORK_ACTIVITY) || lastOne.serviceName
							.contains(FRAMEWORK_SERVICE))
							&& (name.contains(FRAMEWORK_ACTIVITY) || name
							.contains(FRAMEWORK_SERVICE))) {
						clazz = worker.getPluginItem().getLoader()
								.loadClassByType(lastOne);
					} else {
						clazz = worker.getPluginItem().getLoader()
								.loadClass(name);
					}
					// A missing activity class is reported and replaced by the host placeholder;
					// any other null result is returned as is.
					if (clazz == null && lastOne.serviceName.contains(FRAMEWORK_ACTIVITY) && name.contains(FRAMEWORK_ACTIVITY)) {
						String curInfo = "curitem:" + lastOne.toString() + ",stackinfo:" + activityStackManager.stackToJson();
						EPluginLoadPlatform.getInstance().getErrorReporter()
								.reportError(logTag, new ClassNotFoundException(curInfo));
						clazz = super.loadClass(FRAMEWORK_ACTIVITY, resolve);
					}
					return clazz;
				} catch (ClassNotFoundException e) {
					EPluginLoadPlatform.getInstance().getErrorReporter()
					.reportError(logTag, e);
				}
			}
		}

		// If the platform's loader for this name lacks the class, the exception is only printed
		// and the parent is asked.
		DexClassLoader hosCl = EPluginLoadPlatform.getInstance().findClassLoader(name);
		if (hosCl != null) {
			Class hostClazz;
			try {
				hostClazz = hosCl.loadClass(name);
				if (hostClazz != null) {
					return hostClazz;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

		return super.loadClass(name, resolve);
	}

	private boolean isPluginClass(String name) {
		return name.startsWith("com.velralio") || name.startsWith("com.dp.");
	}

	private static final String FRAMEWORK_ACTIVITY = "com.velralio.mobile.plugin.baseactivity";
    private static final String FRAMEWORK_ACTIVITY_TRANSLUCENT = "com.velralio.mobile.plugin.baseactivity_translucent";
	private static final String FRAMEWORK_SERVICE = "com.velralio.mobile.plugin.baseservice";
}
