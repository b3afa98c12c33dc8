package com.velralio.framework.netmid.process;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * JAVA_POST_BODY, JAVA_PUT, JAVA_DELETE: the JSON parameters are the body. On API paths OkRequest
 * wraps them as {"head":..,"body":..} and encrypts them (ProcessUtils.encrypt).
 */
public class PostBodyProcess extends BaseProcess {

    @Override
    public void process(RequestOption option) {
        super.process(option);
        try {
            option.setPostData(option.build().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
