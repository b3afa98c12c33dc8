/*
 * A serializable holder for one payment method offered at the counter: its PayMethodType, an
 * optional saved Bankcard or CreditCard, a product code, promotion text, a sort index and flags
 * for recommendation and for combining with CA. Values are set through setters and read back
 * through getters. PayMethodUtil orders beans by tagIndex and joins the product codes of beans
 * whose CA flag is true.
 */
package com.velralio.payment.extraction.state;

import com.velralio.payment.collectinfo.citool.CreditCard;
import com.velralio.payment.entity.Bankcard;

import java.io.Serializable;

public class PayMethodBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private PayMethodType methodType;
	private Bankcard historyCard;
	private CreditCard ciCard;
	/**
	 * getPayMethodCode joins this code with commas for CA-capable beans, and skips a bean whose
	 * code is null.
	 */
	private String productCode;
	/**
	 * Only beans with this flag true have their product code included by getPayMethodCode.
	 */
	private boolean isSupportPayWithCA;
	private int counterPayType;
	private boolean isRecommend;// 推荐支付方式
	private String promotionText;
	public boolean isSupportPayWithPoint;// 是否支持输入积分
	/**
	 * Sort key for MyComparator, which puts lower values first.
	 */
	private int tagIndex; // 常用支付方式index

	public CreditCard getCiCard() {
		return ciCard;
	}

	public int getCounterPayType() {
		return counterPayType;
	}

	public Bankcard getHistoryCard() {
		return historyCard;
	}

	public PayMethodType getMethodType() {
		return methodType;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getPromotionText() {
		return promotionText;
	}

	public int getTagIndex() {
		return tagIndex;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public boolean isSupportPayWithCA() {
		return isSupportPayWithCA;
	}

	public void setCiCard(CreditCard ciCard) {
		this.ciCard = ciCard;
	}

	public void setCounterPayType(int counterPayType) {
		this.counterPayType = counterPayType;
	}

	public void setHistoryCard(Bankcard historyCard) {
		this.historyCard = historyCard;
	}

	public void setMethodType(PayMethodType methodType) {
		this.methodType = methodType;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setPromotionText(String promotionText) {
		this.promotionText = promotionText;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setSupportPayWithCA(boolean isSupportPayWithCA) {
		this.isSupportPayWithCA = isSupportPayWithCA;
	}

	public void setTagIndex(int tagIndex) {
		this.tagIndex = tagIndex;
	}

}
