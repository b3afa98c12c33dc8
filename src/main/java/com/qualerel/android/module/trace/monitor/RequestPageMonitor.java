/*
 * Monitor record of type "reqpage" whose setters put network type, page name and service name into
 * the inherited fields map and return this for chaining; its level is always 2.
 */
package com.qualerel.android.module.trace.monitor;

public class RequestPageMonitor extends AbstractMonitor{
    @Override
    protected String getType() {
        return "reqpage";
    }
    public RequestPageMonitor setNetworkType(String networkType){
        fields.put("networkType", networkType);
        return this;
    }
    public RequestPageMonitor setPageName(String pageName){
        fields.put("pageName", pageName);
        return this;
    }
    public RequestPageMonitor setServiceName(String serviceName){
        fields.put("serviceName", serviceName);
        return this;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
