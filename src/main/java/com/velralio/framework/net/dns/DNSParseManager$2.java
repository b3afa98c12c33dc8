package com.velralio.framework.net.dns;

import com.velralio.framework.net.dns.entity.DomainIPs;

import java.util.Iterator;
import java.util.TimerTask;

final class DNSParseManager$2 extends TimerTask
{
  @Override
  public void run()
  {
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
