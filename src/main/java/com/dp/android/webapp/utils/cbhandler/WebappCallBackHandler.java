/*
 * Sends results from native code back to the page and tracks request codes for results that arrive
 * through webappCallback. addResultCallBack hands out a code from a rotating range and stores the
 * listener in mapResultCallBack. webappCallback later looks that listener up, removes it and
 * invokes it once. The cbToH5 overloads wrap a callback name, tag and data in a CBObject,
 * serialise it to JSON and post a JavaScript call to the main thread, and cbObj builds those
 * arguments from an incoming call. View and destroy handlers are kept in lists without nulls or
 * duplicates.
 */
package com.dp.android.webapp.utils.cbhandler;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.qualerel.android.module.webapp.WebappCache;
import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.dp.android.webapp.entity.base.cbdata.CBObject;
import com.dp.android.webapp.entity.base.cbdata.CBParamsObject;
import com.dp.android.webapp.entity.base.cbdata.JsonHelper;
import com.dp.android.webapp.plugin.ServiceWebappPlugin;
import com.dp.android.webapp.utils.handler.IDestroyHandler;
import com.dp.android.webapp.utils.handler.IH5ViewHandler;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.base.utils.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class WebappCallBackHandler extends ServiceWebappPlugin {
    
    /**
     * Maps a request code to the listener waiting for it; an entry is removed when its result
     * arrives.
     */
    private HashMap<Integer, IWebappResultCallBack> mapResultCallBack = new HashMap<Integer, IWebappResultCallBack>();
    /**
     * Rotating counter behind addResultCallBack, kept between 0 and 199.
     */
    private int baseReqCode = 0;

    private ArrayList<IH5ViewHandler> listH5ViewHandler = new ArrayList<IH5ViewHandler>();
    private ArrayList<IDestroyHandler> listDestroyHandler = new ArrayList<IDestroyHandler>();
    
	/**
	 * Bound to the main looper so cbToH5 can be called from any thread while the web view is still
	 * touched on the UI thread.
	 */
	Handler mHandler =new Handler(Looper.getMainLooper());
	
    public WebappCallBackHandler(IWebapp iwebapp) {
        super(iwebapp);
    }
    
    /**
     * Null is ignored, and a handler already in the list, by equals, is not added again;
     * addIH5ViewHandler follows the same rule.
     */
    public void addIDestroyHandler(IDestroyHandler destroyHandler) {
        if(destroyHandler == null) {
            return;
        }
        if(!listDestroyHandler.contains(destroyHandler)) {
            listDestroyHandler.add(destroyHandler);
        }
    }

    public void addIH5ViewHandler(IH5ViewHandler h5ViewHandler) {
        if(h5ViewHandler == null) {
            return;
        }
        if(!listH5ViewHandler.contains(h5ViewHandler)) {
            listH5ViewHandler.add(h5ViewHandler);
        }
    }

    public int addResultCallBack(IWebappResultCallBack resultCallBack) {
        // Codes cycle through 1300..1499: the first call gives 1301, the 199th gives 1499, and the
        // 200th wraps to 1300, so a code comes round again after 200 calls.
        baseReqCode = (baseReqCode + 1) % 200; 
        int reqcode = baseReqCode + 1300;
        // A code that is still pending when it comes round again is only logged, and the put below
        // replaces the older listener.
        if(mapResultCallBack.containsKey(reqcode)) {
            Log.i("wrn webapp", "err reqcode" + reqcode);
        }
        // A null listener still gets a code, but nothing is stored, so webappCallback returns
        // false for that code.
        if(resultCallBack != null) {
            // When the proxy has a mark, it is recorded against the code in the shared WebappCache
            // map.
            if (!TextUtils.isEmpty(iWebapp.getIHandlerProxy().getMark())) {
                WebappCache.mapWebappReqCode.put(reqcode, iWebapp.getIHandlerProxy().getMark());
            }
            mapResultCallBack.put(reqcode, resultCallBack);
        }
        return reqcode;
    }

    /**
     * Takes the callback plugin name, the callback tag and the caller's tagname from the incoming
     * call and sends cbObject back as JSON; a null call or a null parsed payload sends nothing.
     */
    public void cbObj(H5CallContent h5CallContent, Object cbObject) {
        if(h5CallContent == null) {
            return;
        }
        H5CallTObject<BaseParamsObject> h5CallContentObject = h5CallContent
                .getH5CallContentObject(BaseParamsObject.class);
        if (h5CallContentObject == null) {
            return;
        }
        String tag = null;
        if(h5CallContentObject.param != null) {
            tag = h5CallContentObject.param.tagname;
        }
        String cbData = null;
        // A null result object leaves cbData null, so only the tag, if any, is sent.
        if(cbObject != null) {
            cbData = JsonHelper.getInstance().toJson(cbObject);
        }
        cbToH5(h5CallContentObject.CBPluginName, h5CallContentObject.CBTagName, tag, cbData, null, h5CallContentObject.bridgeInfo);
    }

    public void cbToH5(String callbackName, String cbTag, String tag, String cbData) {
        cbToH5(callbackName, cbTag, tag, cbData, null);
    }

    public void removeIDestroyHandler(IDestroyHandler destroyHandler) {
        if(destroyHandler != null) {
            listDestroyHandler.remove(destroyHandler);
        }
    }

    public void removeIH5ViewHandler(IH5ViewHandler h5ViewHandler) {
        if(h5ViewHandler != null) {
            listH5ViewHandler.remove(h5ViewHandler);
        }
    }

    /**
     * Returns true only when the code belongs to a stored listener; removing it before the call
     * makes each listener fire at most once.
     */
    public boolean webappCallback(int requestCode, int resultCode, Intent data) {
        IWebappResultCallBack resultCallBack = mapResultCallBack.get(requestCode);
        if(resultCallBack != null) {
            mapResultCallBack.remove(requestCode);
            resultCallBack.onWebappResult(requestCode, resultCode, data);
            return true; 
        }
        return false;
    }

    public void cbToH5(String callbackName, String cbTag, String tag, String cbData, String isStop) {
        cbToH5(callbackName, cbTag, tag, cbData, isStop, null);
    }

    /**
     * Every cbToH5 overload ends here: the message is built on the calling thread, and the script
     * runs later on the main thread.
     */
    public void cbToH5(final String callbackName, final String cbTag, final String tag, final String cbData, final String isStop, final Object bridgeInfo) {
        
        final CBObject cbObject = new CBObject();
        cbObject.pluginname = callbackName;
        cbObject.tagname = cbTag;
        // param is created only when there is data, a tag or a stop flag to carry; otherwise the
        // JSON holds just the plugin name and tag.
        if(!TextUtils.isEmpty(cbData) ||  !TextUtils.isEmpty(tag)) {
            if(cbObject.param == null) {
                cbObject.param = new CBParamsObject();
            } 
            cbObject.param.CBData = cbData;
            cbObject.param.tagname = tag;
        }
        if(!TextUtils.isEmpty(isStop)) {
            if(cbObject.param == null) {
                cbObject.param = new CBParamsObject();
            } 
            cbObject.param.isStop = isStop;
        }

        // Serialised before posting, so the runnable works on a fixed string.
        final String params = JsonHelper.getInstance().toJson(cbObject);
		try {	
			// JS must be injected on the main thread
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						LogUtil.logInfo("jsbridget", "==params==="+cbData);
						// evaluateJavascript exists from API 19 on; on older levels the runnable
						// only logs.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
							// URLEncoder writes spaces as '+', so they are turned into %20. The
							// encoded JSON is then passed as a quoted string to
							// window._tc_bridge_public.ntvCB, and the guards keep a page without
							// that bridge from raising a script error.
							iWebapp.getWebView().evaluateJavascript("javascript:window._tc_bridge_public && window._tc_bridge_public.ntvCB && window._tc_bridge_public.ntvCB (\"" + URLEncoder.encode(params, "UTF-8").replaceAll("\\+", "%20")+ "\")" ,new ValueCallback<String>() {										
								@Override
								public void onReceiveValue(String value) {
									LogUtil.logInfo("jsbridget", "=evaluateJavascript="+value);
								}
							});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Receives the activity result for a request code obtained from addResultCallBack.
     */
    public interface IWebappResultCallBack {
        
        public void onWebappResult(int requestCode, int resultCode, Intent data);
    }
}
