/*
 * Holds bonus price bounds and two flags as public fields, each bound to a JSON key by @JSONField;
 * lowerPrice is a string while upperPrice is a double.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TrainBonus implements Serializable
{
	private static final long serialVersionUID = 1L;
	@JSONField(name = "lowerPrice")
	public  String lowerPrice;
	@JSONField(name = "santisfied")
	public  boolean santisfied;
	@JSONField(name = "upperPrice")
	public  double upperPrice;
	
	@JSONField(name = "working")
	public boolean working;
}
