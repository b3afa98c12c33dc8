/*
 * Keeps an in-memory table of domain-to-address records fetched from a remote endpoint and answers
 * lookups from it. init stores the domain list and calls requestAps. requestAps posts the
 * formatted domains and, on success, replaces the table and uses the returned interval to schedule
 * the next fetch on a main-looper Handler. removeAp drops the record matching an address and
 * queues a fetch five minutes later. The aps list, intervalTime and handler are shared by all of
 * these paths.
 */
package com.fenvadex.lib.dns;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.interfaces.dns.IAps;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.LogUtil;
import com.fenvadex.lib.dns.bean.ApDomainEntity;
import com.fenvadex.lib.dns.bean.Aps;
import com.fenvadex.lib.dns.bean.DnsResponse;
import com.fenvadex.lib.dns.utils.DNSUtils;

import java.util.ArrayList;
import java.util.List;

public class DNSManager {
    private static final String TAG = "DNSManager";

    /**
     * Lazy holder: the instance is built the first time getInstance touches this class.
     */
    private static class DNS {
        private static DNSManager instance = new DNSManager();
    }

    private Handler handler;
    private List<IAps> aps = new ArrayList<>();
    /**
     * Seconds between fetches, as last reported by the server; zero or less stops rescheduling.
     */
    private int intervalTime;

    private DNSManager() {}

    public static DNSManager getInstance() {
        return DNS.instance;
    }

    final void requestAps() {
        BaseRequest request = new BaseRequest<DnsResponse>();
        List<ApDomainEntity> data = new ArrayList<>();
        // Reads DNSConstants.domains at call time; an empty list sends an empty domains array.
        for (int i = 0; i < DNSConstants.domains.size(); i++) {
            ApDomainEntity domain = new ApDomainEntity();
            domain.setDomain(DNSUtils.formatDomain(DNSConstants.domains.get(i)));
            data.add(domain);
        }
        request.addParam("domains", data);
        request.setBeanClass(DnsResponse.class);
        request.setHusky(DnsApi.getIp);
        NetService.getNetService().sendRequestWithCache(request, new ResponseCallBack<DnsResponse>() {
            @Override
            public void onSuccess(DnsResponse response) {
                Aps aps = response.getData();
                List<Aps.ApsBean> apsBeans = aps.getAps();
                intervalTime = aps.getIntervalTime();
                // A null or empty list keeps the previous records, so lookups go on answering from
                // the last non-empty table.
                if (apsBeans != null && apsBeans.size() > 0) {
                    DNSManager.this.aps.clear();
                    DNSManager.this.aps.addAll(apsBeans);
                }
                // Schedule the next refresh when the server asks for one
                if (intervalTime > 0) {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                requestAps();
                            }
                        };
                    }
                    // Removing message 0 first leaves only one pending fetch; for example,
                    // intervalTime 300 delays the next fetch by 300000 ms. With intervalTime 0, an
                    // earlier pending fetch stays queued.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, intervalTime * 1000);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.logInfo(TAG, "error = " + error);
            }
        }, true);
    }

    public void removeAp(String apIp) {
        for (int i = aps.size() - 1; i >= 0; i--) {
            String ip = "";
            // The form of the given address decides whether ipv4 or ipv6 is compared; the list is
            // walked from the end and the loop stops after the first removal.
            if (DNSUtils.isIpv4(apIp)) {
                ip = aps.get(i).getIpv4();
            } else if (DNSUtils.isIpv6(apIp)) {
                ip = aps.get(i).getIpv6();
            }
            if (apIp.equals(ip)) {
                aps.remove(i);
                if (handler != null) {
                    // Drops every pending fetch and queues one for 5 * 60 * 1000 = 300000 ms
                    // later, which overrides the server interval until the next success.
                    handler.removeCallbacksAndMessages(null);
                } else {
                    handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            requestAps();
                        }
                    };
                }
                handler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);
                break;
            }
        }
    }

    public String getIpFromDomain(String domain) {
        for (int i = 0; i < aps.size(); i++) {
            LogUtil.logInfo(TAG, "getIpFromDomain->ip{" + i + "}=" + (aps.get(i)));
            // Returns the trimmed ipv4 of the first record whose domain matches exactly; if no
            // record matches, the result is an empty string.
            if (domain.equals((aps.get(i)).getDomain())) {
                String ip = (aps.get(i)).getIpv4().trim();
                if (TextUtils.isEmpty(ip)) {
                    return "";
                }
                return ip;
            }
        }
        return "";
    }

    /**
     * Fetches at once; its success replaces any already scheduled request.
     */
    public void refresh() {
        requestAps();
    }

    /**
     * A null argument keeps the current domains; otherwise the caller's list object itself becomes
     * the shared list, so later edits to it affect future fetches.
     */
    public void init(List<String> domains) {
        if (domains != null) {
            DNSConstants.domains = domains;
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                requestAps();
            }
        };
        requestAps();
    }
}
