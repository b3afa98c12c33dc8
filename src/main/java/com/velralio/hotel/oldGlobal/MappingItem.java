/*
 * Serializable item that describes one mapping entry: a flag, a type, an origin ID, a region ID
 * and a boolean domesticGAT marker, reachable both as public fields and through getters and
 * setters.
 */
package com.velralio.hotel.oldGlobal;

import java.io.Serializable;

public class MappingItem  implements Serializable {
	private static final long serialVersionUID = 1L;
	public String flag;
	public String type;
    public String originId;
    public String regionId;
    public boolean domesticGAT;
	
    /**
     * Every accessor reads or writes the public field of the same name, so either route sees the
     * same values.
     */
    public String getFlag() {
		return flag;
	}
	public String getOriginId() {
		return originId;
	}
	public String getRegionId() {
		return regionId;
	}
	public String getType() {
		return type;
	}
	public boolean isDomesticGAT() {
		return domesticGAT;
	}
	public void setDomesticGAT(boolean domesticGAT) {
		this.domesticGAT = domesticGAT;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setOriginId(String originId) {
		this.originId = originId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
