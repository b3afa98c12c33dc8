package com.qualerel.rn.update.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.impl.UpdateCallBack;
import com.qualerel.rn.update.utils.RNPathUtils;

/**
 * Runs one RN page in a host activity or fragment: builds the root view of the page's component on
 * the app's React host, passes the host's lifecycle to the instance, reloads it after a bundle
 * update and reports load errors to the page's error listener.
 */
public class RNManager {

    /** A page that shows load errors. */
    public interface CallBack {
        void onError(IUpdateCallBack.ErrType errType, String errDesc, ErrorInfo errorInfo);
    }

    /** Where the manager reports errors. */
    public interface ErrorListener {
        void reportError(IUpdateCallBack.ErrType errType, String errDesc, ErrorInfo errorInfo);
    }

    /** The app's React host, made by class name so that this library does not depend on the app. */
    public static final String HOST_CLASS = "com.qualerel.android.rn.TCReactNativeHost";

    private static ReactNativeHost reactHost;

    private final Activity activity;
    private final String projectId;
    private final String componentName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ErrorListener errorListener;
    private ReactInstanceManager instanceManager;
    private ReactRootView rootView;
    private Bundle props;
    private boolean active;
    private boolean destroyed;

    public RNManager(Activity activity, String projectId, String componentName) {
        this.activity = activity;
        this.projectId = projectId;
        this.componentName = componentName;
    }

    /**
     * The shared React host; null when it cannot be built here.
     */
    public static synchronized ReactNativeHost getReactHost(Application application) {
        if (reactHost == null) {
            try {
                reactHost = (ReactNativeHost) Class.forName(HOST_CLASS)
                        .getConstructor(Application.class, String.class).newInstance(application, "");
            } catch (Throwable e) {
                return null;
            }
        }
        return reactHost;
    }

    public RNManager setErrorListener(ErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * The page's root view, or null when the React runtime cannot start here; the error listener
     * then gets a JS_BUNDLE error.
     */
    public View start(Bundle props) {
        if (componentName == null || componentName.length() == 0) {
            reportLater(new ErrorInfo(-1, "no component name"));
            return null;
        }
        this.props = props;
        if (rootView == null && projectId != null && projectId.length() > 0) {
            // The page's project is checked for an update; UpdateCallBack reloads the page once it is merged.
            PreDownManager.getInstance().startUpdate(projectId, new UpdateCallBack(this, projectId));
        }
        try {
            ReactNativeHost host = getReactHost(activity.getApplication());
            if (host == null) {
                reportLater(new ErrorInfo(-2, "React host not available"));
                return null;
            }
            // The host loads the project's bundle from where the update keeps it (a new instance once it moved).
            String bundle = RNPathUtils.buildPath(RNPathUtils.getDirStorageDownType(projectId), projectId + ".jsbundle");
            if (!bundle.equals(RNConfig.getInstance().getBundlePath())) {
                host.clear();
                RNConfig.getInstance().setBundlePath(bundle);
            }
            instanceManager = host.getReactInstanceManager();
            rootView = rootView != null ? rootView : new ReactRootView(activity);
            rootView.startReactApplication(instanceManager, componentName, props);
            active = true;
            return rootView;
        } catch (Throwable e) {
            reportLater(new ErrorInfo(-2, e.getClass().getSimpleName() + "，" + e.getMessage()));
            return null;
        }
    }

    private void reportLater(final ErrorInfo errorInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null && !destroyed) {
                    errorListener.reportError(IUpdateCallBack.ErrType.JS_BUNDLE,
                            String.format("加载失败（%s）", errorInfo.getCode() + ""), errorInfo);
                }
            }
        });
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public boolean isActive() {
        return active && !destroyed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** After a bundle update the page starts again on the host's instance of the new bundle. */
    public void reloadInstance() {
        post(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    rootView.unmountReactApplication();
                    start(props);
                }
            }
        });
    }

    public void onResume() {
        if (instanceManager != null && activity instanceof com.facebook.react.modules.core.DefaultHardwareBackBtnHandler) {
            instanceManager.onHostResume(activity, (com.facebook.react.modules.core.DefaultHardwareBackBtnHandler) activity);
        }
    }

    public void onPause() {
        if (instanceManager != null) {
            instanceManager.onHostPause(activity);
        }
    }

    /** The page's activity results go to the instance, whose modules wait for the pages they opened. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (instanceManager != null) {
            instanceManager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        if (instanceManager != null && active) {
            instanceManager.onBackPressed();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        destroyed = true;
        active = false;
        if (rootView != null) {
            rootView.unmountReactApplication();
        }
        if (instanceManager != null) {
            instanceManager.onHostDestroy(activity);
        }
    }
}
