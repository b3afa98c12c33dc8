/*
 * Builds and runs one navigation request. The with-methods add string extras, interceptor names
 * and a result callback. start then checks the invoker, converts and checks the URI, resolves the
 * target and checks permission, runs the named interceptors, and hands the target to the
 * dispatcher. Every RouterException along the way is delivered through the Call, not thrown to the
 * caller. The converter, listener and dispatcher are copied from the shared registry when the
 * router is built.
 */
package com.qualerel.urlroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.check.ValidChecker;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.action.IDispatcher;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.urlroute.core.interceptor.InterceptCallback;
import com.qualerel.urlroute.core.interceptor.InterceptManager;
import com.qualerel.urlroute.core.interceptor.InterceptQueue;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.exception.IllegalInvokerException;
import com.qualerel.urlroute.exception.IllegalSchemeException;
import com.qualerel.urlroute.exception.RouterException;
import com.qualerel.urlroute.exception.TargetIllegalAccessException;
import com.qualerel.urlroute.exception.TargetInterruptException;
import com.qualerel.urlroute.exception.TargetNotFoundException;
import com.qualerel.urlroute.exception.TargetPermissionDeniedException;
import com.qualerel.urlroute.exception.UnknownException;
import com.qualerel.urlroute.io.UrlConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由工具。
 *
 */
public class UriRouter {

    private final URI uri;
    private final Bundle extras;
    /**
     * Set true in the constructor and never changed in this class; when false, convertUri leaves
     * the URI unchanged.
     */
    private boolean convertEnabled;

    /**
     * Keeps insertion order, with null and duplicate names skipped; the names are queued in this
     * order.
     */
    private final List<String> interceptorNames;

    /**
     * Starts as a Call with no callback but with the error listener; withCallback replaces it.
     */
    private Call<?> call;     // 调用者

    private final UrlConverter urlConverter;
    private final RouteErrorListener errorListener;

    private IDispatcher dispatcher;

    UriRouter(URI uri) {
        this.uri = uri;
        this.convertEnabled = true;
        this.interceptorNames = new ArrayList<>();
        this.extras = new Bundle();

        urlConverter = RegisterManager.INSTANCE.getUrlConverter();
        errorListener = RegisterManager.INSTANCE.getErrorListener();
        dispatcher = RegisterManager.INSTANCE.getDispatcher();

        call = new Call<>(null, errorListener);
    }

    public UriRouter withJumpCode(int jumpCode) {
        // Numbers are stored as strings, and calling this again overwrites the same key.
        extras.putString("bridgeJumpCode", String.valueOf(jumpCode));
        return this;
    }

    public UriRouter withFlag(int flags) {
        extras.putString("bridgeJumpFlag", String.valueOf(flags));
        return this;
    }

    public UriRouter withAnim(int enterAnimRes, int exitAnimRes) {
        extras.putString("bridgeJumpEnterAnim", String.valueOf(enterAnimRes));
        extras.putString("bridgeJumpExitAnim", String.valueOf(exitAnimRes));
        return this;
    }

    public UriRouter withExtras(Bundle extras) {
        if (extras != null) {
            // putAll copies the values now, so they overwrite earlier jump code, flag or animation
            // values under the same keys, and later with-calls overwrite these.
            this.extras.putAll(extras);
        }
        return this;
    }

    public UriRouter withInterceptor(String interceptorName) {
        // A repeated or null name is ignored, so each interceptor is queued at most once.
        if (interceptorName != null && !interceptorNames.contains(interceptorName)) {
            this.interceptorNames.add(interceptorName);
        }
        return this;
    }

    public UriRouter withCallback(Callback<?> callback) {
        // 添加返回接口。
        this.call = new Call<>(callback, errorListener);
        // The last callback set wins; the intercept callback reads the call field when it fires,
        // not when start runs.
        return this;
    }

    public void start(Context sender) {
        Invoker invoker = Invoker.create(sender);
        // The context is wrapped in an Invoker, which prepare checks first.
        start(invoker);
    }

    public void start(Invoker sender) {
        // The same uri and extras are used each time, so start can be called again with the same
        // settings.
        route(sender, uri);
    }

    /**
     * The base version allows every target, and OuterRouter overrides it; it runs last in prepare,
     * after the target is found and validated.
     */
    protected void checkPermission(Invoker invoker, BridgeData info) throws TargetPermissionDeniedException {
        // 子类会重新实现。
    }

