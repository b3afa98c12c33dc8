/*
 * Checks whether a host answers HTTP by requesting a fixed test page and returning the response
 * status. testHost builds the URL and delegates to Http.fetchHttpStatus, turning any exception
 * into the status -1.
 */
package com.velralio.framework.net.dns;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTest
{
  public int testHost(String address)
  {
    return testHost(address, null);
  }

  public int testHost(String address, String hostHeader)
  {
    int status = -1;
    try
    {
      String url = "http://" + address + "/dnstest.html";
      status = Http.fetchHttpStatus(url, hostHeader);
      Log.e("DNS", "IP:" + address + ",status:" + status);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return status;
  }

  @NBSInstrumented
  public static class Http
  {
    public Http()
    {
    }

    public static int fetchHttpStatus(String url, String host)
      throws Exception
    {
      HttpURLConnection connection = (HttpURLConnection)NBSInstrumentation.openConnection(new URL(url).openConnection());
      connection.setConnectTimeout(10000);
      if (!TextUtils.isEmpty(host))
        connection.addRequestProperty("Host", host);
      connection.setReadTimeout(10000);
      connection.setUseCaches(false);
      connection.setDoOutput(false);
      connection.setDoInput(true);
      connection.setRequestMethod("GET");
      try
      {
        connection.connect();
        int responseCode = connection.getResponseCode();
        return responseCode;
      }
      finally
      {
        // Runs whether the status was read or an exception was thrown, so the connection is
        // released either way.
        connection.disconnect();
      }
    }
  }
}
