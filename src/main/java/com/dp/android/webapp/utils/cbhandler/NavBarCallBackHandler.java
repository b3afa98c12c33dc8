/*
 * Handles four navigation and page bridge calls from the web page, dispatched by name in
 * subHandler. They hide or show the native navigation bar and echo the flag back, configure the
 * title and buttons from left, center and right item lists, go back in WebView history or close
 * the activity, and open a share sheet. Each handler parses the call into a typed H5CallTObject
 * and acts through the IWebapp it was built with. set_navbar keeps the callback names and the last
 * tag name in fields that persist between calls. Unknown names and activity results pass to
 * ServiceWebappPlugin.
 */
package com.dp.android.webapp.utils.cbhandler;

import android.content.Intent;
import android.text.TextUtils;

import com.dp.android.elong.crash.LogWriter;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.dp.android.webapp.entity.base.cbdata.JsonHelper;
import com.dp.android.webapp.entity.navbar.NavBarParamsObject;
import com.dp.android.webapp.entity.navbar.NavbarLeftObject;
import com.dp.android.webapp.entity.navbar.NavbarShareH5Object;
import com.dp.android.webapp.entity.navbar.NavbarTagObject;
import com.dp.android.webapp.plugin.ServiceWebappPlugin;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.base.utils.LogUtil;
import com.velralio.sharelibrary.ui.ElongShareUI;
import com.velralio.sharelibrary.util.ElongShareDic;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * Annotation from the NetworkBench agent library, which also supplies the Gson wrapper used in
 * shareInfoFromH5.
 */
@NBSInstrumented
public class NavBarCallBackHandler extends ServiceWebappPlugin {

    /**
     * Callback plugin and tag names from the latest set_navbar call that parsed; a later call that
     * fails to parse leaves them unchanged.
     */
    String cbPluginName;
    String cbTagName;
    /**
     * The last non-empty tagname seen by set_navbar, scanning left, then center, then right. It
     * starts null and keeps its old value when a call supplies no non-empty tagname.
     */
    String tagname=null;

    public NavBarCallBackHandler(IWebapp _iWebapp) {
        super(_iWebapp);
    }

    /**
     * Shows or hides the navigation bar according to isNavbarHidden, then answers with JSON from
     * JsonHelper, addressed with the call's CBPluginName, CBTagName and param.tagname. A missing
     * param does nothing and sends no reply.
     */
    private void set_navbar_hidden(H5CallContent h5CallContent) {
        H5CallTObject<NavBarParamsObject> navBarHiddenT = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
        if (navBarHiddenT != null && navBarHiddenT.param != null) {
            if (navBarHiddenT.param.isNavbarHidden) {
                iWebapp.setNavBarVisible(false);
            } else {
                iWebapp.setNavBarVisible(true);
            }
            // A fresh object is filled, so the reply carries isNavbarHidden and otherwise only
            // default field values, not the rest of the parsed parameters.
            NavBarParamsObject object = new NavBarParamsObject();
            object.isNavbarHidden=navBarHiddenT.param.isNavbarHidden;
            String jsonStr=JsonHelper.getInstance().toJson(object);
            iWebapp.getWebappCallBackHandler().cbToH5(navBarHiddenT.CBPluginName, navBarHiddenT.CBTagName, navBarHiddenT.param.tagname,jsonStr);
        }
    }

