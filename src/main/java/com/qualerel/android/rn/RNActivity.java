package com.qualerel.android.rn;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.RNManager;

/**
 * The container of one RN page (routes react.page and react.pageLogin): the route's bundle names
 * the project ("projectId") and the page's component ("componentName", else "moduleName"); every
 * other extra goes to the page as its initial properties. A page that cannot load shows the error.
 */
public class RNActivity extends Activity implements RNManager.CallBack, DefaultHardwareBackBtnHandler {

    /** Developer support (loading from the packager) in non-production builds. */
    public static boolean enableHost = false;

    private RNManager manager;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (RNConfig.getInstance().getContext() == null) {
            // opened by a link before the launcher ran: the RN module is set up as the launcher sets it up
            RNConfig.getInstance().init(getApplication(), BuildConfigHelper.isProduction() ? 1 : 0, !BuildConfigHelper.isProduction(), "1");
        }
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        String componentName = extras.getString("componentName", extras.getString("moduleName"));
        manager = new RNManager(this, extras.getString("projectId"), componentName);
        manager.setErrorListener(new RNManager.ErrorListener() {
            @Override
            public void reportError(IUpdateCallBack.ErrType errType, String errDesc, ErrorInfo errorInfo) {
                onError(errType, errDesc, errorInfo);
            }
        });
        View root = manager.start(extras);
        if (root != null) {
            setContentView(root);
        } else {
            errorView = new TextView(this);
            errorView.setGravity(Gravity.CENTER);
            setContentView(errorView);
        }
    }

    public RNManager getRNManager() {
        return manager;
    }

    @Override
    public void onError(IUpdateCallBack.ErrType errType, String errDesc, ErrorInfo errorInfo) {
        if (errorView == null) {
            errorView = new TextView(this);
            errorView.setGravity(Gravity.CENTER);
            setContentView(errorView);
        }
        errorView.setText(errDesc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        manager.onPause();
    }

    @Override
    protected void onDestroy() {
        manager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!manager.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
