/*
 * Serializable holder of public fields for a recommendation card: imgUrl, finalJumpUrl, sId,
 * sName, goodRt, and two int values.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class HotSaleRecommend implements Serializable{

	public String imgUrl;
	public String finalJumpUrl;
	public String sId;
	public String sName;
	public String goodRt;
	
	public int bCSLowestPrice;
	public int bCSAmount;

}
