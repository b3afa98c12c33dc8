package com.velralio.framework.netmid.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.JSONObjectResponse;
import com.velralio.framework.netmid.response.StringResponse;

/**
 * Turns the reply bytes (UTF-8 JSON) into the option's bean class: StringResponse keeps the text,
 * JSONObjectResponse the parsed object, any other class (BaseResponse and its subclasses) is
 * filled by fastjson (private fields too) and also gets the text through setContent. Null when the bytes do not parse.
 */
public class ParseUtils {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static IResponse parseResponse(Class<? extends IResponse<?>> beanClass, byte[] rawData) {
        if (rawData == null) {
            return null;
        }
        try {
            String text = new String(rawData, "UTF-8");
            if (beanClass == null || StringResponse.class.equals(beanClass)) {
                StringResponse response = new StringResponse();
                response.setContent(text);
                return response;
            }
            if (JSONObjectResponse.class.isAssignableFrom(beanClass)) {
                IResponse response = beanClass.newInstance();
                response.setContent(JSON.parseObject(text));
                return response;
            }
            if (StringResponse.class.isAssignableFrom(beanClass)) {
                IResponse response = beanClass.newInstance();
                response.setContent(text);
                return response;
            }
            if (!(JSON.parse(text) instanceof JSONObject)) {
                return null;
            }
            // beans keep some fields private with getters only (HomeDataResp.licenseInfo ...)
            IResponse response = JSON.parseObject(text, beanClass, Feature.SupportNonPublicField);
            if (response == null) {
                return null;
            }
            response.setContent(text);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
