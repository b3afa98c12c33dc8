package com.velralio.framework.netmid;

import com.velralio.base.BaseApplication;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongAPI;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.framework.net.okhttp.request.OkRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Husky requests from ElongAPI constants reach the replacement server through the server setting,
 * and the reply comes back parsed through IResponseCallback; an IsError answer takes the error
 * path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HuskyServerTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("server_url");
    }

    static class Result implements IResponseCallback {
        IResponse<?> response;
        NetFrameworkError error;
        boolean ready;
        boolean done;

        public void onTaskReady(ElongRequest request) { ready = true; }
        public void onTaskDoing(ElongRequest request) { }
        public void onTaskPost(ElongRequest request, IResponse<?> r) { response = r; done = true; }
        public void onTaskError(ElongRequest request, NetFrameworkError e) { error = e; done = true; }
        public void onTaskTimeoutMessage(ElongRequest request) { done = true; }
        public void onTaskCancel(ElongRequest request) { done = true; }
    }

    private static Result send(RequestOption option) throws Exception {
        ELongOkHttp.getInstance().resumeRetries();
        Result result = new Result();
        RequestExecutor.execute(option, result);
        for (int i = 0; i < 200 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    /** An https request addressed to an IP address is checked like any other: no certificate for it, no connection. */
    @Test
    public void httpsToAnAddressWithoutItsCertificateIsRefused() {
        javax.net.ssl.SSLSession none = (javax.net.ssl.SSLSession) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{javax.net.ssl.SSLSession.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("getPeerCertificate")) {
                        throw new javax.net.ssl.SSLPeerUnverifiedException("no certificate");
                    }
                    return null;
                });
        assertFalse(ELongOkHttp.getInstance().getClient().hostnameVerifier().verify("203.0.113.7", none));
    }

    @Test
    public void appConfigIsAnsweredFromTheRequest() throws Exception {
        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("AppKey", "daoliu_url");
        option.setJsonParam(param);
        option.setHusky(ElongAPI.getAppConfig);
        option.setBeanClass(StringResponse.class);
        Result result = send(option);
        assertNull(result.error);
        assertTrue(result.response.isValid());
        String content = ((StringResponse) result.response).getContent();
        JSONObject json = JSON.parseObject(content);
        assertFalse(json.getBooleanValue("IsError"));
        assertEquals("daoliu_url", json.getString("AppKey"));
        assertEquals(server.store().object("app").getJSONObject("appConfig").getString("daoliu_url"), json.getString("AppValue"));
        assertTrue(server.requests().toString().contains("/mtools/getAppConfig"));
    }

    @Test
    public void anIsErrorAnswerIsAnInvalidResponse() throws Exception {
        server.failNext("/mtools/getAppConfig", "E42", "服务繁忙");
        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("AppKey", "daoliu_url");
        option.setJsonParam(param);
        option.setHusky(ElongAPI.getAppConfig);
        option.setBeanClass(StringResponse.class);
        Result result = send(option);
        assertNotNull(result.response);
        assertFalse(result.response.isValid());
        assertEquals("服务繁忙", result.response.getErrorMessage());
    }

    @Test
    public void aRetryBuildsTheSameBody() throws Exception {
        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("AppKey", "daoliu_url");
        option.setJsonParam(param);
        option.setHusky(ElongAPI.getAppConfig);
        option.setBeanClass(StringResponse.class);
        OkRequest request = new OkRequest(0, option.process(), null, false);
        request.buildRequest();
        // a retry builds the request again from the same option
        request.buildRequest();
        assertEquals("daoliu_url", option.getJsonParam().getJSONObject("body").getString("AppKey"));
    }
}
