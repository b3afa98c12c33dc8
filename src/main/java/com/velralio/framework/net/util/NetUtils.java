/*
 * Static helpers used around requests: wrappers over DeviceInfoUtil, a test-environment check on a
 * remote config value, a path-prefix test for API URIs, and a header sanitizer. The prefix list is
 * filled once in a static initializer and only read afterwards.
 */
package com.velralio.framework.net.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.framework.netmid.NetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 网络工具类
 */
public class NetUtils {

    /**
     * Returns DeviceInfoUtil's network type name; the context argument is not used.
     */
    public static final String getDeviceId(Context context) {
        return DeviceInfoUtil.getNetworkTypeName();
    }

    public static final boolean isDeviceAllowed(Context context) {
        return DeviceInfoUtil.isNetworkConnected(context);
    }

    public static boolean isTestEnvironment() {
        // True only when NetConfig.loadRemoteConfig has stored exactly "A"; before it runs the
        // value is null and the result is false.
        if ("A".equals(NetConfig.remoteConfigValue)) {
            return true;
        }
        return false;
    }

    private static List<String> apiPathPrefixes = new ArrayList<>();

    static {
        apiPathPrefixes.add("/house/account/");
        apiPathPrefixes.add("/mtools/");
        apiPathPrefixes.add("/myelong/");
        apiPathPrefixes.add("/user/");
        apiPathPrefixes.add("/messagecenter/");
        apiPathPrefixes.add("/hotel/");
        apiPathPrefixes.add("/appHotel/");
        apiPathPrefixes.add("/promotion/");
        apiPathPrefixes.add("/globalHotel/");
        apiPathPrefixes.add("/globalHotelv2/");
        apiPathPrefixes.add("/globalHotelv3/");
        apiPathPrefixes.add("/trtc/");
        apiPathPrefixes.add("/wlfrontend/");
    }

    public static boolean isApiPath(String uri) {
        if (!BaseAppInfoUtil.isElongApp()) {//非宿主应用，不考虑
            return true;
        }
        boolean isApiPath = false;
        if (!TextUtils.isEmpty(uri)) {
            Uri mUri = Uri.parse(uri);
            String path = mUri.getPath();
            if (!TextUtils.isEmpty(path)) {
                for (String apiPathPrefix : apiPathPrefixes) {
                    if (path.startsWith("//")) {//去掉uri中的多余斜杠
                        path = path.replace("//", "/");
                    }
                    if (path.startsWith(apiPathPrefix)) {
                        isApiPath = true;
                        break;
                    }
                }
            }
        }
        return isApiPath;
    }

    /**
     * 过滤掉请求header中非法字符
     */
    public static String sanitizeHeader(String header) {
        // One bad character blanks the whole value instead of being stripped. Bad characters are
        // those up to U+001F other than tab, and anything from U+007F up, including non-ASCII
        // text. For example, "a\nb" returns "". Null and empty input come back unchanged.
        if (!TextUtils.isEmpty(header)) {
            for (int i = 0, length = header.length(); i < length; i++) {
                char c = header.charAt(i);
                if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                    return "";
                }
            }
        }
        return header;
    }
}
