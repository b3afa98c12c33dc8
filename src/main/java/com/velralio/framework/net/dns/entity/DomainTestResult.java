/*
 * Collects the per-IP ping results for one domain and can put them fastest first. The JSON key
 * names come from the annotations.
 */
package com.velralio.framework.net.dns.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DomainTestResult
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  @JSONField(name="Domain")
  private String domain;

  @JSONField(name="IPS")
  private List<IPTestResult> ips;

  @JSONField(name="LocalIP")
  private String localIP;

  @JSONField(name="Domain")
  public String getDomain()
  {
    return this.domain;
  }

  @JSONField(name="IPS")
  public List<IPTestResult> getIPs()
  {
    return this.ips;
  }

  @JSONField(name="LocalIP")
  public String getLocalIP()
  {
    return this.localIP;
  }

  @JSONField(name="Domain")
  public void setDomain(String domain)
  {
    this.domain = domain;
  }

  @JSONField(name="IPS")
  public void setIPs(List<IPTestResult> ips)
  {
    this.ips = ips;
  }

  @JSONField(name="LocalIP")
  public void setLocalIP(String localIP)
  {
    this.localIP = localIP;
  }

  // Orders the results by ascending ping time
  public void sort()
  {
    // Sorting is in place, so getIPs afterwards returns the reordered list. Subtracting TTLs gives
    // ascending order: 9999, 42 and 120 become 42, 120, 9999, so an IP with no reply ends up last.
    // A null entry compares equal to any other entry.
    if ((this.ips == null) || (this.ips.isEmpty()))
      return;
    Collections.sort(this.ips, new Comparator<IPTestResult>()
    {
      @Override
      public int compare(IPTestResult first, IPTestResult second)
      {
        if ((first == null) || (second == null))
          return 0;
        return first.getTtl() - second.getTtl();
      }
    });
  }
}
