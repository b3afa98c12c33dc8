/*
 * Data model for the DNS response payload: a list of address records plus the refresh interval in
 * seconds. DNSManager multiplies the interval by 1000 to get a delay in milliseconds, and a value
 * of zero or less means no periodic refresh. Each ApsBean pairs a domain with its IPv4 and IPv6
 * strings. Lookups read ipv4 by domain, and eviction compares either ipv4 or ipv6, depending on
 * the form of the address given.
 */
package com.fenvadex.lib.dns.bean;

import com.velralio.base.interfaces.dns.IAps;

import java.util.List;

public class Aps {

    private List<ApsBean> aps;
    private int intervalTime;

    public List<ApsBean> getAps() {
        return aps;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setAps(List<ApsBean> aps) {
        this.aps = aps;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * One record, exposed to other modules through the IAps interface.
     */
    public static class ApsBean implements IAps {

        private String ipv4;
        private String ipv6;
        private String domain;

        @Override
        public String getDomain() {
            return domain;
        }

        @Override
        public String getIpv4() {
            return ipv4;
        }

        @Override
        public String getIpv6() {
            return ipv6;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setIpv4(String ipv4) {
            this.ipv4 = ipv4;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }

        @Override
        public String toString() {
            return "ApsBean{" +
                    "ipv4='" + ipv4 + '\'' +
                    ", ipv6='" + ipv6 + '\'' +
                    ", domain='" + domain + '\'' +
                    '}';
        }
    }
}