    private void set_navbar(H5CallContent h5CallContent) {
        H5CallTObject<NavBarParamsObject> navBarT = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
        // The callback names are stored whenever the call parses, even when param is null.
        if (navBarT != null) {
            cbPluginName=navBarT.CBPluginName;
            cbTagName=navBarT.CBTagName;
        }
        if (navBarT != null && navBarT.param != null) {
            // Later items overwrite tagname within each list, and the lists run left, then center,
            // then right. For example, left [a], center [b, empty] and right [] leave tagname "b".
            if (navBarT.param.left!=null){
                LogUtil.logInfo("jsbridget", "=left=" + navBarT.toString());
                ArrayList<NavbarLeftObject> leftObjects=navBarT.param.left;
                for (int i=0;i<leftObjects.size();i++){
                    NavbarLeftObject leftObject=leftObjects.get(i);
                   if (!TextUtils.isEmpty(leftObject.tagname)){
                       tagname=leftObject.tagname;
                   }
                }
            }
            if (navBarT.param.center != null) {
                LogUtil.logInfo("jsbridget", "=center=" + navBarT.toString());
                ArrayList<NavbarTagObject> centerObjs = navBarT.param.center;
                for (int i=0;i<centerObjs.size();i++){
                    NavbarTagObject centerObj=centerObjs.get(i);
                    if (!TextUtils.isEmpty(centerObj.tagname)){
                        tagname=centerObj.tagname;
                    }
                    // Each non-empty center value is passed to setNavbarFromH5 in list order, so
                    // with several values the last one is applied last.
                    if (!TextUtils.isEmpty(centerObj.value)){
                        iWebapp.setNavbarFromH5(centerObj.value);
                    }
                }
            }

            if (navBarT.param.right != null) {
                LogUtil.logInfo("jsbridget", "=right=" + navBarT.toString());
                ArrayList<NavbarTagObject> rightObjs = navBarT.param.right;
                for (int i=0;i<rightObjs.size();i++){
                    NavbarTagObject rightObj = rightObjs.get(i);
                    if (!TextUtils.isEmpty(rightObj.tagname)){
                        tagname=rightObj.tagname;
                    }
                    // A right item whose tagname starts with "tag_click_" makes a WebViewActivity
                    // prepare a navbar click and then keep the whole parsed call.
                    // prepareNavbarClick always runs before setNavbarClickObject, and other
                    // activity types are skipped.
                    if(rightObj.tagname != null && rightObj.tagname.startsWith("tag_click_")){
                        if(iWebapp.getWebappActivity() instanceof WebViewActivity){
                            ((WebViewActivity)iWebapp.getWebappActivity()).prepareNavbarClick();
                        }
                        if(iWebapp.getWebappActivity() instanceof WebViewActivity){
                            ((WebViewActivity)iWebapp.getWebappActivity()).setNavbarClickObject(navBarT);
                        }
                    }
                    if (TextUtils.isEmpty(rightObj.icon) && TextUtils.isEmpty(rightObj.imagePath)
                            && TextUtils.isEmpty(rightObj.value)) {
                        TextUtils.isEmpty(rightObj.dataImage);
                    }
                }
            }

        }
    }
        /**
         * Ignores the call's content: steps back one page in WebView history if there is one,
         * otherwise finishes the hosting activity.
         */
        private void set_webview_back(H5CallContent h5CallContent){
            if (iWebapp.getWebView().canGoBack()){
                iWebapp.getWebView().goBack();
            }else{
                iWebapp.getWebappActivity().finish();
            }

        }

    /**
     * Builds an ElongShareDic from the page's text, description, image and link, using the same
     * title and description for QQ, WeChat and WeChat friend. It then shows a share dialog with
     * SMS turned off. A missing param does nothing; any exception while building or showing is
     * logged with empty tags, and no reply goes to the page.
     */
    private void shareInfoFromH5(H5CallContent h5CallContent) {
        H5CallTObject<NavbarShareH5Object> navbarShareObj = h5CallContent.getH5CallContentObject(NavbarShareH5Object.class);
        if (navbarShareObj != null && navbarShareObj.param != null) {
            try {
                ElongShareDic dic = new ElongShareDic();
                dic.qqShareTitle = navbarShareObj.param.tcsharetxt;
                dic.qqShareMessage = navbarShareObj.param.tcsharedesc;
                dic.wxShareTitle = navbarShareObj.param.tcsharetxt;
                dic.wxShareMessage = navbarShareObj.param.tcsharedesc;
                dic.wxFriendTitle = navbarShareObj.param.tcsharetxt;
                dic.wxFriendMessage = navbarShareObj.param.tcsharedesc;
                dic.shareThumbImageUrl = navbarShareObj.param.tcshareimg;
                dic.shareMessage = navbarShareObj.param.tcsharedesc;
                dic.shareLink = navbarShareObj.param.tcshareurl;
                dic.desc = navbarShareObj.param.tcsharedesc;

                // The share dialog receives the dictionary as a JSON string that Gson produces
                // through the NetworkBench wrapper.
                String dicStr=NBSGsonInstrumentation.toJson(new Gson(), dic);
                ElongShareUI ui = new ElongShareUI(iWebapp.getWebappActivity(), dicStr);
                ui.setWxFriendEnabled(true);
                ui.setSmsEnabled(false);
                ui.setQqEnabled(true);
                ui.setWxEnabled(true);
                ui.show();

            } catch (Exception e) {
                LogWriter.logException("", "", e);
            }
        }
    }
        @Override
        public void subHandler(H5CallContent h5CallContent){
            // Names are matched exactly; anything other than the four handled names goes to the
            // parent's subHandler.
            String js = h5CallContent.jsApiName;
            if ("set_navbar_hidden".equals(js)){
                set_navbar_hidden(h5CallContent);
            }else if ("set_navbar".equals(js)){
                set_navbar(h5CallContent);
            }else if ("set_webview_back".equals(js)){
                set_webview_back(h5CallContent);
            }else if ("shareInfoFromH5".equals(js)) {
                shareInfoFromH5(h5CallContent);
            }else {
                super.subHandler(h5CallContent);
            }
        }
    /**
     * Adds nothing to the parent's handling of activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    }
