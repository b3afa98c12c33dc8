package com.velralio.framework.net.dns;

import com.velralio.framework.net.dns.entity.DomainIPs;
import com.velralio.framework.net.dns.entity.DomainRoot;

import java.util.Iterator;

final class DNSParseManager$1 extends Thread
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
