/*
 * Records the probe outcome for one IP, read and written under the upper-case keys given in the
 * annotations.
 */
package com.velralio.framework.net.dns.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class IPTestResult
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  @JSONField(name="IP")
  private String ip;

  @JSONField(name="RTT")
  private int rtt;

  @JSONField(name="SP")
  private String sp;

  @JSONField(name="STATUS")
  private int status;

  /**
   * PingTest.pingIp stores the elapsed ping time in milliseconds here, or 9999 when no reply came.
   * DomainTestResult.sort orders on this value, smallest first, and DomainIPs picks the first
   * entry as the best IP.
   */
  @JSONField(name="TTL")
  private int ttl;

  @JSONField(name="IP")
  public String getIp()
  {
    return this.ip;
  }

  @JSONField(name="RTT")
  public int getRtt()
  {
    return this.rtt;
  }

  @JSONField(name="SP")
  public String getSp()
  {
    return this.sp;
  }

  @JSONField(name="STATUS")
  public int getStatus()
  {
    return this.status;
  }

  @JSONField(name="TTL")
  public int getTtl()
  {
    return this.ttl;
  }

  @JSONField(name="IP")
  public void setIp(String ip)
  {
    this.ip = ip;
  }

  @JSONField(name="RTT")
  public void setRtt(int rtt)
  {
    this.rtt = rtt;
  }

  @JSONField(name="SP")
  public void setSp(String sp)
  {
    this.sp = sp;
  }

  @JSONField(name="STATUS")
  public void setStatus(int status)
  {
    this.status = status;
  }

  @JSONField(name="TTL")
  public void setTtl(int ttl)
  {
    this.ttl = ttl;
  }
}
