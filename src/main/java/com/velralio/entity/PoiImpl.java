/*
 * Exposes a Baidu SDK Poi through the app's IPoi interface, forwarding the ID, name and rank reads
 * to the wrapped object without copying.
 */
package com.velralio.entity;

import com.baidu.location.Poi;
import com.velralio.base.interfaces.location.IPoi;

public class PoiImpl implements IPoi {
	private final Poi poi;

	public PoiImpl(Poi poi) {
		this.poi = poi;
	}

	@Override
	public String getId() {
		return poi.getId();
	}

	@Override
	public String getName() {
		return poi.getName();
	}

	@Override
	public double getRank() {
		return poi.getRank();
	}

}
