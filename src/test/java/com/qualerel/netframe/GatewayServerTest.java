package com.qualerel.netframe;

import android.os.Looper;

import com.qualerel.android.module.clientid.entity.reqbody.GetClientIdReqBody;
import com.qualerel.android.module.clientid.entity.webservice.ClientIdParameter;
import com.qualerel.android.module.clientid.entity.resbody.GetClientIdResBody;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealRequest;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.track.RequestFlow;
import com.velralio.base.BaseApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Protocol;
import stubserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path's gateway call: ClientIdManager's getclientid request goes through the gateway
 * chain (signed head, encrypted body, secver/reqdata) to the replacement server, and the client id
 * it answers is read from the reply body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GatewayServerTest {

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

    static class Result implements IRequestListener {
        JsonResponse response;
        ErrorInfo error;
        JsonResponse bizError;
        boolean done;

        public void onSuccess(JsonResponse r, RequestInfo info) { response = r; done = true; }
        public void onError(ErrorInfo e, RequestInfo info) { error = e; done = true; }
        public void onCacheHit(JsonResponse r, RequestInfo info) { bizError = r; done = true; }
        public void onCancel(CancelInfo c) { done = true; }
    }

    private static Result requestClientId() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        Result result = new Result();
        GetClientIdReqBody reqBody = new GetClientIdReqBody();
        reqBody.deviceProfile = "e2e-profile";
        WrapperFactory.create().submit(RequesterFactory.create(new WebService(ClientIdParameter.GET_CLIENT_ID), reqBody), result);
        for (int i = 0; i < 600 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    @Test
    public void aBusinessErrorReachesTheBizErrorCallback() throws Exception {
        server.failNext("/foundation/foundationHandler.ashx", "3001", "设备信息有误");
        Result result = requestClientId();
        assertNull(result.response);
        assertEquals("设备信息有误", result.bizError.getRspDesc());
    }

    @Test
    public void aServerThatIsDownGivesAnError() throws Exception {
        ReplacementServer gone = ReplacementServer.start(0);
        System.setProperty("server_url", gone.url());
        gone.stop();
        try {
            Result result = requestClientId();
            assertNull(result.response);
            assertNotNull(result.error);
        } finally {
            System.setProperty("server_url", server.url());
        }
    }

    @Test
    public void clientIdComesFromTheServer() throws Exception {
        Result result = requestClientId();
        assertNull(result.error);
        assertTrue(result.response.isBizSuccess());
        GetClientIdResBody body = result.response.getResponseBody(GetClientIdResBody.class);
        assertEquals(server.store().state("clientIds").get("e2e-profile"), body.clientId);
    }

    @Test
    public void theReqdataHeaderSignsTheSentBody() throws Exception {
        final RealRequest[] sent = new RealRequest[1];
        ChainContext.setFlowHandler(new FlowHandler() {
            public void trackStart(RequestFlow flow) { }
            public void trackNetwork(RequestFlow flow) { sent[0] = flow.getRequest(); }
            public void trackEnd(RequestFlow flow) { }
        });
        try {
            assertNull(requestClientId().error);
        } finally {
            ChainContext.setFlowHandler(null);
        }
        assertEquals(MD5.encode(sent[0].body().string() + Protocol.GATEWAY_REQUEST_SALT),
                sent[0].headers().getHeader("reqdata"));
    }
}
