/*
 * Describes one candidate address of a domain as read from the DNS configuration JSON. The keys IP
 * and SwitchStatus map to its two fields, and getters and setters carry the same names, so parsing
 * and writing use the same keys.
 */
package com.velralio.framework.net.dns.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class IP
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  @JSONField(name="IP")
  private String ip;

  @JSONField(name="SwitchStatus")
  private int switchStatus;

  @JSONField(name="IP")
  public String getIp()
  {
    return this.ip;
  }

  @JSONField(name="SwitchStatus")
  public int getSwitchStatus()
  {
    return this.switchStatus;
  }

  @JSONField(name="IP")
  public void setIp(String ip)
  {
    this.ip = ip;
  }

  @JSONField(name="SwitchStatus")
  public void setSwitchStatus(int switchStatus)
  {
    this.switchStatus = switchStatus;
  }
}
