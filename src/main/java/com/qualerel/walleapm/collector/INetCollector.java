/*
 * Contract for collectors exposing their collected String parameters and an attached NetBean.
 */
package com.qualerel.walleapm.collector;

import com.qualerel.walleapm.harvest.NetBean;

import java.util.Map;

public interface INetCollector {

    Map<String, String> getParams();

    void setNetBean(NetBean netBean);

    NetBean getNetBean();

}
