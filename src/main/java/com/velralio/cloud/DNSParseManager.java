/*
 * Picks a server IP for one fixed host name. A comma-separated list of accepted IPs is kept in
 * private SharedPreferences and filled with built-in defaults on first use. The host is then
 * resolved on a background thread, and the listener receives the resolved address if it is in the
 * list, or the list's first entry otherwise. getInstance must run first because the constructor
 * reads the static context it sets. prepareIPList loads the list and starts resolution, and
 * setIPList lets other code replace the stored list.
 */
package com.velralio.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velralio.cloud.listener.DNSParseSucceedListener;

import java.net.InetAddress;
import java.util.ArrayList;

public class DNSParseManager {

	private static DNSParseManager dnsParseManager;
	private SharedPreferences cloudSp;
	private static final String ELONGIPLIST = "ElongIPList";

	private static Context mContext;

	private DNSParseSucceedListener listener;

	private static final String TAG = "DNSParseManager";

	/**
	 * The constructor depends on mContext already being set by getInstance. cloudSp is always null
	 * on a fresh instance, so this check always passes.
	 */
	private DNSParseManager() {
		if (cloudSp == null) {
			cloudSp = mContext.getSharedPreferences("DNSParseManager", Context.MODE_PRIVATE);
		}
	}

	public static DNSParseManager getInstance(Context context) {
		if (context == null) {
			throw new RuntimeException("context is null !");
		}
		// Only the first call keeps its application context; contexts passed on later calls are
		// ignored.
		if (dnsParseManager == null) {
			mContext = context.getApplicationContext();
			dnsParseManager = new DNSParseManager();
		}
		return dnsParseManager;
	}

	/**
	 * 默认IP列表
	 */
	public static final String[] iPList = { "203.0.113.80", "203.0.113.81" };

	private ArrayList<String> address;

	public void prepareIPList(DNSParseSucceedListener listener) {

		this.listener = listener;

		address = new ArrayList<String>();

		String ipList = getIPList();
		Log.v("dnsdebug", "ipList===" + ipList);

		StringBuffer sBuffer = new StringBuffer();

		if (ipList == null) {
			for (int i = 0; i < iPList.length; i++) {
				sBuffer.append(iPList[i]);
				address.add(iPList[i]);
				// Commas go between entries only, never after the last one.
				if (i != iPList.length - 1) {
					sBuffer.append(",");
				}
			}

			setIPList(sBuffer.toString());

		} else {

			// An empty stored string still splits into one empty entry.
			String[] hostAddressList = ipList.split(",");

			for (String add : hostAddressList) {
				address.add(add);
				Log.v("dnsdebug", "hostAddress===" + add);
			}

		}

		startDNSParse();
	}

	private void startDNSParse() {

		new Thread() {

			public void run() {
				InetAddress inetAddress;
				try {
					inetAddress = InetAddress.getByName("mobile-api.example");

					String hostAddress = inetAddress.getHostAddress();

					Log.v("dnsdebug", "inetAddress===" + hostAddress);
					// 解析结果不在IP列表中时使用列表中的第一个IP
					if (hostAddress == null || "".equals(hostAddress) || !address.contains(hostAddress)) {

						if (address != null && address.size() > 0) {
							Log.v("dnsdebug", "select===" + address.get(0));
							// The callback runs on the worker thread, not the thread that called
							// prepareIPList.
							listener.onParseSucceed(address.get(0));
						}

					} else {
						listener.onParseSucceed(hostAddress);
					}

				} catch (Exception e) {
					// If resolution fails, the exception is only printed and the listener is never
					// called.
					e.printStackTrace();
				}

			};

		}.start();
	}

	public String getIPList() {
		return cloudSp.getString(ELONGIPLIST, null);
	}

	public void setIPList(String iplist) {
		Log.v("dnsdebug", "云控制更新IP列表:" + iplist.toString());
		SharedPreferences.Editor cloudEditor = cloudSp.edit();
		cloudEditor.putString(ELONGIPLIST, iplist);
		// commit writes synchronously, so the new list is stored before this method returns.
		cloudEditor.commit();
	}
}
