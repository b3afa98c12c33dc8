/*
 * Builds the JSON POST request for a gateway service. build reads the service from the requester,
 * and its data factory wraps the request data together with a freshly signed head and client info
 * into a RequestJson, then serializes it. createSecret may then wrap that text in an encrypted
 * envelope, depending on an A/B bucket and a stored switch. Map data is passed through as is,
 * while other objects are flattened by reflection through toMap and getPropertyValue. Cache
 * settings come from the service's CacheOptions.
 */
package com.qualerel.netframe.wrapper.gateway;

import com.velralio.base.service.AbtService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.framework.netmid.process.ProcessUtils;
import com.google.gson.JsonObject;
import com.qualerel.lib.core.encode.json.IgnoreField;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.net.CacheConfig;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.netframe.engine.RealBuilder;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.netframe.wrapper.gateway.entity.RequestHead;
import com.qualerel.netframe.wrapper.gateway.entity.RequestJson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class GatewayJsonBuilder extends RealBuilder {

    /**
     * Supplies the account used to sign each head and the client info factory that gives client
     * info, client type, version and encryption key.
     */
    private final WrapperConfig config;

    public GatewayJsonBuilder(WrapperConfig config) {
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    private static <T> HashMap<String, Object> toMap(T obj) {
        HashMap<String, Object> map = new HashMap<>();
        final Field[] dField = obj.getClass().getDeclaredFields();
        for (int j = 0; j < dField.length; j++) {
            String name = dField[j].getName();
            Object value = getPropertyValue(obj, name);
            if (!dField[j].isAnnotationPresent(IgnoreField.class)){
                if(null != value && !value.equals(""))
                    map.put(name, value);
            }
        }
        return map;
    }


    /**
     * Used when the request data is null, so the body serializes as an empty map.
     */
    static class Empty {}

    @Override
    public RealRequest build(final Requester requester) {
        final GatewayService service = (GatewayService) requester.getService();
        RealRequestBody.DataFactory factory = new RealRequestBody.DataFactory() {
            @Override
            public String create(Object data) {
                final Object body = data == null ? new Empty() : data;
                // A new head is created on every call, so its timestamp and signature are fresh
                // for each serialized body.
                RequestJson json = new RequestJson(
                        RequestHead.Factory.create(service.getGatewayName(), config.getAccount()),
                        body instanceof Map ? (Map<String, Object>) body : toMap(body),
                        config.getClientInfoFactory().createClientInfo());
                return JsonHelper.getInstance().toJson(json);
            }

            @Override
            public String createSecret(String data) {
                String body = data;
                //AB分组为A或已关闭加密时不加密，否则执行网络加密
                String key = BaseAppInfoUtil.isElongApp() ? "20210726_netEncryptAndroid" : "20210726_networkEncryptAndroid";


                String bucket = AbtService.getAbtService().getAbtValue(key);
                // The body is encrypted unless the stored switch reads exactly "true" or the
                // bucket is exactly "A"; a null bucket therefore still leads to encryption.
                if ( !"true".equals(BasePrefUtil.getEncrypted("network_encrypt_close")) && !"A".equals(bucket)) {
                    JsonObject rootObject = new JsonObject();
                    rootObject.addProperty("ct", config.getClientInfoFactory().getClientType());
                    rootObject.addProperty("v", config.getClientInfoFactory().getClientVersion());
                    // The envelope carries client type in "ct", client version in "v" and the
                    // encrypted original text in "r".
                    rootObject.addProperty("r", ProcessUtils.encrypt(body, config.getClientInfoFactory().getEncryptKey()));
                    body = rootObject.toString();
                }
                return body;
            }
        };
        CacheOptions cacheOptions = service.getCacheOptions();
        // Absent or disabled cache options give a null config.
        CacheConfig cacheConfig = cacheOptions == null || !cacheOptions.isEnabled() ? null
                : CacheConfig.newInstance(cacheOptions.getDir(), cacheOptions.getValidTime());
        // The service name serves as the URL, the requester id as the request key, and the gateway
        // name as the tag.
        return new RealRequest.Builder()
                .url(service.getServiceName())
                .headers(service.getHeaders())
                .cacheConfig(cacheConfig)
                .post(RealRequestBody.create("application/json", factory, requester.getData()))
                .key(requester.getRequestId())
                .tag(service.getGatewayName())
                .build();
    }

    /**
     * 根据对象以及对象的属性名称获取属性的值，其中属性的值能够通过公共方法获取或者
     * 通过私有变量获取
     */
    public static Object getPropertyValue(Object obj, String name) {
        // Returns "" rather than null for these cases, so toMap drops them.
        if (obj == null || name == null || "".equals(name)) {
            return "";
        }
        Class<?> clazz = obj.getClass();
        // The getter name is "get" plus the capitalized field name, e.g. "userId" gives getUserId,
        // and it must be declared on the object's own class.
        try {
            // 获取对象的getter方法
            Method method = clazz.getDeclaredMethod("get"
                    + Character.toUpperCase(name.charAt(0))
                    + name.substring(1));
            // 如果getter方法是公共的，那么直接使用invoke获取属性的值,否则hack该方法并获取属性的值
            if (!Modifier.isPublic(method.getModifiers())) {
                method.setAccessible(true);
            }
            return method.invoke(obj);
        } catch (Exception e) {
            // 如果无法通过getter方法获取属性的值，则通过变量直接获取
            try {
                // Reached when no such getter exists or invoking it throws.
                Field field = clazz.getDeclaredField(name);
                if (!Modifier.isPublic(field.getModifiers())) {
                    field.setAccessible(true);
                }
                return field.get(obj);
            } catch (Exception e1) {
                // If both the getter and the field fail, "" is returned, which toMap treats as
                // absent.
                return "";
            }
        }
    }
}
