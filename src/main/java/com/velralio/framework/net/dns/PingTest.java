/*
 * Measures how fast an IP answers a single ping by running the system ping command as a child
 * process. pingIp wraps Ping.executePing and stores the elapsed milliseconds as the result's TTL.
 * The value 9999 means no reply or a failure, so the results can be sorted fastest first.
 */
package com.velralio.framework.net.dns;

import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.velralio.framework.net.dns.entity.IPTestResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingTest
{
  public IPTestResult pingIp(String ip, String domain)
  {
    int pingTime = 0;
    IPTestResult result = new IPTestResult();
    try
    {
      // -c 1 sends one packet and -w 3 limits the run to three seconds, so each IP costs at most
      // about that long.
      String command = "ping -c 1 -w 3 " + ip;
      pingTime = Ping.executePing(command);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      pingTime = 9999;
    }
    result.setIp(ip);
    result.setTtl(pingTime);
    return result;
  }

  public static class Ping
  {
    /**
     * The check needs an index above zero, so a match at the very start of the output does not
     * count.
     */
    private static boolean hasPingReply(String output)
    {
      return !TextUtils.isEmpty(output) && output.indexOf("bytes from ") > 0;
    }

    /**
     * Splits on whitespace and wraps each token in single quotes, turning an inner quote into '\''
     * so the su shell sees each argument literally; "ping -c 1" becomes 'ping' '-c' '1'.
     */
    private static String quoteArguments(String command)
    {
      StringBuilder quoted = new StringBuilder();
      for (String token : command.split("\\s+"))
      {
        if (token.isEmpty())
          continue;
        if (quoted.length() > 0)
          quoted.append(' ');
        quoted.append('\'').append(token.replace("'", "'\\''")).append('\'');
      }
      return quoted.toString();
    }

    // Returns the elapsed time in milliseconds, or 9999 when no reply was received
    public static int executePing(String cmd)
      throws Exception
    {
      Runtime runtime = Runtime.getRuntime();
      String command = cmd.trim();
      LogUtil.logInfo("PingTest", "cmd : " + command);
      // Timing runs from before the process starts until it exits, so the value includes process
      // start-up, not only the network round trip.
      long startTime = System.currentTimeMillis();
      Process process;
      try
      {
        process = runtime.exec(command);
      }
      catch (Exception e)
      {
        // Retry through su when the plain command cannot be started
        process = runtime.exec(new String[] { "su", "-c", quoteArguments(command) });
      }
      try
      {
        process.waitFor();
        long endTime = System.currentTimeMillis();
        InputStream inputStream = process.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder output = new StringBuilder();
        while (true)
        {
          String line = reader.readLine();
          if (line == null)
            break;
          output.append(line);
        }
        reader.close();
        // Lines are joined without separators and lower-cased before the reply check.
        String result = output.toString().toLowerCase().trim();
        LogUtil.logInfo("PingTest", "ping result : " + result);
        if (hasPingReply(result))
          return (int)(endTime - startTime);
        return 9999;
      }
      finally
      {
        process.destroy();
        process.getInputStream().close();
        process.getErrorStream().close();
        process.getOutputStream().close();
      }
    }
  }
}
