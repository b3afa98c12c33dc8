/*
 * Implements the component service by passing each call to the UI router singleton, so routing
 * behaviour comes entirely from the routers. The jump listener is also handed to the general
 * Router, so jumps made through either router reach it. Results such as the Intent and the openUri
 * boolean are returned unchanged.
 */
package com.velralio.lib.compservice.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velralio.base.interfaces.ICompService;
import com.velralio.comp_service.interfaces.OnJumpPreLisener;
import com.velralio.comp_service.router.Router;
import com.velralio.comp_service.router.ui.IComponentRouter;
import com.velralio.comp_service.router.ui.UIRouter;

import java.util.List;

public class CompServiceImpl implements ICompService {

    /**
     *注册跳转监听
     */
    @Override
    public void setJumpPreListener(OnJumpPreLisener lisener) {
        // Registering with both routers means a listener set here is called whichever router
        // performs the jump.
        UIRouter.getInstance().registerJumpPreListener(lisener);
        Router.getInstance().registerJumpPreListener(lisener);
    }

    /**
     * 通过UIRouter获取跳转Intent
     */
    @Override
    public Intent getIntent(Object obj, Uri uri) {
        return UIRouter.getInstance().getIntent(obj, uri);
    }


    @Override
    public boolean openUri(Object obj, String uri, Bundle bundle, Integer requestCode, List<IComponentRouter.IntentDecor> intentDecorList) {
        // The boolean result comes straight from the UI router; this method adds no checks of its
        // own.
        return UIRouter.getInstance().openUri(obj, uri, bundle, requestCode, intentDecorList);
    }

    @Override
    public void registerUI(String uri){
        UIRouter.getInstance().registerUI(uri);
    }
}
