/*
 * Maps route strings to activity intents and starts them from an Activity, a Fragment or a
 * Context. Routes are registered into a static map with optional A/B variants, and findConfig
 * picks one variant. openRouteWithParams then builds either a cross-package intent through
 * RemoteService or a component in the host package, adds parameters parsed from the text after
 * '?', and hands the intent to startIntent. Failures are logged and passed to fallbackOpen, which
 * opens a home screen or a generic click handler by reflection. Web pages go through URLBridge
 * instead.
 */
package com.velralio.common.route;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.route.entity.Route;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteAdapter;
import com.velralio.common.route.interfaces.IRouteAdapterWrapper;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.comp_service.exceptions.RouteDuplicateException;
import com.velralio.lib.common.RemoteService;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class AppPageRouter {
	/**
	 * Maps each route string to its registered variants; register fills it and findConfig reads
	 * it.
	 */
	private static final Map<String, Route> routeMap = new HashMap<>();
	/**
	 * Package name of the running app, set once in the static block; routes without another
	 * package resolve their components inside it.
	 */
	private static String hostPackage = "";
    //有搜索功能的路由添加在这里
    private static List<String> searchRoutes;

    static {
        // These routes fall back to the home tab screen instead of the generic click handler.
        searchRoutes = new ArrayList<>();
        searchRoutes.add("flight/search");
        searchRoutes.add("iflight/search");
        searchRoutes.add("train/search");
        searchRoutes.add("ihotel/search");
        searchRoutes.add("hotel/search");
		hostPackage = AppInfoUtil.getPackageNameFromApp();
	}
    static boolean openRoute(Object context,
                             String route,
                             IntentInsert intentInsert,
                             boolean usePlayProtocol,
                             int requestCode) {
		// Same as openRouteWithParams with no extra Bundle.
		return openRouteWithParams(context, route, intentInsert, null,
                usePlayProtocol, requestCode);
	}

	/**
	 * 跳到网页（通过URLRouter）
	 * Method to jump to web page.
	 * @param context
	 * @param targetUrl
	 * @param inputBundle
	 * @param requestCode 如果需要返回result data，传requestCode
	 */
	public static void gotoWeb(Object context,String targetUrl, Bundle inputBundle, int requestCode) {
		// A null bundle is replaced so the url can always be stored; a bundle that is passed in is
		// changed in place.
		if(inputBundle==null){
			inputBundle = new Bundle();
		}
		inputBundle.putString("url",targetUrl);
		LogUtil.logError("AppPageRouter", "gotoWebByTCRouter-->bundle = "+inputBundle.toString());
		// Only a Context can start the router directly, so for either Fragment kind the hosting
		// Activity is used, and any other object is cast to a platform Fragment.
		if(context instanceof Context){
			URLBridge.createInnerRouter("web","main").withExtras(inputBundle).withJumpCode(requestCode).start((Context) context);
		}else if(context instanceof Fragment){
			URLBridge.createInnerRouter("web","main").withExtras(inputBundle).withJumpCode(requestCode).start(((Fragment) context).getActivity());
		}else{
			URLBridge.createInnerRouter("web","main").withExtras(inputBundle).withJumpCode(requestCode).start(((android.app.Fragment) context).getActivity());
		}
	}

	/**
	 * 判断是否是Url
	 * @param url
	 * @return
	 */
	public static boolean isHttpUrl(String url) {
		return url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
	}

    static boolean openRouteWithParams(Object context,
                                       String route,
                                       IntentInsert intentInsert, Bundle parameter,
                                       boolean usePlayProtocol,
                                       int requestCode) {
        // With no context nothing can be started, so false is returned before any parsing.
        if (context == null) {
            return false;
        }
		try {
			// An empty route, or one with two or more '?', starts nothing but still reaches the
			// return true below.
			if (!TextUtils.isEmpty(route)) {
				// Splits the route key from the parameter text, e.g. "hotel/detail?123,abc" gives
				// "hotel/detail" and "123,abc".
				String[] fragments = route.split("\\?");
				if (fragments.length > 0 && fragments.length < 3) {
					IRouteConfig config = findConfig(fragments[0]);
					Intent intent;
					if (config != null) {
						String parmasJSONString = "";
						// Parameter JSON is built only when text follows the '?', using the
						// config's key names.
						if (fragments.length == 2) {
							String param = fragments[1];
							parmasJSONString = buildParamsJson(param, config);
						}
						String packageName = config.getPackageName();
						String action = config.getAction();
						// A config that points at another package resolves through configIntent,
						// which throws NameNotFoundException when no intent comes back; the catch
						// below then tries fallbackOpen.
						if (!TextUtils.isEmpty(packageName) && !packageName.equals(hostPackage)) {
                            intent = configIntent(config);
						}else{
							intent = new Intent();
							// The action is reduced to a class name in the host package: with host
							// "com.a.b", the action "com.a.b/.ui.Detail" first loses the package,
							// giving "/.ui.Detail", then every slash, giving ".ui.Detail".
							if (action.contains(hostPackage)) {
								action = action.replace(hostPackage, "");
							}
							if (action.contains("/")) {
								action = action.replace("/", "");
							}
							intent.setComponent(
									new ComponentName(hostPackage, action));

						}
						// buildParamsJson returns "{}" even when nothing matched, so this extra is
						// set whenever a parameter part existed.
						if(!TextUtils.isEmpty(parmasJSONString)){
							intent.putExtra("ELONG_ROUTE_PARAMS", parmasJSONString);
						}
					} else {
						// With no registered config, the raw route string becomes the class name,
						// stripped of the host package and slashes as above.
						intent = new Intent();
						String component = route;
						if (component.contains(hostPackage)) {
							component = component.replace(hostPackage, "");
						}
						if (component.contains("/")) {
							component = component.replace("/", "");
						}
						intent.setComponent(
								new ComponentName(hostPackage, component));
					}
					// The caller's extras are added after the route params and the parameter
					// bundle last, so on a shared key the bundle wins.
					if (intentInsert != null) {
						intentInsert.onIntent(intent);
					}
                    if (parameter != null) intent.putExtras(parameter);
                    startIntent(context, intent, requestCode);
				}
			}
			return true;
		} catch (Exception e) {
			// Any failure while building or starting is logged remotely, and the route is retried
			// through fallbackOpen, whose result is returned.
			RemoteService.logCrashException(AppPageRouter.class.getSimpleName(), e);
			//兜底接口
			return fallbackOpen(context, route);
		}
    }

    /**
     * Reads the "if" and "of" query values and passes each non-empty one to MVTTools. The parsed
     * Uri is still returned if reading them throws, because it is assigned first.
     */
    public static Uri parseUri(String text) {
        Uri uri = null;
        try {
            uri = Uri.parse(text);
            String vIF = uri.getQueryParameter("if");
            String vOF = uri.getQueryParameter("of");
            if (!TextUtils.isEmpty(vIF)) {
                MVTTools.setIF(vIF);
            }
            if (!TextUtils.isEmpty(vOF)) {
                MVTTools.setOF(vOF);
            }
        } catch (Exception ex) {
            RemoteService.logCrashException(AppPageRouter.class.getSimpleName(), ex);
        }
        return uri;
    }

    public static void openUrl(Object context,
                               String openUrl, Bundle parameter,
                               int requestCode) {
		try {
			// Web pages need a config registered under "openURL"; without one, the URL goes
			// straight to fallbackOpen.
			IRouteConfig config = findConfig("openURL");
            if(config == null){
                fallbackOpen(context, openUrl);
                return;
            }
			Intent intent = null;
            String packageName = config.getPackageName();
            String action = config.getAction();

            // Uses the same package choice as openRouteWithParams, but the action is used as is,
            // with nothing stripped.
            if (!TextUtils.isEmpty(packageName) && !packageName.equals(hostPackage)) {
                intent = configIntent(config);
            }else {
                intent = new Intent();
                intent.setComponent(new ComponentName(hostPackage, action));
            }
            // The url extra is set before the caller's bundle is added, so the bundle can replace
            // it.
            intent.putExtra("url", openUrl);
            if (parameter != null) intent.putExtras(parameter);
            startIntent(context, intent, requestCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			fallbackOpen(context, openUrl);
		}

	}

    private static void startIntent(Object context, Intent intent, int requestCode) {
        // 65534 selects a plain start. Any other code asks for a result, which only an Activity or
        // either Fragment kind can do, so a bare Context then starts nothing.
        if (65534 != requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else if (context instanceof Fragment) {
                ((Fragment) context).startActivityForResult(intent, requestCode);
            } else if (context instanceof android.app.Fragment) {
                ((android.app.Fragment) context).startActivityForResult(intent, requestCode);
            }
        } else {
            if (context instanceof Activity) {
                ((Activity) context).startActivity(intent);
            } else if (context instanceof Fragment) {
                ((Fragment) context).startActivity(intent);
            } else if (context instanceof android.app.Fragment) {
                ((android.app.Fragment) context).startActivity(intent);
            } else if (context instanceof Context) {
            	Context context1 = (Context)context;
            	// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            	// non-Activity Context.
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context1.startActivity(intent);
            }
        }
    }

	public static Intent routeIntent(String pkg, String action) throws PackageManager.NameNotFoundException {
		IRouteConfig config = findConfig(action);
		if(config == null)
		{
			config = findConfig(pkg+"/"+action);
		}
		if(config != null)
		{
			pkg = config.getPackageName();
			action = config.getAction();
		}
		Intent intent = RemoteService.getCompIntent(BaseApplication.getInstance(),Uri.parse("app://"+pkg+"/"+action));
		if(intent == null)
		{
			// Callers such as openUrl catch this checked exception and fall back.
			throw new PackageManager.NameNotFoundException("host :"+pkg +" route "+action);

		}
		return intent;
	}

	public static Intent configIntent(IRouteConfig config) throws PackageManager.NameNotFoundException {
		if(config == null)
		{
			// A null config is reported with the same exception type, so callers need only one
			// catch.
			throw new PackageManager.NameNotFoundException("route can not null");
		}
		String pkg = config.getPackageName();
		String action = config.getAction();
		return routeIntent(pkg,action);
	}
    /**
     * Each route string gets one Route holding configs keyed by A/B key; an empty key means the
     * default key.
     */
    public static void register(IRoute route) {
        Route found = routeMap.get(route.getRoute());
        if (found == null) {
            found = new Route();
            routeMap.put(route.getRoute(), found);
        }
        String key = route.getAbKey();
        if (TextUtils.isEmpty(key)) {
            key = Route.DEFAULT_AB_KEY;
        }
        IRouteConfig routeConfig = found.routeConfigs.get(key);
        // Registering the same route and key twice throws RouteDuplicateException.
        if (routeConfig != null) {
            throw new RouteDuplicateException("route " + route.getRoute() + " ABKey " + key + " has been registered");
        }
        //已经注册过默认ABKey,AB框架就不能再注册了。
        boolean isRepeat = found.routeConfigs.containsKey(Route.DEFAULT_AB_KEY);
		// The default key excludes all others: once it exists, any further registration throws,
		// and it cannot be added after a variant. For example, "A" then "B" is accepted, but "A"
		// then an empty key throws.
		int size = found.routeConfigs.size();
		if(!isRepeat && size>0){
			isRepeat = size > 0 && Route.DEFAULT_AB_KEY.equals(key);
		}
        if (isRepeat) {
			throw new RouteDuplicateException("route " + route.getRoute() + " has been registered");
		}

        // Every registration overwrites the A/B name, so the last one decides which experiment
        // findConfig asks about.
        found.name = route.getAbName();
        found.routeConfigs.put(key, route.getConfig());

    }

    public static IRouteConfig findConfig(String route) {
        Route found = routeMap.get(route);

        IRouteConfig target = null;
        if (found != null) {
            // The default key is used unless two or more variants exist and none of them is the
            // default; only then is the A/B value fetched by the route's name.
            String key = Route.DEFAULT_AB_KEY;
            if (found.routeConfigs.size() > 1 && !found.routeConfigs.containsKey(key)) {
                key = RemoteService.getAbtValue(found.name);
                // An empty A/B value falls back to variant "B". So does "Z" in either case when no
                // variant is registered under that exact key.
                if (TextUtils.isEmpty(key)) {
					key = "B";
				}
				if("Z".equals(key.toUpperCase()) && !found.routeConfigs.containsKey(key))
				{
					key = "B";
				}
            }
            // A key that matches no variant gives null, which openRouteWithParams handles like an
            // unregistered route.
            target = found.routeConfigs.get(key);
        }
        return target;
    }

    /**
     * 兜底保护
     * @param context
     * @param openUrl
     * @return
     */
    private static boolean fallbackOpen(Object context, String openUrl) {
        try {
            // Only an Activity context can fall back; any other context does nothing but still
            // returns true.
            if (context instanceof Activity) {
                ClassLoader classLoader = ((Activity) context).getClassLoader();
                // Search routes reopen the home tab activity on top of the stack and pass the
                // route in the route-params extra.
                if(searchRoutes.contains(openUrl)){
                    Class<?> mainActivityClass = classLoader.loadClass("com.velralio.activity.others.TabHomeActivity");
                    if (mainActivityClass != null) {
                        Intent intent = new Intent((Activity) context, mainActivityClass);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("ELONG_ROUTE_PARAMS", openUrl);
                        ((Activity) context).startActivity(intent);
                        return true;
                    }
                }
                // Other routes go to a static handleAdvClick(Activity, Info, String) found by
                // reflection, which is called with a null Info and the URL.
                Class<?> utilsClass = classLoader.loadClass("com.dp.android.elong.Utils");
                Class<?> infoClass = classLoader.loadClass("com.velralio.entity.Info");
                utilsClass.getMethod("handleAdvClick", new Class[]{Activity.class, infoClass, String.class})
                        .invoke(null, new Object[]{((Activity) context), null, openUrl});
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing class or method, or an exception from the invoked call, ends here and gives
        // false.
        return false;
    }

	/**
	 * Lets a config's adapter turn the params JSON into bundle entries. The given bundle, possibly
	 * null, is returned untouched when the JSON is empty or the config is not an adapter wrapper.
	 */
	public static Bundle fillAdapterBundle(String parmasJSONString, IRouteConfig config, Bundle intentBundle) {
		if (!TextUtils.isEmpty(parmasJSONString)) {
			if(config != null && config instanceof IRouteAdapterWrapper) {
				if (intentBundle == null) {
					// The bundle is created before the adapter is checked, so a wrapper with a
					// null adapter still yields an empty bundle.
					intentBundle = new Bundle();
				}
				IRouteAdapter routeAdapter = ((IRouteAdapterWrapper) config).getAdapter();
				if (routeAdapter != null) {
					routeAdapter.adapt(intentBundle, parmasJSONString);
				}
			}
		}
		return intentBundle;
	}

	public static String buildParamsJson(String param, IRouteConfig config) {
		if (TextUtils.isEmpty(param)) {
			return "{}";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// Without a comma, a single bare value is stored. Text that contains '}', or that has
			// '=' and no comma, adds nothing and gives "{}".
			if (param.contains("}") || !param.contains(",")) {
				if (!param.contains("}") && !param.contains("=")) {
					// The value goes under the config's first key, or under "routeKey0" when there
					// are no keys, e.g. "123" gives {"routeKey0":"123"}.
					if(config.getKeys() != null && config.getKeys().length > 0) {
						jsonObject.put(config.getKeys()[0], param);
					}else{
						jsonObject.put("routeKey" + 0, param);

					}
				}
			} else {
				// Comma lists map by position to the config's keys, and values beyond the key list
				// use "routeKey" plus their index: "12,abc" with keys ["id"] gives
				// {"id":"12","routeKey1":"abc"}.
				String[] keys = param.split(",");
				if (keys.length > 0) {
					for (int i = 0; i < keys.length; i++) {
						if(config.getKeys() != null && i < config.getKeys().length) {
							jsonObject.put(config.getKeys()[i], keys[i]);
						}else{
							jsonObject.put("routeKey" + i, keys[i]);
						}
					}
				}
			}
		}catch (Exception ex){
			// If a put fails, the values stored so far stay in the result.
			ex.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonObject);
	}
}
