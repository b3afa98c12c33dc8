package com.velralio.framework.netmid.process;

import com.velralio.framework.netmid.request.RequestOption;

import java.net.URLEncoder;

/**
 * JAVA_GET and JAVA_POST_URL: the JSON parameters go in the query string as req=<json>.
 */
public class GetProcess extends BaseProcess {

    @Override
    public void process(RequestOption option) {
        super.process(option);
        String url = option.getUrl();
        try {
            url = url + (url.contains("?") ? "&" : "?") + "req=" + URLEncoder.encode(option.build(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        option.setUrl(url);
    }
}
