/*
 * Carries calls from the JavaScript bridge to a WebViewJsInteraction and routes the results back.
 * Each bridge method stores the caller's ElongCallBackFunction in callbackMap under a fresh key
 * such as "elmk_1". It then passes that key, as the task number, to the interaction method of the
 * same name along with the raw param string. The interaction has this object as its hybrid
 * callback and reports back through onCallBack(id, json), where a prefixed id pops the stored
 * callback and runs it. Permission results and activity results are relayed to the same
 * interaction.
 */
package com.dp.android.web;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dp.android.hybridge.ElongAppJSInterface;
import com.dp.android.hybridge.ElongCallBackFunction;
import com.dp.android.hybridge.IHybridCallBack;
import com.dp.android.plugin.PluginUiHelper;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ElongAppJSInterfaceImpl implements ElongAppJSInterface,
		IHybridCallBack, ElongPermissions.PermissionCallbacks {

	private static final String TAG = "ElongAppJSInterfaceImpl";
	/**
	 * Holds pending callbacks keyed by task number. An entry lives from the bridge call until
	 * onCallBack pops it, so a task that never reports back keeps its entry.
	 */
	private ConcurrentHashMap<String, ElongCallBackFunction> callbackMap = new ConcurrentHashMap<String, ElongCallBackFunction>();
	/**
	 * Set to a non-null value in the constructor and only ever replaced by a non-null value, so
	 * the null checks below always pass once the object exists.
	 */
	private WebViewJsInteraction interaction;

	private long idIndex; // js方法调用时，每个本地回调加一个key前缀，当onCallBack中id有此前缀时，才会执行对应回调
	/**
	 * onCallBack claims any id with this prefix, whether or not this instance issued that number.
	 */
	public static final String keyPrefix = "elmk_";

	/**
	 * Builds a default interaction from the context, with a null first argument and a
	 * WebViewClientImpl whose other two arguments are null. It registers this object as the hybrid
	 * callback so that results come back through onCallBack.
	 */
	public ElongAppJSInterfaceImpl(Context context) {
		this.interaction = new WebViewJsInteraction(null, context,
				new WebViewClientImpl(context, null, null));
		this.interaction.setHybridCallback(this);
	}

	/**
	 * Pre-increments the counter, so the first key is "elmk_1", the second "elmk_2", and so on.
	 */
	private String getUUId() {
		idIndex++;
		return keyPrefix + idIndex;
	}
	
	/**
	 * 账号模块——获取用户信息
	 */
	public void accountGet(ElongCallBackFunction context ,String param) {
		// Here the callback is stored before the null check, unlike most methods below; because
		// interaction is never null, the order makes no difference to the result.
		String taskNo = putCallBackFunction(context);
		if (interaction != null) {
			interaction.accountGet(taskNo, param);
		}
	}
		
	/**
	 * 账号模块——登录
	 */
	public void accountLogin(ElongCallBackFunction context ,String param) {
		String taskNo = putCallBackFunction(context);
		if (interaction != null) {
			interaction.accountLogin(taskNo, param);
		}
	}
	
	/**
	 * 账号模块——退出登录
	 */
	public void accountLogout(ElongCallBackFunction context ,String param) {
		String taskNo = putCallBackFunction(context);
		if (interaction != null) {
			interaction.accountLogout(taskNo, param);
		}
	}
	
	/**
	 * 统一跳转方法
	 */
	public void appPage(ElongCallBackFunction context, String param) {
		// openNewWebView also ends here, so both share one task path, and param reaches the
		// interaction unchanged.
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.appPage(taskNo, param);
		}
	}

	/**
	 * 打开新的WebView，统一交给appPage处理
	 */
	public void openNewWebView(ElongCallBackFunction context, String param) {
		// Adds no logic of its own, so opening a new web view gets the same callback registration
		// as any appPage call.
		appPage(context, param);

	}

	/**
	 * 关闭WebView
	 */
	public void closeWebView(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.closeWebView(taskNo, param);
		}

	}

	/**
	 * Pay——支付
	 */
	public void pay(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.pay(taskNo, param);
		}

	}

	/**
	 * Pay——通用支付
	 */
	public void commonPay(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.commonPay(taskNo, param);
		}

	}

	/**
	 * Pay——火车票支付
	 */
	public void trainPay(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.trainPay(taskNo, param);
		}

	}

	/**
	 * 微信授权
	 */
	public void weixinOuthor(ElongCallBackFunction context, String param) {
		String taskNo = putCallBackFunction(context);
		if (interaction != null) {
			interaction.weixinOuthor(taskNo, param);
		}

	}

	/**
	 * The remaining bridge methods follow one pattern: register the callback, take the returned
	 * task number, and hand it with param to the interaction method of the same name.
	 */
	public void showAlert(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.showAlert(taskNo, param);
		}
	}

	public void dismiss(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.dismiss(taskNo, param);
		}

	}

	/**
	 * 获取展示图片
	 */
	public void getImage(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.getImage(taskNo, param);
		}

	}

	/**
	 * Location_查询当前位置
	 */
	public void locationGet(ElongCallBackFunction context, String param) {
		// Like accountGet, this method registers the callback before the interaction check;
		// setNavbar, share, shareWx and loadNeedLoginURL do the same.
		String taskNo = putCallBackFunction(context);
		if (interaction != null) {
			interaction.locationGet(taskNo, param);
		}

	}

	public void getAppLocation(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.getAppLocation(taskNo, param);
		}

	}

	/**
	 * Map_获取地图截图
	 */
	public void getMapScreenshot(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.getMapScreenshot(taskNo, param);
		}

	}

	/**
	 * Map_位置搜索
	 */
	public void getPoiSearch(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.getPoiSearch(taskNo, param);
		}

	}

	/**
	 * 公共属性获取
	 */
	public void getPublicAttris(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.getPublicAttris(taskNo, param);
		}

	}

	/**
	 * Store_获取缓存
	 */
	public void storageGet(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.storageGet(taskNo, param);
		}

	}

	/**
	 * Store_获取字典
	 */
	public void storageGetDict(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.storageGetDict(taskNo, param);
		}

	}

	/**
	 * Store_设置缓存
	 */
	public void storagePut(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.storagePut(taskNo, param);
		}

	}

	/**
	 * Store_移除缓存
	 */
	public void storageRemove(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.storageRemove(taskNo, param);
		}

	}

	/**
	 * 获取设备信息
	 */
	public void getDeviceInfo(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.getDeviceInfo(taskNo, param);
		}

	}

	/**
	 * 获取会员信息
	 */
	public void getMemberInfo(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.getMemberInfo(taskNo, param);
		}

	}

	/**
	 * Navigator_返回主页
	 */
	public void backHome(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.backHome(taskNo, param);
		}

	}

	/**
	 * Navigator_隐藏页面头部
	 */
	public void hideHead(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.hideHead(taskNo, param);
		}

	}

	/**
	 * Navigator_显示页面头部
	 */
	public void showHead(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.showHead(taskNo, param);
		}

	}

	/**
	 * Navigator_关闭H5页面
	 */
	public void closeH5Page(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.closeH5Page(taskNo, param);
		}

	}

	/**
	 * Navigator_隐藏导航栏
	 */
	public void naviBarHidden(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.naviBarHidden(taskNo, param);
		}

	}

	/**
	 * Navigator_显示导航栏
	 */
	public void naviBarShow(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.naviBarShow(taskNo, param);
		}

	}

	/**
	 * Navigator_设置导航条
	 */
	public void setNavbar(ElongCallBackFunction context, String param) {
		String taskNo = putCallBackFunction(context);
		if (interaction != null) {
			interaction.setNavbar(taskNo, param);
		}

	}

	/**
	 * Navigator_关闭页面
	 */
	public void closePage(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.closePage(taskNo, param);
		}

	}

	/**
	 * Navigator_发送消息
	 */
	public void sendMessage(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.sendMessage(taskNo, param);
		}

	}

	/**
	 * Net_网络请求
	 */
	public void request(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.request(taskNo, param);
		}

	}

	/**
	 * Device_浏览图片
	 */
	public void showPhoto(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.showPhoto(taskNo, param);
		}

	}

	/**
	 * Device_保存图片
	 */
	public void savePhoto(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.savePhoto(taskNo, param);
		}

	}

	/**
	 * Device_电话拨打
	 */
	public void telephoneCall(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.telephoneCall(taskNo, param);
		}

	}

	/**
	 * Device_获取电话
	 */
	public void getTelephone(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.getTelephone(taskNo, param);
		}

	}

	/**
	 * Device_显示提示
	 */
	public void showToast(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.showToast(taskNo, param);
		}

	}

	/**
	 * Open_地图导航
	 */
	public void takeMeTo(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.takeMeTo(taskNo, param);
		}

	}

	/**
	 * Object_分享
	 */
	public void share(ElongCallBackFunction context, String param) {
		String taskNo = putCallBackFunction(context);
		if (interaction != null) {
			interaction.share(taskNo, param);
		}

	}

	/**
	 * Object_全平台分享
	 */
	public void shareAll(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.shareAll(taskNo, param);
		}

	}

	/**
	 * Object_全平台分享
	 */
	public void shareAllUseBP(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.shareAllUseBP(taskNo, param);
		}

	}

	/**
	 * Object_微信分享
	 */
	public void shareWx(ElongCallBackFunction context, String param) {
		String taskNo = putCallBackFunction(context);
		if (interaction != null) {
			interaction.shareWx(taskNo, param);
		}

	}

	/**
	 * Page_显示收藏按钮
	 */
	public void showCollectBtn(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.showCollectBtn(taskNo, param);
		}

	}

	/**
	 * Calendar_选择日期
	 */
	public void selectDate(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.selectDate(taskNo, param);
		}

	}

	/**
	 * Calendar_选择起飞日期
	 */
	public void flightSelectStartDate(ElongCallBackFunction context,
			String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.flightSelectStartDate(taskNo, param);
		}

	}

	/**
	 * Calendar_选择返回日期
	 */
	public void flightSelectBackDate(ElongCallBackFunction context, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.flightSelectBackDate(taskNo, param);
		}

	}

	/**
	 * Others_绑定微信
	 */
	public void bindingWeixin(ElongCallBackFunction callback) {
		// Takes no param string, so the interaction receives only the task number.
		if (interaction != null) {
			String taskNo = putCallBackFunction(callback);
			interaction.bindingWeixin(taskNo);
		}
	}

	/**
	 * Others_切换账号
	 */
	public void switchUser(ElongCallBackFunction callback, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(callback);
			interaction.switchUser(taskNo, param);
		}
	}

	/**
	 * Others_获取地址
	 */
	public void selectAddress(ElongCallBackFunction callback) {
		// Like bindingWeixin, there is no param, and the interaction is called with the task
		// number alone.
		if (interaction != null) {
			String taskNo = putCallBackFunction(callback);
			interaction.selectAddress(taskNo);
		}
	}

	/**
	 * Others_选择城市
	 */
	public void selectCity(ElongCallBackFunction callback, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(callback);
			interaction.selectCity(taskNo, param);
		}
	}

	/**
	 * Others_获取ABTest
	 */
	public void getABTest(ElongCallBackFunction callback, String param) {
		if (interaction != null) {
			String taskNo = putCallBackFunction(callback);
			interaction.getABTest(taskNo, param);
		}
	}
	
	/**
	 * Others_图片验证码验证成功
	 */
	public void captchaVerifySuccess(ElongCallBackFunction context, String param){
		if(interaction != null){
			String taskNo = putCallBackFunction(context);
			interaction.captchaVerifySuccess(taskNo, param);
		}
	}
	
	public void loadNeedLoginURL(ElongCallBackFunction callback, String param){
		String taskNo = putCallBackFunction(callback);
		if (interaction != null) {
			interaction.loadNeedLoginURL(taskNo, param);
		}
	}
	
	public void showBtn(ElongCallBackFunction context, String param){
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.showBtn(taskNo, param);
		}
	}
	
	public void showCloseBtn(ElongCallBackFunction context, String param){
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.showCloseBtn(taskNo, param);
		}
	}
	
	public void startLoading(ElongCallBackFunction context, String param){
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.startLoading(taskNo, param);
		}
	}
	
	public void stopLoading(ElongCallBackFunction context, String param){
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.stopLoading(taskNo, param);
		}
	}
	
	public void test(ElongCallBackFunction context, String param){
		if (interaction != null) {
			String taskNo = putCallBackFunction(context);
			interaction.test(taskNo, param);
		}
	}
		
	/**
	 * Permission results arrive through ElongPermissions.PermissionCallbacks and are relayed
	 * unchanged. This class keeps no permission state of its own.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		if (interaction != null) {
			interaction.onPermissionsGranted(requestCode, perms);
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		if (interaction != null) {
			interaction.onPermissionsDenied(requestCode, perms);
		}
	}

	/**
	 * This is not an override, so results only reach the interaction if the owner of this object
	 * calls it. requestCode is logged at debug level first.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult requestCode=" + requestCode);
		if (interaction != null) {
			interaction.onActivityResult(requestCode, resultCode, data);
		}	
	}

	/**
	 * Claims any id that starts with "elmk_" and returns true for it, even when no callback is
	 * stored, such as an id seen a second time after the first pop removed it. Other ids, and
	 * null, return false. Example: for id "elmk_3" with a stored callback, the callback runs once
	 * with jsonValue and its entry is removed.
	 */
	@Override
	public boolean onCallBack(String id, String jsonValue) {
		if (id != null && id.startsWith(keyPrefix)) {
			ElongCallBackFunction callback = popCallBackFunction(id);
			if (callback != null) {
				callback.onCallBack(jsonValue);
			}
			return true;
		}
		return false;
	}


	/**
	 * ConcurrentHashMap rejects null keys, so a null key returns null instead of throwing. Because
	 * the entry is removed, a second pop of the same key yields null.
	 */
	public ElongCallBackFunction popCallBackFunction(String key) {
		if (key != null) {
			return callbackMap.remove(key);
		}
		return null;
	}

	/**
	 * ConcurrentHashMap accepts neither null keys nor null values, so if either is null the put is
	 * skipped without error.
	 */
	public void putCallBackFunction(String key,
			ElongCallBackFunction elongCallBackFunction) {
		if (key != null && elongCallBackFunction != null) {
			callbackMap.put(key, elongCallBackFunction);
		}
	}

	/**
	 * Always returns the new key, even if the callback was null and nothing was stored; a later
	 * onCallBack with that key then just returns true.
	 */
	public String putCallBackFunction(ElongCallBackFunction elongCallBackFunction) {
		String key = getUUId();
		putCallBackFunction(key, elongCallBackFunction);
		return key;
	}

	/**
	 * The helper goes only to the current interaction; one installed later by
	 * setWebViewJsInteraction does not receive it from this class.
	 */
	public void setPluginUIHelper(PluginUiHelper uiHelper) {
		if (interaction != null) {
			interaction.setPluginUIHelper(uiHelper);
		}	
	}

	/**
	 * A null argument is ignored and the old interaction is kept. A new one is made to report to
	 * this object, and entries already in callbackMap stay in place.
	 */
	public void setWebViewJsInteraction(WebViewJsInteraction interaction) {
		if (interaction != null) {
			this.interaction = interaction;
			this.interaction.setHybridCallback(this);
		}
	}
}
