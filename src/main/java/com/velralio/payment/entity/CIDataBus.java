/*
 * Shared state for the payment information collection screen. It holds order data such as business
 * type, order id, description, price and notify address, plus the supported banks and pay methods.
 * It also keeps live view references and the adapter, and the current pay state and card.
 * Collaborators write and read the same instance. The pay state and the pay method array are
 * created on first read, so those getters never return null. releaseData resets everything and
 * detaches views when the screen is done.
 */
package com.velralio.payment.entity;

import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.velralio.payment.collectinfo.CIBaseViewController.PayStateType;
import com.velralio.payment.collectinfo.citool.CreditCard;
import com.velralio.payment.extraction.state.PayMethodBean;
import com.velralio.payment.extraction.state.method.PayMethodBaseAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 收集信息页面的数据
 * 
 */
public class CIDataBus implements Serializable {
	private int bizType;
	private String orderId;
	private String prodDescription;
	private double totalPrice;

	/**
	 * Holds a live ListView, so this object must not outlive the screen that owns the view.
	 * releaseData drops this reference.
	 */
	private ListView paymethod_container;

	// 支持的支付方式表现层的数据组
	private SparseArray<PayMethodBean> orderlyPayMenthods;

	// 支持的支付银行
	private List<CreditCard> supportBankList;
	/**
	 * Its first child, if it is a LinearLayout, has its children removed in releaseData.
	 */
	private ScrollView newcardContainer;

	private String notifyUrl;
	private String supportPayModeInfo;

	private PayStateType currentPayStateType;
	private CurrentPayCard currentPayCard;
	private PayMethodBaseAdapter paymethodAdapter;
	private boolean canBack;

	public CurrentPayCard getCurrentPayCard() {
		return currentPayCard;
	}

	public void setCurrentPayCard(CurrentPayCard currentPayCard) {
		this.currentPayCard = currentPayCard;
	}

	public PayMethodBaseAdapter getPaymethodAdapter() {
		return paymethodAdapter;
	}

	public void setPaymethodAdapter(PayMethodBaseAdapter paymethodAdapter) {
		this.paymethodAdapter = paymethodAdapter;
	}

	/**
	 * When no state has been set, or after releaseData, this stores PAYMETHOD and returns it. The
	 * first read therefore always yields a non-null state.
	 */
	public PayStateType getCurrentPayStateType() {
		if (currentPayStateType == null) {
			setCurrentPayStateType(PayStateType.PAYMETHOD);
		}
		return currentPayStateType;
	}

	public void setCurrentPayStateType(PayStateType currentPayStateType) {
		this.currentPayStateType = currentPayStateType;
	}

	public ScrollView getNewcardContainer() {
		return newcardContainer;
	}

	public void setNewcardContainer(ScrollView newcardContainer) {
		this.newcardContainer = newcardContainer;
	}

	/**
	 * Creates and stores an empty SparseArray on first access, so callers can add entries without
	 * a null check.
	 */
	public SparseArray<PayMethodBean> getOrderlyPayMenthods() {
		if (orderlyPayMenthods == null) {
			setOrderlyPayMenthods(new SparseArray<PayMethodBean>());
		}
		return orderlyPayMenthods;
	}

	public void setOrderlyPayMenthods(
			SparseArray<PayMethodBean> orderlyPayMenthods) {
		this.orderlyPayMenthods = orderlyPayMenthods;
	}

	public ListView getPaymethod_container() {
		return paymethod_container;
	}

	public void setPaymethod_container(ListView paymethod_container) {
		this.paymethod_container = paymethod_container;
	}

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProdDescription() {
		return prodDescription;
	}

	public void setProdDescription(String prodDescription) {
		this.prodDescription = prodDescription;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public List<CreditCard> getSupportBankList() {
		return supportBankList;
	}

	/**
	 * Stores the caller's list itself, not a copy. releaseData later clears this same list.
	 */
	public void setSupportBankList(List<CreditCard> supportBankList) {
		this.supportBankList = supportBankList;
	}

	public String getSupportPayModeInfo() {
		return supportPayModeInfo;
	}

	public void setSupportPayModeInfo(String supportPayModeInfo) {
		this.supportPayModeInfo = supportPayModeInfo;
	}

	public boolean isCanBack() {
		return canBack;
	}

	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}

	/**
	 * bizType becomes -1 and the strings become empty rather than null. The state, card, adapter
	 * and view fields become null. The collections are cleared before being dropped, which also
	 * empties any list a caller still holds.
	 */
	public void releaseData() {
		bizType = -1;
		orderId = "";
		prodDescription = "";
		totalPrice = 0;
		notifyUrl = "";
		supportPayModeInfo = "";
		currentPayStateType = null;
		currentPayCard = null;
		paymethodAdapter = null;
		paymethod_container = null;
		if (orderlyPayMenthods != null) {
			orderlyPayMenthods.clear();
			orderlyPayMenthods = null;
		}

		if (supportBankList != null) {
			supportBankList.clear();
			supportBankList = null;
		}
		if (newcardContainer != null) {
			// Only a LinearLayout first child is emptied. Any other child type is left attached,
			// and the container reference is dropped either way.
			if (newcardContainer.getChildAt(0) instanceof LinearLayout) {
				((LinearLayout) newcardContainer.getChildAt(0)).removeAllViews();
			}
			newcardContainer = null;

		}

	}
}
