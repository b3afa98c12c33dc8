/*
 * Exposes every public method of the ElongAppJSInterface type to a WebViewJSBridge by name. For
 * each method name a handler is registered. When JavaScript calls that name, the handler finds the
 * same-named method taking (ElongCallBackFunction, String) by reflection and invokes it on the
 * given implementation.
 */
package com.dp.android.web;

import android.util.Log;

import com.dp.android.hybridge.ElongAppJSInterface;
import com.dp.android.hybridge.ElongBridgeHandler;
import com.dp.android.hybridge.ElongCallBackFunction;
import com.dp.android.hybridge.WebViewJSBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RegisterElongAppJSInterface {
	private static final String TAG = "RegisterElongAppJS";

	public RegisterElongAppJSInterface() {
	}

	private static void registerHandler(WebViewJSBridge webViewJSBridge ,final ElongAppJSInterface elongApp) {
		final Class<ElongAppJSInterface> elongAppClass = ElongAppJSInterface.class;
		Method[] methods = elongAppClass.getMethods();
		
		// getMethods also lists inherited public methods, and an overloaded name appears once per
		// overload, so the same name can be registered more than once.
		int count = methods.length;
		
		Log.i(TAG, "methods size=" + count);
		for (int i = 0; i < count; i++) {
	    	final String callbackName = methods[i].getName();
	    	webViewJSBridge.registerHandler(callbackName, new ElongBridgeHandler() {
				
				@Override
				public void handler(String data, ElongCallBackFunction callback) {
					try {
						// The lookup runs on every call. The handler receives (data, callback) but
						// the target takes (callback, data), so the order is swapped. On any
						// listed failure the stack trace is printed and the callback is never
						// called.
						Method method = elongAppClass.getMethod(callbackName, new Class[]{ElongCallBackFunction.class, String.class});
						method.invoke(elongApp, callback ,data);
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
	    		
	    	});
	    }
	}
	
	public static void registerJSInterface(WebViewJSBridge webViewJSBridge,
			ElongAppJSInterface eajsi) {
		registerHandler(webViewJSBridge, eajsi);
	}
}
