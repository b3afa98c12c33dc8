/*
 * Holds one domain, its candidate IPs and the outcome of probing them, mapped to JSON by the
 * annotations. httpTest and pingTest both set bestResult. An HTTP status of 699 makes the domain
 * itself the answer; otherwise pingTest picks the fastest IP that replied. pingTest sees a 699
 * status only if httpTest has already run on the same object, since it reads the stored
 * httpStatus.
 */
package com.velralio.framework.net.dns.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.net.dns.HttpTest;
import com.velralio.framework.net.dns.PingTest;
import com.velralio.lib.net.RemoteService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DomainIPs
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Read and written only through synchronized accessors, because the ping thread and the HTTP
   * timer task can both set it.
   */
  @JSONField(name="BestResult")
  private String bestResult;

  @JSONField(name="Domain")
  private String domain;

  @JSONField(name="HttpStatus")
  private int httpStatus;

  @JSONField(name="IPS")
  private List<IP> ips;

  @JSONField(name="PingTestResult")
  private DomainTestResult pingTestResult;

  @JSONField(name="BestResult")
  public synchronized String getBestResult()
  {
    return this.bestResult;
  }

  @JSONField(name="Domain")
  public String getDomain()
  {
    return this.domain;
  }

  @JSONField(name="IPS")
  public List<IP> getIPs()
  {
    return this.ips;
  }

  @JSONField(name="PingTestResult")
  public DomainTestResult getPingTestResult()
  {
    return this.pingTestResult;
  }

  public void httpTest()
  {
    // Skipped when there are no IPs or no domain, or when the domain is already the best result,
    // so a settled answer is not tested again.
    if ((this.ips == null) || (this.ips.isEmpty()) || (TextUtils.isEmpty(this.domain)) || ((getBestResult() != null) && (this.domain.equals(getBestResult()))))
      return;
    this.httpStatus = new HttpTest().testHost(this.domain);
    // A status of 699 makes the domain itself the best result
    if (699 == this.httpStatus)
      setBestResult(this.domain);
  }

  public void pingTest()
  {
    try
    {
      this.pingTestResult = new DomainTestResult();
      this.pingTestResult.setDomain(this.domain);
      // The IPs are pinged one after another. A null IP list, or an empty one at get(0), throws;
      // the exception is logged and bestResult is left unchanged.
      ArrayList results = new ArrayList();
      PingTest tester = new PingTest();
      Iterator iterator = this.ips.iterator();
      while (iterator.hasNext())
        results.add(tester.pingIp(((IP)iterator.next()).getIp(), this.domain));
      this.pingTestResult.setIPs(results);
      this.pingTestResult.sort();
      if (this.httpStatus != 699)
      {
        // The fastest IP wins unless none of them answered
        int ttl = this.pingTestResult.getIPs().get(0).getTtl();
        // When every IP timed out, bestResult keeps its earlier value.
        if (ttl != 9999)
        {
          setBestResult(this.pingTestResult.getIPs().get(0).getIp());
          return;
        }
      }
      else
      {
        setBestResult(this.domain);
        return;
      }
    }
    catch (Exception e)
    {
      RemoteService.logException("DomainIPs", e);
    }
  }

  @JSONField(name="BestResult")
  public synchronized void setBestResult(String bestResult)
  {
    this.bestResult = bestResult;
  }

  @JSONField(name="Domain")
  public void setDomain(String domain)
  {
    this.domain = domain;
  }

  @JSONField(name="IPS")
  public void setIPs(List<IP> ips)
  {
    this.ips = ips;
  }
}
