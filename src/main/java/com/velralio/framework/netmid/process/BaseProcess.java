package com.velralio.framework.netmid.process;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;

/**
 * Common part of every process: URL = husky URL + name, method, queue level and the common
 * headers (headers the caller set win). Running it twice gives the same result, since the URL is
 * built from the husky each time.
 */
public class BaseProcess implements IProcess {

    private static ISessionClient sessionClient;

    public static void setSessionClient(ISessionClient client) {
        sessionClient = client;
    }

    public static String getSessionToken() {
        String token = sessionClient != null ? sessionClient.getSessionToken() : null;
        return token == null ? "" : token;
    }

    public static String getVersion() {
        try {
            return HttpHeader.nullToEmpty(BaseAppInfoUtil.getVersionNameFromApp());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId() {
        try {
            return HttpHeader.nullToEmpty(DeviceInfoUtil.getDeviceIdFromApp());
        } catch (Exception e) {
            return "";
        }
    }

    protected String getBaseUrl(IHusky husky) {
        return husky.getUrl() + husky.getName();
    }

    @Override
    public void process(RequestOption option) {
        IHusky husky = option.getHusky();
        option.setUrl(getBaseUrl(husky));
        option.setMethod(husky.getType().getMethod());
        option.setQueneLev(husky.getQueneLev());
        option.setHttpHeader(HttpHeader.getHeaders());
        option.addHeader("compress", option.getCompress());
    }
}
