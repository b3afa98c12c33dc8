/*
 * Fills an ElongNetDataProcess from the string map of one collected record, adding carrier,
 * network type, location and device IP from the app context. The bean already attached to the
 * record is reused, or a new one is created and attached, so repeated calls update the same
 * object. Millisecond values from the map are turned into seconds, and the response header and
 * body are kept only when the status code is not 200.
 */
package com.qualerel.walleapm.harvest.elongimpl;

import com.qualerel.walleapm.WalleContext;
import com.qualerel.walleapm.collector.INetCollector;
import com.qualerel.walleapm.harvest.INetBeanFacotry;
import com.qualerel.walleapm.harvest.NetBean;
import com.qualerel.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;
import com.qualerel.walleapm.utils.NetUtils;
import com.qualerel.walleapm.utils.ValueUtils;

import java.util.Map;

public class ElongNetBeanFacotry implements INetBeanFacotry {


    @Override
    public NetBean createNetBean(INetCollector record) {
        Map<String, String> params = record.getParams();
        // The bean on the record is cast to ElongNetDataProcess, so any other NetBean type
        // attached to the record throws ClassCastException.
        ElongNetMesInfo dataProcess = (ElongNetDataProcess) record.getNetBean();
        if (dataProcess == null) {
            dataProcess = new ElongNetDataProcess();
            record.setNetBean(dataProcess);
        }
        // State is parsed with 1 as the fallback argument; only state 0 leads to the total-time
        // step below.
        int status = ValueUtils.parseInt(params.get("state"), 1);

        dataProcess.setStatus(status);

        String requestId = params.get("id");
        dataProcess.setRequestID(requestId);

        String requestHost = params.get("reqHost");
        dataProcess.setRequestHost(requestHost);

        String serverIp = params.get("serverIP");
        dataProcess.setServerIP(serverIp);

        String serviceURL = params.get("reqPath");
        dataProcess.setServiceURL(serviceURL);

        String requestProtocol = params.get("reqProtocol");
        dataProcess.setScheme(requestProtocol);

        String port = params.get("port");
        dataProcess.setPort(port);

        // Stored as the text "true" when reqUseLib is "2" and "false" otherwise, including when it
        // is missing.
        String webView = "2".equals(params.get("reqUseLib")) + "";
        dataProcess.setIsWebView(webView);
        // 开始请求时间
        long reqStartTime = ValueUtils.parseLong(params.get("reqStartTime"), -1);
        // 响应时间, 耗时单位毫秒
        long respTime = ValueUtils.parseLong(params.get("respTime"), -1);

        dataProcess.setStartRequestTime(reqStartTime);

        if (respTime != -1) {
            // Example: reqStartTime 1000 and respTime 1500 give 0.5 seconds, stored as both
            // connection time and first-packet time. The check covers only respTime.
            double reqTime = (respTime - reqStartTime) * 1.0 / 1000;
            dataProcess.setConnectionTime(reqTime);
            dataProcess.setFirstPacketTime(reqTime);
        }
        // 接收到的总数据的大小
        long totalResponseBytes = ValueUtils.parseLong(params.get("receivedBytes"), -1);
        if (totalResponseBytes != -1) {
            dataProcess.setTotalResponseBytes(totalResponseBytes);
        }
        int statusCode = ValueUtils.parseInt(params.get("respCode"), -1);
        // 返回码
        if (statusCode != -1) {
            dataProcess.setHttpStatusCode(statusCode);
        }
        dataProcess.setHttpMethod(params.get("reqMethod"));
        // 运营商信息
        dataProcess.setMobileCarrier(NetUtils.getOperatorName(WalleContext.getAppContext()));
        // 无线接入技术
        dataProcess.setRadioAccessTechnology(NetUtils.getNetworkTypeName(WalleContext.getAppContext()));
        // 网络连接类型
        dataProcess.setNetworkType(NetUtils.getNetworkType(WalleContext.getAppContext()));
        // 国家
        dataProcess.setCurrentCountry(WalleContext.getInstance().getLocationSupport()
                .getCountry());
        // 省份
        dataProcess.setCurrentProvince(WalleContext.getInstance().getLocationSupport().getProvince());
        // 城市
        dataProcess.setCurrentCity(WalleContext.getInstance().getLocationSupport().getCity());
        // 纬度
        dataProcess.setLatitude(WalleContext.getInstance().getLocationSupport()
                .getLatitude() + "");
        // 经度
        dataProcess.setLongitude(WalleContext.getInstance()
                .getLocationSupport().getLongitude() + "");
        // 手机IP地址
        dataProcess.setDeviceIPAddress(NetUtils.getDeviceInfo(WalleContext.getAppContext()));
        // 网络错误描述
        dataProcess.setNetworkErrorDes(params.get("exception"));
        // 如果不是成功
        if (dataProcess.getHttpStatusCode() != 200) {
            // The code read here is whatever the bean holds after the optional set above; a
            // missing respCode leaves the bean's earlier value in place.
            dataProcess.setResponseHeader(params.get("responseHeader"));
            dataProcess.setResponseStr(params.get("responseBody"));
        }
        // 请求参数
        dataProcess.setQueryStr(params.get("query"));
        // 域名解析IP
        dataProcess.setDnsHost(params.get("dnsip"));
        // Parsed with 0 as the fallback argument, so a missing value gives 0.0 seconds, while 250
        // gives 0.25.
        long dnstime = ValueUtils.parseLong(params.get("dnstime"), 0);
        dataProcess.setDnsTime(dnstime * 1.0 / 1000);
        // 计算总耗时
        if (dataProcess.getStatus() == 0) {
            double startReqTime = dataProcess.getStartRequestTime() / 1000.0;
            double endReqTime = ValueUtils.parseLong(params.get("endtime"), -1) / 1000.0;
            // Example: start 2000 and endtime 3500 give a total of 1.5 seconds; a missing endtime
            // parses to -1 and leaves the total unset.
            if (startReqTime > 0 && endReqTime > 0 && endReqTime >= startReqTime) {
                dataProcess.setTotalTime(endReqTime - startReqTime);
            }
        }
        dataProcess.setPage(params.get("page"));

        return dataProcess;
    }
}
