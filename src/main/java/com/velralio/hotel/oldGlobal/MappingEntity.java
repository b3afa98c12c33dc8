/*
 * Serializable wrapper around a map from string keys to MappingResult values, read and written
 * only through its getter and setter.
 */
package com.velralio.hotel.oldGlobal;

import com.velralio.hotel.entity.MappingResult;

import java.io.Serializable;
import java.util.Map;

public class MappingEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the reference passed to the setter, and is null until the setter runs.
	 */
	private Map<String,MappingResult> mappingMap;

	public Map<String, MappingResult> getMappingMap() {
		return mappingMap;
	}

	public void setMappingMap(Map<String, MappingResult> mappingMap) {
		this.mappingMap = mappingMap;
	}
}
