/*
 * Serializable pairing of a domain name with a list of IP address strings; the setter stores the
 * given list reference and the getter returns it unchanged.
 */
package com.velralio.cloud.entity;

import java.io.Serializable;
import java.util.List;

public class DomainIPs implements Serializable {
	private static final long serialVersionUID = 1L;
	private String domain;
	private List<String> ips;

	public String getDomain() {
		return domain;
	}

	public List<String> getIPs() {
		return ips;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setIPs(List<String> ips) {
		this.ips = ips;
	}

}