    private void route(final Invoker invoker, URI uri) {
        // 获取跳转意图。
        try {
            // All checks run before any interceptor, so a failure here skips interception and goes
            // straight to deliverFailure.
            final BridgeData info = prepare(invoker, uri, extras);

            // Dispatch runs from this callback rather than directly in route; a result of 0 lets
            // it proceed.
            InterceptQueue interceptQueue = InterceptManager.getInstance().createQueue(invoker, info, new InterceptCallback() {
                @Override
                public void onResult(int result) {
                    try {
                        dispatch(invoker, info, call, result);
                    } catch (RouterException e) {
                        // 跳转异常。
                        call.deliverFailure(e);
                    }
                }
            });


            for (String name : interceptorNames) {
                interceptQueue.addInterceptor(name);
            }

            // Interception starts only after every named interceptor has been queued.
            interceptQueue.proceed(false);
        } catch (RouterException e) {
            // 跳转异常。
            call.deliverFailure(e);
        }
    }

    private void dispatch(Invoker invoker, BridgeData info, Call<?> call, int intercept) throws TargetInterruptException, TargetIllegalAccessException, UnknownException {
        // 结果不为 0 表示被拦截
        if (intercept != 0) {
            // Any non-zero result aborts; the exception is caught in the intercept callback and
            // delivered through call.
            throw new TargetInterruptException(invoker, info);
        }
        try {
            dispatcher.dispatch(invoker, info, call);
        }catch (TargetIllegalAccessException e){
            // Rethrown as is so its own type reaches deliverFailure; every other exception,
            // including runtime ones, is wrapped in UnknownException.
            throw e;
        }
        catch (Exception e) {
            throw new UnknownException(e, invoker, info);
        }
    }

    /**
     * 跳转前的准备工作。
     *
     * @param invoker {@link Invoker}
     * @param source  来源 {@link URI}
     * @param bundle  {@link Bundle}
     * @return 跳转前的准备 {@link BridgeData}
     */
    private BridgeData prepare(Invoker invoker, URI source, Bundle bundle) throws
            IllegalInvokerException, IllegalSchemeException, TargetNotFoundException, TargetPermissionDeniedException {

        // 1、检查跳转者是否合法。
        if (!ValidChecker.isValidInvoker(invoker)) {
            throw new IllegalInvokerException(invoker);
        }

        // 2、Uri 转换。
        URI uri = convertUri(source);

        // 3、转换得到的 Uri 需要加入 bundle。
        uri.getBundle().putAll(bundle);

        // 4、检查是否可以跳转。
        if (!ValidChecker.isValidUri(uri)) {
            // The scheme check runs on the converted URI, and the error carries the router's own
            // extras bundle.
            throw new IllegalSchemeException(invoker, bundle, uri);
        }

        // 5、获得匹配目标。
        BridgeData info = BridgeData.create(uri);
        // Null data means no target matches the converted URI.
        if (info == null) {
            throw new TargetNotFoundException(invoker, uri);
        }

        // 检查 BridgeData 能否用于跳转。
        validate(invoker, info);

        // 检查权限。
        checkPermission(invoker, info);

        // Reaching here means the invoker, URI, target and permission checks have all passed.
        return info;
    }

    private boolean needsConversion(URI uri) {
        BridgeData info = BridgeData.create(uri);

        // Conversion is skipped only when the URI already resolves to valid data whose visibility
        // is not OUTER and whose host is empty; for example, any URI with a host goes to the
        // converter.
        return info == null // 无法转换，默认需要转换
                || !info.isValid()// 无效的支持配置，默认需要转换
                || info.getVisibility() == Visibility.OUTER // 信任外部，默认需要转换
                || !TextUtils.isEmpty(uri.getHost());// 默认外部需要转换

    }

    private URI convertUri(URI uri) {
        // 需要转换时交给 UrlConverter 处理。
        if (convertEnabled && needsConversion(uri)) {
            // The converted URI replaces the source, and prepare then copies the extras into its
            // bundle.
            uri = urlConverter.convert(uri);
        }
        return uri;
    }

    /**
     * 检查跳转目标是否存在。
     */
    private BridgeData validate(Invoker invoker, BridgeData info) throws TargetNotFoundException {
        // When the check fails, it is reported as not found using the data's own URI.
        boolean tag = ValidChecker.isValidData(info);

        if (!tag) {
            throw new TargetNotFoundException(invoker, info.getUri());
        }

        return info;
    }
}
