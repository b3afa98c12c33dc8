/*
 * Lists the operations that an implementer provides to the bridge. Interface methods are
 * implicitly public and abstract, so adding, removing or renaming one here forces the same change
 * in every implementing class. The signatures fix the shape of each call, with the callback always
 * passed first.
 */
package com.dp.android.hybridge;

/**
 * The handlers a page reaches through the hybrid bridge (lzyzsd BridgeWebView): each is registered
 * under its own name by RegisterElongAppJSInterface, called with the page's data and answered
 * through the callback.
 */
public interface ElongAppJSInterface {
	/**
	 * The page's data arrives as one raw String, so any structure inside it has to be parsed and
	 * checked by the implementation. Each answer goes back only through the callback, because
	 * every method returns void.
	 */
	void accountGet(ElongCallBackFunction callback, String param);
	void accountLogin(ElongCallBackFunction callback, String param);
	void accountLogout(ElongCallBackFunction callback, String param);
	void appPage(ElongCallBackFunction callback, String param);
	void openNewWebView(ElongCallBackFunction callback, String param);
	void closeWebView(ElongCallBackFunction callback, String param);
	void pay(ElongCallBackFunction callback, String param);
	void commonPay(ElongCallBackFunction callback, String param);
	void trainPay(ElongCallBackFunction callback, String param);
	void weixinOuthor(ElongCallBackFunction callback, String param);
	void showAlert(ElongCallBackFunction callback, String param);
	void dismiss(ElongCallBackFunction callback, String param);
	void getImage(ElongCallBackFunction callback, String param);
	void locationGet(ElongCallBackFunction callback, String param);
	void getAppLocation(ElongCallBackFunction callback, String param);
	void getMapScreenshot(ElongCallBackFunction callback, String param);
	void getPoiSearch(ElongCallBackFunction callback, String param);
	void getPublicAttris(ElongCallBackFunction callback, String param);
	/**
	 * The storage methods all share this signature, so the key and any value must be carried
	 * together inside the single String.
	 */
	void storageGet(ElongCallBackFunction callback, String param);
	void storageGetDict(ElongCallBackFunction callback, String param);
	void storagePut(ElongCallBackFunction callback, String param);
	void storageRemove(ElongCallBackFunction callback, String param);
	void getDeviceInfo(ElongCallBackFunction callback, String param);
	void getMemberInfo(ElongCallBackFunction callback, String param);
	void backHome(ElongCallBackFunction callback, String param);
	void hideHead(ElongCallBackFunction callback, String param);
	void showHead(ElongCallBackFunction callback, String param);
	void closeH5Page(ElongCallBackFunction callback, String param);
	void naviBarHidden(ElongCallBackFunction callback, String param);
	void naviBarShow(ElongCallBackFunction callback, String param);
	void setNavbar(ElongCallBackFunction callback, String param);
	void closePage(ElongCallBackFunction callback, String param);
	void sendMessage(ElongCallBackFunction callback, String param);
	void request(ElongCallBackFunction callback, String param);
	void showPhoto(ElongCallBackFunction callback, String param);
	void savePhoto(ElongCallBackFunction callback, String param);
	void telephoneCall(ElongCallBackFunction callback, String param);
	void getTelephone(ElongCallBackFunction callback, String param);
	void showToast(ElongCallBackFunction callback, String param);
	void takeMeTo(ElongCallBackFunction callback, String param);
	void share(ElongCallBackFunction callback, String param);
	void shareAll(ElongCallBackFunction callback, String param);
	void shareAllUseBP(ElongCallBackFunction callback, String param);
	void shareWx(ElongCallBackFunction callback, String param);
	void showCollectBtn(ElongCallBackFunction callback, String param);
	void selectDate(ElongCallBackFunction callback, String param);
	void flightSelectStartDate(ElongCallBackFunction callback, String param);
	void flightSelectBackDate(ElongCallBackFunction callback, String param);
	/**
	 * There is no String parameter here, so data the page sends with this call cannot reach the
	 * implementation through this method.
	 */
	void bindingWeixin(ElongCallBackFunction callback);
	void switchUser(ElongCallBackFunction callback, String param);
	/**
	 * This method also takes the callback alone. Whatever it produces can only be returned through
	 * the callback.
	 */
	void selectAddress(ElongCallBackFunction callback);
	void selectCity(ElongCallBackFunction callback, String param);
	void getABTest(ElongCallBackFunction callback, String param);
	void captchaVerifySuccess(ElongCallBackFunction callback, String param);
	void loadNeedLoginURL(ElongCallBackFunction callback, String param);
	void showBtn(ElongCallBackFunction callback, String param);
	void showCloseBtn(ElongCallBackFunction callback, String param);
	void startLoading(ElongCallBackFunction callback, String param);
	void stopLoading(ElongCallBackFunction callback, String param);
	/**
	 * This method is declared like the others, so every implementer must give it a body as well.
	 */
	void test(ElongCallBackFunction callback, String param);
}
