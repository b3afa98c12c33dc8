/*
 * Holds a process-wide domain-to-IP table parsed from JSON and runs two probes over it. The
 * constructor loads the table from the configured DNS interface into the static field domainRoot,
 * and other code reads it through getDomainRoot. When the supplied string is empty, a built-in
 * table with one domain and two IP entries is used instead. PingTestThread pings every IP of each
 * domain in the table it holds itself, while HttpTestTask, run by a Timer, HTTP-tests every domain
 * in the shared table.
 */
package com.velralio.framework.net.dns;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.net.dns.entity.DomainIPs;
import com.velralio.framework.net.dns.entity.DomainRoot;
import com.velralio.framework.netmid.NetConfig;

import java.util.Iterator;
import java.util.TimerTask;

public class DNSParseManager {
	/**
	 * Volatile, so a table set by the constructor on one thread is visible to the timer task and
	 * other readers without locking.
	 */
	private static volatile DomainRoot domainRoot;

	private DNSParseManager() {
		initDomainRoot();
		// Allows a custom "Host" header on HttpURLConnection requests
		System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
	}

	/**
	 * Returns null rather than the default table when the JSON is malformed, so callers must
	 * handle a null table.
	 */
	private static DomainRoot parseDomainRoot(String rawData) {
		if (TextUtils.isEmpty(rawData)) {
			return getDefaultDomainRoot();
		}
		try {
			return JSON.parseObject(rawData, DomainRoot.class);
		} catch (Exception e) {
			Log.e("DNSParseManager", e.getMessage());
		}
		return null;
	}

	public static DomainRoot getDomainRoot() {
		return domainRoot;
	}

	private void initDomainRoot() {
		// With no DNS interface configured, the field keeps its previous value, which is null
		// before any load.
		if (NetConfig.getDnsInterface() != null) {
			domainRoot = parseDomainRoot(NetConfig.getDnsInterface().getDnsConfig());
		}
	}

	private static DomainRoot getDefaultDomainRoot() {
		String defaultData = "{\"IPLists\":[{\"Domain\":\"mobile-api.example\",\"IPS\":[{\"IP\":\"203.0.113.10\",\"SwitchStatus\":601},{\"IP\":\"203.0.113.11\",\"SwitchStatus\":602}]}]}";
		try {
			return JSON.parseObject(defaultData, DomainRoot.class);
		} catch (Exception e) {
			Log.e("DNSParseManager", e.getMessage());
		}
		return null;
	}

	public static void setTestEnabled(boolean enable) {
		// No-op
	}

	static final class PingTestThread extends Thread
	{
	  DomainRoot domainRoot;

	  @Override
	  public void run()
	  {
	    Iterator iterator = this.domainRoot.getIPLists().iterator();
	    while (true)
	    {
	      if (!iterator.hasNext())
	        return;
	      DomainIPs domainIPs = (DomainIPs)iterator.next();
	      domainIPs.pingTest();
	    }
	  }
	}

	static final class HttpTestTask extends TimerTask
	{
	  @Override
	  public void run()
	  {
	    // Returns at once while no table has been loaded or parsing failed.
	    if (DNSParseManager.getDomainRoot() == null)
	      return;
	    Iterator iterator = DNSParseManager.getDomainRoot().getIPLists().iterator();
	    while (true)
	    {
	      if (!iterator.hasNext())
	        return;
	      DomainIPs domainIPs = (DomainIPs)iterator.next();
	      domainIPs.httpTest();
	    }
	  }
	}
}
