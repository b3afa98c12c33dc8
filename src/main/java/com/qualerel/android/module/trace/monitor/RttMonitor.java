/*
 * Monitor record of type "rtt" for request round trips. The setters store cost, codes, result and
 * service in the fields map and return this. getLevel then grades the stored values as 2 or 3.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

public class RttMonitor extends AbstractMonitor{

    @Override
    protected String getType() {
        return "rtt";
    }


    public RttMonitor setApmat(String apmat){
        fields.put("apmat", apmat);
        return this;
    }


    public RttMonitor setCostTime(String costTime){
        fields.put("costTime", costTime);
        return this;
    }


    public RttMonitor setErrorCode(String errorCode){
        fields.put("errorCode", errorCode);
        return this;
    }

    public RttMonitor setNetworkType(String networkType){
        fields.put("networkType", networkType);
        return this;
    }


    public RttMonitor setResult(String result){
        fields.put("result", result);
        return this;
    }


    public RttMonitor setServiceName(String serviceName){
        fields.put("serviceName", serviceName);
        return this;
    }

    /**
     * A request taking 20 seconds or more gets level 3; a missing or non-numeric costTime prints a
     * trace and falls through. Example: costTime "25000" gives 3 whatever the codes.
     */
    @Override
    public int getLevel() {
        String cost = fields.get("costTime");
        try{
            long time = Long.valueOf(cost);
            if(time >= 20000){ // 20s
                return 3;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // When the app field is "1", rspCode decides: 200 gives 2, any other number gives 3, and a
        // missing or unparsable code gives 2. Neither field has a setter in this class.
        if(fields.containsKey("app") && TextUtils.equals(fields.get("app"), "1")){
            String errorCode = fields.get("rspCode");
            try{
                int code = Integer.valueOf(errorCode);
                if(code != 200){
                    return 3;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return 2;
        }
        String result = fields.get("result");
        // Otherwise only errorCode "0" with a result other than "22" or "54" gives 2. For example,
        // errorCode "0" with result "22" gives 3.
        if ("0".equals(fields.get("errorCode")) && !"22".equals(result) && !"54".equals(result)) {
            return 2;
        }
        return 3;
    }
}
