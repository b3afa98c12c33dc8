/*
 * Holds the pricing state for one room on the order form. This covers the promotion list with
 * per-entry and per-hongbao selection flags, optional add-ons (insurance, season card, mileage
 * cash, coupons, tickets, gift card, invoice fee) and a promotion summary list. The selection
 * methods write selectedDiscount and selectMethod into the shared ShowPromotionType and
 * HongbaoRecord objects. setMutexPromotion then derives each entry's enabled flag from compatible
 * groups, and the total methods read the same flags back to sum extra charges, cash-back and
 * instant reductions. Room price, tax and deposit queries go straight to the current Room.
 * setCtripPromotionAmount must run before the three totals that walk the summary list, because
 * they call size() on it directly.
 */
package com.velralio.hotel.entity;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 存储折扣、发生额、总价等信息的model
 */
public class PriceModelInfo implements Serializable {
	// 活动列表
	public List<ShowPromotionType> showPromotionTypeList;
	// 季节卡金额
	private double saleSeasonCardPrice;
	// 是否勾选季节卡
	private boolean isCheckSeacon = false;
	// 取消险金额
	private double cancelInsurancePrice;
	// 是否勾选取消险
	private boolean isCheckCancelInsurance = false;
	// 取消保障金额
	private double elongCancelInsurancePrice;
	// 是否勾选取消保障
	private boolean isCheckElongCancelInsurance = false;
	// 意外险金额
	private double accidentInsurancePrice;
	// 是否勾选意外险
	private boolean isCheckAccidentInsurance = false;
	// 里程兑现金额
	private double mileangeToCashPrice;
	// 是否勾选里程兑现
	private boolean isCheckMileangeToCash = false;

	// 补差价金额
	private double priceClaimAmount = 0;
	/**
	 * Only stored and returned; no computation in this class reads it, and getExtraTotalAmnout
	 * adds the claim amount whatever this type is.
	 */
	private int priceClaimType = 0;// 补差价类型

	/**
	 * Running total changed by the setter and by addSaleCouponPrice and deleteSaleCouponPrice;
	 * getExtraTotalAmnout counts it as a charge.
	 */
	private double saleCouponPrice = 0;// 销售券额
	/**
	 * Per-room ticket price; getTicketPrice multiplies it by the room count, and the extra total
	 * includes it only when the current Room is a hotel ticket product.
	 */
	private double ticketPrice = 0;// 门票
	/**
	 * Paired with the season card charge; both season getters return 0 while the card is
	 * unchecked, so unchecking drops the charge and the reduction together while the stored values
	 * survive a later re-check.
	 */
	private double minusSeasonCardPrice;// 季节卡减免金额
	/**
	 * Only stored and returned here.
	 */
	private int popUp;

	/**
	 * Added to every result of getTotalMinusAmount with no selection flag guarding it, so callers
	 * clear it to 0 to remove it.
	 */
	private double roomCouponPrice;

	/**
	 * Counted by getExtraTotalAmnout as a charge, not as a reduction.
	 */
	private double giftVoucherAmount = 0.0;// 可用礼品卡金额
	/**
	 * Always added to the extra total; unlike the insurances it has no checkbox flag, so a value
	 * of 0 is the only way to leave it out.
	 */
	private double invoiceFeeAmount = 0.0;// 发票费

	/**
	 * Supplies localized strings, owns the promotion-change dialog and its dismissal, and is the
	 * context HotelUtils reads when deciding how hongbao records are matched.
	 */
	private HotelOrderActivity activity;
	/**
	 * Replaced by resetRoom; every price, tax, deposit, ticket-product and exclusive-discount
	 * query reads whichever Room is current at call time.
	 */
	private Room roomInfo;

	/**
	 * Scratch flag written by getShowPromotionTypeList; after that call it holds the result for
	 * the last entry that has hongbao records.
	 */
	boolean isSelecte;

	/** 优惠汇总信息，用于统计总减免 */
	private List<CtripPromotionSummaryEntity> ctripSummaryList;

	/**
	 * @param activity
	 * @param roomInfo
	 *            Room
	 */
	public PriceModelInfo(HotelOrderActivity activity, Room roomInfo) {
		// The promotion list stays null until setShowPromotionList runs, and the summary list
		// until setCtripPromotionAmount runs.
		this.activity = activity;
		this.roomInfo = roomInfo;
	}

	/**
	 * 专享产品生成专享立减活动，否则返回null
	 */
	private ShowPromotionType createExclusivePromotion() {
		// An entry is built only for an exclusive product whose exclusive discount is positive. It
		// gets type 26 and communal 1, which keeps it out of the mutual-exclusion and
		// single-selection logic, since both skip communal entries. It starts selected with its
		// money equal to the discount, so a discount of 15 yields an entry worth 15.
		ShowPromotionType runExclusivePromotionType = null;
		if (roomInfo.getisExclusiveProduct()
				&& roomInfo.getExclusiveDiscount().doubleValue() > 0) {
			runExclusivePromotionType = new ShowPromotionType();
			runExclusivePromotionType.setPromotionName(activity
					.getString(R.string.ih_hotel_order_minus_exclusive));
			runExclusivePromotionType
					.setPromotionType(26);
			runExclusivePromotionType.setMoney(roomInfo.getExclusiveDiscount().doubleValue());
			runExclusivePromotionType.setCommunal(1);
			runExclusivePromotionType.setRecPromotion(0);
			runExclusivePromotionType.setSelectedDiscount(1);
			return runExclusivePromotionType;
		}
		return runExclusivePromotionType;
	}

	/**
	 * 设置活动列表，并从原列表继承同类型活动的选中状态
	 * 
	 * @param showPromotionTypeList
	 *            List<ShowPromotionType>
	 */
	public void setShowPromotionList(boolean isgiftCard,
			List<ShowPromotionType> showPromotionTypeList) {
		// Snapshot of the previous list, taken only when both the old and new lists exist; on the
		// first call it stays null, so new entries keep whatever selection state they arrived
		// with.
		List<ShowPromotionType> showPromotionTypes = null;
		if (this.showPromotionTypeList != null && showPromotionTypeList != null) {
			showPromotionTypes = new ArrayList<ShowPromotionType>();
			showPromotionTypes.addAll(this.showPromotionTypeList);
		}
		// The field now refers to the caller's own list, so the exclusive entry appended below
		// also lands in that list; a null argument is replaced by an empty list.
		this.showPromotionTypeList = showPromotionTypeList;
		if (this.showPromotionTypeList == null) {
			this.showPromotionTypeList = new ArrayList<ShowPromotionType>();
		}

		// The exclusive entry is appended after the snapshot was taken. On a refresh it inherits
		// the old type-26 entry's state when one existed, and otherwise the branch below deselects
		// it.
		ShowPromotionType exclusive = createExclusivePromotion();
		if (exclusive != null) {
			this.showPromotionTypeList.add(exclusive);
		}

		if (this.showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : this.showPromotionTypeList) {
				if (showPromotionType != null) {
					if (showPromotionType.getHongBaoInfoList() == null
							|| showPromotionType.getHongBaoInfoList()
									.isEmpty()) {
						boolean hasselectd = false;
						// For entries without hongbao records, selectedDiscount and selectMethod
						// are copied from the first old entry of the same type.
						if (setPromotionSelectType(isgiftCard,
								showPromotionTypes, showPromotionType)) {
							hasselectd = true;
						}
						// When an old list existed but held no entry of this type, the new entry
						// is deselected; setPromotionCheckable looks the type up again and acts on
						// the first entry of that type in the new list.
						if (showPromotionTypes != null
								&& showPromotionTypes.size() > 0
								&& !hasselectd) {
							setPromotionCheckable(isgiftCard, showPromotionType
									.getPromotionType(), false, null);
						}
					} else {
						// Entries with hongbao records keep their own records, which are masked by
						// the entry's flag instead of inherited from the old list.
						setHongbaoDiscount(showPromotionType);
					}
				}
			}
		}
	}

	/**
	 * 继承红包优惠券选中状态
	 * 
	 * @param showPromotionType
	 *            ShowPromotionType
	 */
	private void setHongbaoDiscount(ShowPromotionType showPromotionType) {
		if (showPromotionType != null) {
			List<HongbaoRecord> records = showPromotionType.getHongBaoInfoList();
			if (records == null || records.size() <= 0) {
				return;
			}
			for (HongbaoRecord record : records) {
				if (record != null) {
					// The bitwise AND keeps a record selected only when both flags are 1: entry 1
					// with record 1 gives 1, while entry 0 with record 1 gives 0.
					record.setSelectedDiscount(showPromotionType
							.getSelectedDiscount()
							& record.getSelectedDiscount());
					// Each record still selected and carrying a method overwrites the entry's
					// selectMethod, so the last such record in the list sets it.
					if (record.getSelectedDiscount() == 1) {
						if (record.getSelectedMethods() != null
								&& record.getSelectedMethods().size() > 0
								&& record.getSelectedMethods().get(0) != null) {
							showPromotionType.setSelectMethod(record
									.getSelectedMethods().get(0));
						}
					}
				}
			}
		}
	}

	/**
	 * 从旧列表继承同类型活动的选中状态
	 * 
	 * @param showPromotionType
	 *            ShowPromotionType
	 * @return 旧列表中存在同类型活动时返回true
	 */
	private boolean setPromotionSelectType(boolean isgiftCard,
			List<ShowPromotionType> showPromotionTypes,
			ShowPromotionType showPromotionType) {
		// Stops at the first old entry with a matching type, so later duplicates of that type in
		// the old list are ignored; the copy is made in place on the new entry.
		boolean hasselectd = false;
		if (showPromotionTypes != null && showPromotionTypes.size() > 0) {
			for (ShowPromotionType showPromotionType2 : showPromotionTypes) {
				if (showPromotionType2 != null
						&& showPromotionType2.getPromotionType() == showPromotionType
								.getPromotionType()) {
					showPromotionType
							.setSelectedDiscount(showPromotionType2
									.getSelectedDiscount());
					showPromotionType.setSelectMethod(showPromotionType2
							.getSelectMethod());
					hasselectd = true;
					break;
				}
			}
		}
		return hasselectd;
	}

	/**
	 * 获取ShowPromotionType对应的对象
	 * 
	 * @param promotionType
	 *            int
	 * @return
	 */
	public ShowPromotionType getShowPromotion(int promotionType) {
		// Linear search returning the first entry with the given type, or null when the list is
		// null or has no such type.
		ShowPromotionType showPromotionType = null;
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionTypes : showPromotionTypeList) {
				if (showPromotionTypes != null
						&& showPromotionTypes.getPromotionType() == promotionType) {
					return showPromotionTypes;
				}
			}
		}

		return showPromotionType;
	}

	/**
	 * 获取ShowPromotionType对应的发生额，未找到时返回-1
	 * 
	 * @param promotionType
	 *            int
	 * @return
	 */
	public double getShowPromotionAmount(int promotionType) {
		// There are three outcomes. A selected entry returns its money, an unselected one returns
		// 0, and a null list or missing type returns -1, so callers can tell absent from
		// unselected by testing for a negative result.
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionTypes : showPromotionTypeList) {
				if (showPromotionTypes != null
						&& showPromotionTypes.getPromotionType() == promotionType) {
					if (showPromotionTypes.getSelectedDiscount() == 1) {
						return showPromotionTypes.getMoney();
					} else {
						return 0;
					}
				}
			}
		} else {
			return -1;
		}
		return -1;
	}

	/**
	 * 按照兼容组设置活动是否可用：单选模式或已选中的活动可用，
	 * 与已选活动的公共兼容组无交集的活动禁用
	 */
	public void setMutexPromotion() {
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				// Communal entries are skipped and keep whatever enabled flag they already have.
				if (showPromotionType != null
						&& showPromotionType.getCommunal() != 1) {
					// In single mode, where no two entries share a compatible group, every
					// non-communal entry stays enabled, and exclusivity is left to single
					// selection rather than to disabling.
					boolean disable = isSigalModel();
					if (disable) {
						showPromotionType.setEnable(true);
					} else {
						// A selected entry is always enabled, so the user can still uncheck it.
						if (showPromotionType.getSelectedDiscount() == 1) {
							showPromotionType.setEnable(true);
						} else {
							boolean isdisable = false;
							// The group set is rebuilt for each unselected candidate from the
							// current selections. A null set, meaning nothing non-communal is
							// selected, leaves the candidate enabled.
							HashSet<String> compatibleGroupsCollection = collectCompatibleGroups();
							isdisable = hasNoCommonGroup(
									compatibleGroupsCollection,
									showPromotionType.getCompatibleGroups());
							// For a candidate with hongbao records, each selected record's groups
							// replace the entry's own verdict, so the last selected record
							// decides. With selections intersecting to {b}, an entry with groups
							// {c} but a selected record {b,d} ends enabled.
							if (showPromotionType.getHongBaoInfoList() != null
									&& showPromotionType.getHongBaoInfoList()
											.size() > 0) {
								for (int i = 0; i < showPromotionType
										.getHongBaoInfoList().size(); i++) {
									HongbaoRecord confirHongbaoRecord = showPromotionType
											.getHongBaoInfoList().get(i);
									if (confirHongbaoRecord.getSelectedDiscount() == 1) {
										isdisable = hasNoCommonGroup(
												compatibleGroupsCollection,
												confirHongbaoRecord
														.getCompatibleGroups());
									}
								}
							}
							// Example: selected A {a,b} and B {b,c} give the set {b}, so a
							// candidate with {c} is disabled and one with {b,d} stays enabled.
							if (isdisable) {
								showPromotionType.setEnable(false);
							} else {
								showPromotionType.setEnable(true);
							}
						}
					}
				}
			}
		}
	}

	private HashSet<String> collectCompatibleGroups() {
		// The first selected non-communal entry seeds the set, either from its first selected
		// hongbao record with non-empty groups or, when it has no records, from its own groups.
		// Each later selected entry narrows the set with its own groups only. The result is null
		// when no non-communal entry is selected.
		HashSet<String> compatibleGroupsCollection = null;
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				if (showPromotionType != null
						&& showPromotionType.getCommunal() != 1) {
					if (showPromotionType.getSelectedDiscount() == 1) {
						if (compatibleGroupsCollection == null) {
							compatibleGroupsCollection = new HashSet<String>();
							if (showPromotionType.getHongBaoInfoList() != null
									&& showPromotionType.getHongBaoInfoList()
											.size() > 0) {
								for (int i = 0; i < showPromotionType
										.getHongBaoInfoList().size(); i++) {
									HongbaoRecord confirHongbaoRecord = showPromotionType
											.getHongBaoInfoList().get(i);
									if (confirHongbaoRecord
											.getSelectedDiscount() == 1) {
										if (confirHongbaoRecord
												.getCompatibleGroups() != null
												&& confirHongbaoRecord
														.getCompatibleGroups()
														.size() > 0) {
											compatibleGroupsCollection
													.addAll(confirHongbaoRecord
															.getCompatibleGroups());
											// Only the first qualifying selected record seeds the
											// set; any further selected records of the same entry
											// are not added.
											break;// 只取第一个选中红包的兼容组
										}
									}
								}
							} else if (showPromotionType.getCompatibleGroups() != null) {
								compatibleGroupsCollection
										.addAll(showPromotionType
												.getCompatibleGroups());
							}
						} else {
							if (showPromotionType.getCompatibleGroups() != null) {
								compatibleGroupsCollection
										.retainAll(showPromotionType
												.getCompatibleGroups());
							} else {
								// A later selected entry with no groups empties the set;
								// hasNoCommonGroup treats an empty set like a null one, so
								// candidates are then left enabled.
								compatibleGroupsCollection.clear();
							}
						}
					}
				}
			}
		}
		return compatibleGroupsCollection;
	}

	/**
	 * A null or empty reference set gives false. A null or empty candidate set gives true.
	 * Otherwise the result is true only when the intersection is empty, so {a,b} against {b,c}
	 * shares b and returns false.
	 */
	private boolean hasNoCommonGroup(HashSet<String> original,
			Set<String> compatibleGroups) {
		boolean isdisable;
		if (original == null || original.size() == 0) {
			isdisable = false;
		} else {
			if (compatibleGroups != null && compatibleGroups.size() > 0) {
				// The intersection runs on a copy so the reference set stays intact, because
				// setMutexPromotion reuses it for a candidate's records.
				HashSet<String> common = new HashSet<String>(original);
				common.retainAll(compatibleGroups);
				if (common.size() <= 0) {
					isdisable = true;
				} else {
					isdisable = false;
				}
			} else {
				isdisable = true;
			}
		}
		return isdisable;
	}

	/**
	 * 是否单选模式：任意两个活动（或其选中红包）的兼容组均无交集时返回true
	 * 
	 * @return
	 */
	public boolean isSigalModel() {
		// Starts true and turns false at the first pair i<k whose groups overlap; an empty or
		// one-entry list stays true.
		boolean isdisable = true;
		if (showPromotionTypeList != null && showPromotionTypeList.size() > 0) {
			isdisable = true;
			for (int i = 0; i < showPromotionTypeList.size() - 1; i++) {
				ShowPromotionType originShowPromotionType = showPromotionTypeList
						.get(i);
				// Only an earlier entry with communal 0 and non-empty groups can start a pair.
				if (originShowPromotionType != null
						&& originShowPromotionType.getCommunal() == 0
						&& originShowPromotionType.getCompatibleGroups() != null
						&& originShowPromotionType.getCompatibleGroups().size() > 0) {
					for (int k = i + 1; k < showPromotionTypeList.size(); k++) {
						ShowPromotionType confirShowPromotionType = showPromotionTypeList
								.get(k);
						Set<String> compatibleGroupsCollection = new HashSet<String>();
						// When the later entry has hongbao records, only its selected records'
						// groups are compared with the earlier entry's groups; the later entry's
						// own groups are not used.
						if (confirShowPromotionType.getHongBaoInfoList() != null
								&& confirShowPromotionType.getHongBaoInfoList()
										.size() > 0) {
							for (int j = 0; j < confirShowPromotionType
									.getHongBaoInfoList().size(); j++) {
								HongbaoRecord confirHongbaoRecord = confirShowPromotionType
										.getHongBaoInfoList().get(j);
								if (confirHongbaoRecord != null
										&& confirHongbaoRecord
												.getSelectedDiscount() == 1
										&& confirHongbaoRecord
												.getCompatibleGroups() != null
										&& confirHongbaoRecord
												.getCompatibleGroups().size() > 0) {
									compatibleGroupsCollection
											.addAll(originShowPromotionType
													.getCompatibleGroups());
									compatibleGroupsCollection
											.retainAll(confirHongbaoRecord
													.getCompatibleGroups());
									if (compatibleGroupsCollection.size() > 0) {
										isdisable = false;
										break;
									}
								}
							}
							if (!isdisable) {
								break;
							}
						} else if (confirShowPromotionType != null
								&& confirShowPromotionType.getCommunal() == 0
								&& confirShowPromotionType
										.getCompatibleGroups() != null
								&& confirShowPromotionType.getCompatibleGroups()
										.size() > 0) {
							// If the later entry has no hongbao records but the earlier one does,
							// the earlier entry's selected records are compared with the later
							// entry's groups.
							if (originShowPromotionType.getHongBaoInfoList() != null
									&& originShowPromotionType
											.getHongBaoInfoList().size() > 0) {
								for (int j = 0; j < originShowPromotionType
										.getHongBaoInfoList().size(); j++) {
									HongbaoRecord confirHongbaoRecord = originShowPromotionType
											.getHongBaoInfoList().get(j);
									if (confirHongbaoRecord != null
											&& confirHongbaoRecord
													.getSelectedDiscount() == 1
											&& confirHongbaoRecord
													.getCompatibleGroups() != null
											&& confirHongbaoRecord
													.getCompatibleGroups()
													.size() > 0) {
										compatibleGroupsCollection
												.addAll(confirHongbaoRecord
														.getCompatibleGroups());
										compatibleGroupsCollection
												.retainAll(confirShowPromotionType
														.getCompatibleGroups());
										if (compatibleGroupsCollection.size() > 0) {
											isdisable = false;
											break;
										}
									}
								}
								if (!isdisable) {
									break;
								}
							} else {
								// With no hongbao records on either side the two entries' groups
								// are intersected directly; {a,b} and {b,c} share b, so the method
								// returns false.
								compatibleGroupsCollection
										.addAll(originShowPromotionType
												.getCompatibleGroups());
								compatibleGroupsCollection
										.retainAll(confirShowPromotionType
												.getCompatibleGroups());
								if (compatibleGroupsCollection.size() > 0) {
									isdisable = false;
									break;
								}
							}
						}
					}
					// Returns as soon as an overlap is found; the inner breaks only leave the
					// record and k loops.
					if (!isdisable) {
						return isdisable;
					}
				}
			}
		}
		return isdisable;
	}

	/**
	 * 获取房费总计
	 * 
	 * @return
	 */
	public double getRoomPrice(int arrivetime) {
		// Delegated to the current Room with arrivetime passed through unchanged; the RMB, tax and
		// deposit getters below follow the same pattern.
		return roomInfo.getRoomTotalPrice(arrivetime);
	}

	/**
	 * 获取房费人民币总计
	 * 
	 * @param arrivetime
	 *            int
	 * @return
	 */
	public double getRoomPriceRMB(int arrivetime) {
		return roomInfo.getRoomTotalPriceRmb(arrivetime);
	}

	/**
	 * 获取房费税总计
	 * 
	 * @return
	 */
	public double getTaxPrice(int arrivetime) {
		return roomInfo.getTaxPrice(arrivetime);
	}

	/**
	 * 获取房费税人民币总计
	 * 
	 * @param arrivetime
	 *            int
	 * @return
	 */
	public double getTaxPriceRmb(int arrivetime) {
		return roomInfo.getTaxPriceRmb(arrivetime);
	}

	/**
	 * 获取房费保证金
	 * 
	 * @return
	 */
	public double getVouchMoney(int arrivetime, int totay) {
		// The deposit depends on arrivetime and totay, both forwarded as is; the overload below
		// also forwards vouchFlag and extraFlag.
		return roomInfo.getVouchMoneyByArriveTime(arrivetime, totay);
	}

	/**
	 * 获取房费保证金人民币金额
	 * 
	 * @param arrivetime
	 *            int
	 * @param totay
	 *            int
	 * @return
	 */
	public double getVouchMoneyRMB(int arrivetime, int totay) {
		return roomInfo.getVouchMoneyRmbByArriveTime(arrivetime, totay);
	}

	/**
	 * 获取房费保证金
	 * 
	 * @return
	 */
	public double getVouchMoney(int arrivetime, int totay, boolean vouchFlag,
			boolean extraFlag) {
		return roomInfo.getVouchMoneyByArriveTime(arrivetime, totay, vouchFlag,
				extraFlag);
	}

	/**
	 * 获取房费保证金人民币金额
	 * 
	 * @return
	 */
	public double getVouchMoneyRMB(int arrivetime, int totay, boolean vouchFlag) {
		return roomInfo.getVouchMoneyRmbByArriveTime(arrivetime, totay,
				vouchFlag);
	}

	/**
	 * 获取里程兑换现金价格
	 * 
	 * @return
	 */
	public double getMileangeToCashPrice() {
		return mileangeToCashPrice;
	}

	/**
	 * 设置里程兑换现金价格
	 * 
	 * @param mileangeToCashPrice
	 *            double
	 */
	public void setMileangeToCashPrice(double mileangeToCashPrice) {
		this.mileangeToCashPrice = mileangeToCashPrice;
	}

	/**
	 * 获取季节卡金额
	 * 
	 * @return
	 */
	public double getSaleSeasonCardPrice() {
		// Returns 0 while the season card is unchecked, so totals drop the charge without losing
		// the stored price.
		if (isCheckSeacon()) {
			return saleSeasonCardPrice;
		} else {
			return 0;
		}
	}

	/**
	 * 设置季节卡金额
	 * 
	 * @param saleSeasonCardPrice
	 *            double
	 */
	public void setSaleSeasonCardPrice(double saleSeasonCardPrice) {
		this.saleSeasonCardPrice = saleSeasonCardPrice;
	}

	/**
	 * 获取季节卡减免金额
	 * 
	 * @return
	 */
	public double getMinusSeasonCardPrice() {
		if (isCheckSeacon()) {
			return minusSeasonCardPrice;
		} else {
			return 0;
		}

	}

	/**
	 * 设置季节卡减免金额
	 * 
	 * @param minusSeasonCardPrice
	 *            double
	 */
	public void setMinusSeasonCardPrice(double minusSeasonCardPrice) {
		this.minusSeasonCardPrice = minusSeasonCardPrice;
	}

	/**
	 * 获取取消险金额
	 * 
	 * @return
	 */
	public double getCancelInsurancePrice() {
		return cancelInsurancePrice;
	}

	/**
	 * 设置取消险金额
	 * 
	 * @param cancelInsurancePrice
	 *            double
	 */
	public void setCancelInsurancePrice(double cancelInsurancePrice) {
		this.cancelInsurancePrice = cancelInsurancePrice;
	}

	/**
	 * 获取取消保障金额
	 * 
	 * @return
	 */
	public double getElongCancelInsurancePrice() {
		return elongCancelInsurancePrice;
	}

	/**
	 * 设置取消保障金额
	 * 
	 * @param elongCancelInsurancePrice
	 *            double
	 */
	public void setElongCancelInsurancePrice(double elongCancelInsurancePrice) {
		this.elongCancelInsurancePrice = elongCancelInsurancePrice;
	}

	/**
	 * 获取意外险金额
	 * 
	 * @return
	 */
	public double getAccidentInsurancePrice() {
		return accidentInsurancePrice;
	}

	/**
	 * 设置意外险金额
	 * 
	 * @param accidentInsurancePrice
	 *            double
	 */
	public void setAccidentInsurancePrice(double accidentInsurancePrice) {
		this.accidentInsurancePrice = accidentInsurancePrice;
	}

	/**
	 * 是否勾选了季节卡
	 * 
	 * @return
	 */
	public boolean isCheckSeacon() {
		return isCheckSeacon;
	}

	/**
	 * 设置是否勾选季节卡
	 */
	public void setCheckSeacon(boolean isCheckSeacon) {
		this.isCheckSeacon = isCheckSeacon;
	}

	/**
	 * 获取已勾选的取消险金额
	 * 
	 * @return
	 */
	public double getCancelInsuranceSelectPrice() {
		// Insurance prices are stored independently of their checkboxes; these select getters give
		// the amount that counts toward a total, 0 when unchecked.
		if (isCheckCancelInsurance) {
			return cancelInsurancePrice;
		} else {
			return 0;
		}
	}

	/**
	 * 获取已勾选的取消保障金额
	 * 
	 * @return
	 */
	public double getElongCancelInsuranceSelectPrice() {
		if (isCheckElongCancelInsurance) {
			return elongCancelInsurancePrice;
		} else {
			return 0;
		}
	}

	/**
	 * 获取已勾选的意外险金额
	 * 
	 * @return
	 */
	public double getAccidentInsuranceSelectPrice() {
		if (isCheckAccidentInsurance) {
			return accidentInsurancePrice;
		} else {
			return 0;
		}
	}

	/**
	 * 获取可用礼品金额
	 * 
	 * @return
	 */
	public double getGiftVoucherAmount() {
		return giftVoucherAmount;
	}

	/**
	 * 设置可用礼品金额
	 * 
	 * @param giftVoucherAmount
	 *            double
	 */
	public void setGiftVoucherAmount(double giftVoucherAmount) {
		this.giftVoucherAmount = giftVoucherAmount;
	}

	/**
	 * 获取发票费
	 * 
	 * @return
	 */
	public double getInvoiceFeeAmount() {
		return invoiceFeeAmount;
	}

	/**
	 * 设置发票费
	 * 
	 * @param invoiceFeeAmount
	 *            double
	 */
	public void setInvoiceFeeAmount(double invoiceFeeAmount) {
		this.invoiceFeeAmount = invoiceFeeAmount;
	}

	/**
	 * 获取额外费用总计
	 * 
	 * @return
	 *         保险费、发票费、门票、消费券、礼品卡、季节卡与补差价之和
	 */
	public double getExtraTotalAmnout(boolean needModify, int roomcount) {
		// Example: cancel insurance 30 checked, invoice fee 10, a ticket product at 50 per room
		// with 2 rooms, coupon 0, gift card 0, season charge 40 with reduction 15 and needModify
		// true, claim 5. The result is 30 + 10 + 100 + 25 + 5 = 170.
		double result = 0;
		result += getCancelInsuranceSelectPrice();
		result += getElongCancelInsuranceSelectPrice();
		result += getAccidentInsuranceSelectPrice();
		result += getInvoiceFeeAmount();
		// Tickets count only for hotel ticket products, scaled by roomcount.
		if (roomInfo.getIsHotelTicketProduct()) {
			result += getTicketPrice(roomcount);
		}

		result += getSaleCouponPrice();
		result += getGiftVoucherAmount();
		// With needModify the season reduction is netted against its charge, so 40 − 15 = 25.
		// Otherwise the full 40 is added, and the reduction can be counted by getTotalMinusAmount
		// when both season flags are true.
		if (needModify) {
			result += getSaleSeasonCardPrice() - getMinusSeasonCardPrice();
		} else {
			result += getSaleSeasonCardPrice();
		}
		// The claim amount is added as stored, with no flag or type check.
		result += priceClaimAmount;
		return result;
	}

	/**
	 * 获取已选活动的返现总额
	 * 
	 * @return
	 */
	public double getTotalReturnAmnout(boolean isInputTax) {
		double result = 0;
		// Only selected entries count.
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				if (showPromotionType != null
						&& showPromotionType.getSelectedDiscount() == 1) {
					PromotionTypeInfo promotionTypeInfo = showPromotionType
							.getPromotionTypeInfo();
					// With type info, method 2 (cash-back) decides. A single-method [2] entry adds
					// its money, while a multi-method entry counts only when the user picked
					// method 2 and then adds its selected hongbao amount.
					if (promotionTypeInfo != null) {
						ArrayList<Integer> arrayList = promotionTypeInfo
								.getMethods();
						if (arrayList != null && arrayList.size() > 0) {
							if (arrayList.size() == 1
									&& arrayList.get(0) != null
									&& arrayList.get(0) == 2) {
								result += showPromotionType.getMoney();
							} else if (arrayList.size() >= 2
									&& showPromotionType.getSelectMethod() == 2) {
								result += getTrueUseHongbaoAmount(showPromotionType);
							}
						}
					} else {
						// Without type info the type code decides: types 1, 27 and 18 add the
						// entry's money, and types 10 and 62 add the selected hongbao amount.
						if (showPromotionType.getPromotionType() == 1
								|| showPromotionType.getPromotionType() == 27
								|| showPromotionType.getPromotionType() == 18) {
							result += showPromotionType.getMoney();
						} else if (showPromotionType.getPromotionType() == 10) {
							result += getTrueUseHongbaoAmount(showPromotionType);
						} else if (showPromotionType.getPromotionType() == 62) {
							result += getTrueUseHongbaoAmount(showPromotionType);
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * 是否使用返现减免
	 * 
	 * @return
	 */
	public boolean isDiscountReturn() {
		// getShowPromotionAmount returns 0 for an unselected entry and −1 only when the entry is
		// absent, so this is true whenever a type-18 entry exists, selected or not.
		if (getShowPromotionAmount(18) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否使用返现
	 * 
	 * @return
	 */
	public boolean isCheckCouponFanxian() {
		// True only when a type-1 entry exists, is selected, and has positive money.
		if (getShowPromotionAmount(1) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否使用红包返现
	 * 
	 * @return
	 */
	public boolean isCheckHongbaoReturn() {
		// Either lookup may return null; getTrueUseHongbaoAmount returns 0 for a null or
		// unselected entry, so a missing type simply counts as no cash-back.
		ShowPromotionType showPromotionType1 = getShowPromotion(10);
		ShowPromotionType showPromotionType2 = getShowPromotion(62);
		if (getTrueUseHongbaoAmount(showPromotionType1) > 0
				|| getTrueUseHongbaoAmount(showPromotionType2) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取返券
	 * 
	 * @return
	 * 
	 */
	public double getTotalReturnPromotionAmnout(boolean isSelect) {
		// Sums the money of cash-back entries, meaning method 2 via isReturnPromotion or types 1,
		// 27, 18, 10 and 62, without checking selectedDiscount. isSelect limits the sum to
		// recommended entries: a recommended type 1 worth 10 plus a non-recommended type 10 worth
		// 5 gives 15 with false and 10 with true.
		double amount = 0;
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				if (showPromotionType != null) {
					if (isReturnPromotion(showPromotionType)
							|| showPromotionType.getPromotionType() == 1
							|| showPromotionType.getPromotionType() == 27
							|| showPromotionType.getPromotionType() == 18
							|| showPromotionType.getPromotionType() == 10
							|| showPromotionType.getPromotionType() == 62) {
						if (isSelect) {
							if (showPromotionType.getRecPromotion() == 1) {
								amount += showPromotionType.getMoney();
							}
						} else {
							amount += showPromotionType.getMoney();
						}
					}
				}
			}
		}
		return amount;
	}

	/**
	 * 活动是否为返现方式
	 * 
	 * @param showPromotionType
	 *            ShowPromotionType
	 * @return
	 */
	public boolean isReturnPromotion(ShowPromotionType showPromotionType) {
		// Looks only at type info; an entry without PromotionTypeInfo gives false, which is why
		// callers also test type codes.
		boolean result = false;
		PromotionTypeInfo promotionTypeInfo = showPromotionType
				.getPromotionTypeInfo();
		if (promotionTypeInfo != null) {
			ArrayList<Integer> arrayList = promotionTypeInfo.getMethods();
			if (arrayList != null && arrayList.size() > 0) {
				if (arrayList.size() == 1 && arrayList.get(0) != null
						&& arrayList.get(0) == 2) {
					return true;
				} else if (arrayList.size() >= 2
						&& showPromotionType.getSelectMethod() == 2) {
					return true;
				}
			}
		}
		return result;
	}

	public double getTotalMinusAmount(boolean containSeason3) {
		// containSeason4 is fixed to true, so the season reduction depends only on containSeason3
		// and the season checkbox.
		return getTotalMinusAmount(containSeason3, true);
	}

	/**
	 * 获取减免费
	 * 
	 * @return
	 */
	public double getTotalMinusAmount(boolean containSeason3,
			boolean containSeason4) {
		// Only selected entries contribute promotion amounts; the add-ons and summary totals below
		// are added regardless of promotions.
		double result = 0;
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				if (showPromotionType != null
						&& showPromotionType.getSelectedDiscount() == 1) {
					PromotionTypeInfo promotionTypeInfo = showPromotionType
							.getPromotionTypeInfo();
					if (promotionTypeInfo != null) {
						ArrayList<Integer> arrayList = promotionTypeInfo
								.getMethods();
						if (arrayList != null && arrayList.size() > 0) {
							if (arrayList.size() == 1
									&& arrayList.get(0) != null
									&& arrayList.get(0) == 1) {
								// Single-method instant reductions of types 63, 11 and 36 take the
								// selected hongbao amount; any other single-method-1 entry adds
								// its own money.
								if (showPromotionType.getPromotionType() == 63) {
									result += getTrueUseHongbaoAmount(showPromotionType);
								} else if (showPromotionType.getPromotionType() == 11) {
									result += getTrueUseHongbaoAmount(showPromotionType);
								} else if (showPromotionType.getPromotionType() == 36) {
									result += getTrueUseHongbaoAmount(showPromotionType);
								} else {
									result += showPromotionType.getMoney();
								}
							} else if (arrayList.size() >= 2
									&& showPromotionType.getSelectMethod() == 1) {
								result += getTrueUseHongbaoAmount(showPromotionType);
							}
						}
					} else {
						// Without type info: types 9 and 20 add money, type 26 only when exclusive
						// deduction is enabled, and types 11 and 63 add the selected hongbao
						// amount.
						if (showPromotionType.getPromotionType() == 9
								|| showPromotionType.getPromotionType() == 20) {
							result += showPromotionType.getMoney();
						} else if (HotelOrderFillinUtils.isExclusiveDeductEnabled()
								&& showPromotionType.getPromotionType() == 26) {
							result += showPromotionType.getMoney();
						} else if (showPromotionType.getPromotionType() == 11) {
							result += getTrueUseHongbaoAmount(showPromotionType);
						} else if (showPromotionType.getPromotionType() == 63) {
							result += getTrueUseHongbaoAmount(showPromotionType);
						}
					}
				}
			}
		}
		// 里程兑现
		if (isCheckMileangeToCash) {
			// Mileage cash counts only when checked and positive.
			if (mileangeToCashPrice > 0) {
				result += mileangeToCashPrice;
			}
		}

		// 季节卡
		if (containSeason3) {
			// The season reduction needs containSeason3, containSeason4 and the checkbox all true.
			if (isCheckSeacon() && containSeason4) {
				result += minusSeasonCardPrice;
			}
		}

		// setCtripPromotionAmount must have stored a list first. Visible summary entries with
		// method 0, 1 or 6 add their positive discount totals.
		for (int i = 0; i < ctripSummaryList.size(); i++) {
			CtripPromotionSummaryEntity ctripEntity = ctripSummaryList.get(i);
			if (ctripEntity != null && !ctripEntity.isHidden()) {
				if (ctripEntity.getPromotionMethod() == 1
						|| ctripEntity.getPromotionMethod() == 0
						|| ctripEntity.getPromotionMethod() == 6) {
					if (ctripEntity.getSaleCostDiscountTotal() > 0) {
						result += ctripEntity.getSaleCostDiscountTotal();
					}

				}
			}
		}

		// 活动券金额
		result += roomCouponPrice;

		// Example: selected type 9 worth 20, mileage 5 checked, season reduction 10 with both
		// flags, summary total 8, room coupon 3 gives 46.
		return result;
	}

	/**
	 * 获取经过封装后用户选择的红包金额
	 * 
	 * @param showPromotionType
	 * @return
	 */
	public double getTrueUseHongbaoAmount(ShowPromotionType showPromotionType) {
		// Returns 0 for a null or unselected entry; otherwise it takes the true-use amount of the
		// last selected record, by assignment rather than summing. The single-selection setters
		// leave one record selected, but the large and recommended setters can select several
		// recommended records, and the last one's amount is then used.
		double hongbaoAmount = 0;
		if (showPromotionType != null
				&& showPromotionType.getSelectedDiscount() == 1) {
			List<HongbaoRecord> hongbaoRecords = showPromotionType
					.getHongBaoInfoList();
			if (hongbaoRecords != null && hongbaoRecords.size() > 0) {
				for (HongbaoRecord hongbaoRecord : hongbaoRecords) {
					if (hongbaoRecord != null
							&& hongbaoRecord.getSelectedDiscount() == 1) {
						hongbaoAmount = hongbaoRecord.getTrueUseAmount();
					}
				}
			}
		}
		return hongbaoAmount;
	}

	/**
	 * 是否只勾选了最优价活动及其推荐红包
	 * 
	 * @return 列表为空或不存在最优价活动时返回false
	 * */
	public boolean isCheckLargePromotion() {
		if (showPromotionTypeList == null) {
			return false;
		}

		// Set once any largest-amount entry is seen; without one the result is false even when
		// nothing else is selected.
		int hasLargePromotion = 0;
		boolean isSelect = true;
		for (ShowPromotionType showPromotionType : showPromotionTypeList) {
			if (showPromotionType != null) {
				if (showPromotionType.getLargestAmountPromotion() == 1) {
					// 最优价活动
					hasLargePromotion = 1;
					// Fails when a largest entry is unselected or has an unselected recommended
					// record, and also when any other entry, communal ones included, is selected.
					// The inner break only leaves the record loop, and the false flag persists.
					if (showPromotionType.getSelectedDiscount() == 0) {
						isSelect = false;
						break;
					} else {
						// 优惠券是否包含推荐的红包活动
						List<HongbaoRecord> list = showPromotionType
								.getHongBaoInfoList();
						if (list != null && list.size() > 0) {
							for (HongbaoRecord record : list) {
								if (record != null) {
									if (record.isRecommend() && record.getSelectedDiscount() == 0) {
										isSelect = false;
										break;
									}
								}
							}
						}
					}
				} else if (showPromotionType.getSelectedDiscount() == 1) {
					isSelect = false;
					break;
				}
			}
		}

		if (hasLargePromotion == 0) {
			return false;
		} else {
			return isSelect;
		}

	}

	/**
	 * 是否只勾选了最优价活动（不含类型36的活动）
	 * 
	 * @return
	 * */
	public boolean isCheckLargePromotionNew() {
		// Unlike isCheckLargePromotion, a null list counts as true here, and so does a list with
		// no largest entry and nothing selected.
		if (showPromotionTypeList == null) {
			return true;
		}

		boolean isSelect = true;
		for (ShowPromotionType showPromotionType : showPromotionTypeList) {
			if (showPromotionType != null) {
				// Type-36 entries are skipped here; isCheckLargePromotionShangjiaquan applies the
				// same test to them alone.
				if (showPromotionType.getPromotionType() != 36) {
					// 最优价活动
					if (showPromotionType.getLargestAmountPromotion() == 1) {
						if (showPromotionType.getSelectedDiscount() == 0) {
							return false;
						} else {
							// 以最后一个带红包的最优价活动是否选中了最优红包为准
							List<HongbaoRecord> list = showPromotionType
									.getHongBaoInfoList();
							// For a selected largest entry with records, the flag becomes true
							// only if a record with largest amount 1 is selected. Each such entry
							// overwrites the flag, so the last one decides, and an entry with no
							// records leaves it unchanged.
							if (list != null && list.size() > 0) {
								for (HongbaoRecord record : list) {
									if (record != null
											&& record.getLargestAmount() == 1
											&& record.getSelectedDiscount() == 1) {
										isSelect = true;
										break;
									}
									isSelect = false;
								}
							}
						}
					} else if (showPromotionType.getSelectedDiscount() == 1) {
						return false;
					}
				}
			}
		}
		return isSelect;
	}

	/**
	 * 是否只勾选了类型36的最优价活动
	 * 
	 * @return
	 * */
	public boolean isCheckLargePromotionShangjiaquan() {
		// Mirror of isCheckLargePromotionNew restricted to type 36; entries of other types are
		// ignored and may be selected freely.
		if (showPromotionTypeList == null) {
			return true;
		}

		boolean isSelect = true;
		for (ShowPromotionType showPromotionType : showPromotionTypeList) {
			if (showPromotionType != null) {
				if (showPromotionType.getPromotionType() == 36) {
					// 最优价活动
					if (showPromotionType.getLargestAmountPromotion() == 1) {
						if (showPromotionType.getSelectedDiscount() == 0) {
							return false;
						} else {
							// 以最后一个带红包的最优价活动是否选中了最优红包为准
							List<HongbaoRecord> list = showPromotionType
									.getHongBaoInfoList();
							if (list != null && list.size() > 0) {
								for (HongbaoRecord record : list) {
									if (record != null
											&& record.getLargestAmount() == 1
											&& record.getSelectedDiscount() == 1) {
										isSelect = true;
										break;
									}
									isSelect = false;
								}
							}
						}
					} else if (showPromotionType.getSelectedDiscount() == 1) {
						return false;
					}
				}
			}
		}
		return isSelect;
	}

	/**
	 * 单选设置指定类型活动的选中状态，其余活动取消选中
	 * 
	 * @param promotionType
	 *            int
	 * @return 立减类活动选中状态变化、需要重新计算价格时返回true
	 */
	public boolean setSinglePromotionCheckable(boolean isgiftCard,
			int promotionType, boolean isCheck, HongbaoRecord record) {
		boolean reCalculate = false;
		if (showPromotionTypeList != null) {
			// Selection flags of all entries as strings, index-aligned with the list, so that
			// after the loop it is possible to detect which other entries this call changed.
			List<String> oldSelectArray = new ArrayList<String>();
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				oldSelectArray.add("" + showPromotionType.getSelectedDiscount());

				// Communal entries are neither selected nor cleared here.
				if (showPromotionType != null
						&& showPromotionType.getCommunal() != 1) {
					List<HongbaoRecord> list = showPromotionType
							.getHongBaoInfoList();
					if (showPromotionType.getPromotionType() == promotionType) {
						// 先设置选中
						int isSelect = 0;
						if (list != null && list.size() > 0) {
							// Checking an entry that has records requires a record; without one
							// the call acts as an uncheck and clears all its records and its
							// method.
							if (isCheck && record != null) {
								isSelect = 1;
								ArrayList<Integer> methodsIntArray = record
										.getSelectedMethods();
								if (methodsIntArray != null
										&& methodsIntArray.size() > 0
										&& methodsIntArray.get(0) != null) {
									showPromotionType
											.setSelectMethod(methodsIntArray
													.get(0));
								} else {
									showPromotionType.setSelectMethod(0);
								}

								for (HongbaoRecord subRecord : list) {
									if (subRecord != null) {
										// 红包单选：只选中与record相同的红包
										if (HotelUtils.isIncomeIdStrEnabled(activity)
												|| isgiftCard) {
											if (subRecord.getActivityId() == record
													.getActivityId()
													&& subRecord
															.getIncomeIdStr()
															.equals(record
																	.getIncomeIdStr())
													&& subRecord
															.getRecordId() == record
															.getRecordId()) {
												subRecord
														.setSelectedDiscount(1);
												subRecord
														.setSelectedMethods(record
																.getSelectedMethods());
											} else {
												subRecord
														.setSelectedDiscount(0);
											}
										} else {
											if (subRecord.getActivityId() == record
													.getActivityId()
													&& subRecord.getIncomeId() == record
															.getIncomeId()
													&& subRecord.getRecordId() == record
															.getRecordId()) {
												subRecord
														.setSelectedDiscount(1);
												subRecord
														.setSelectedMethods(record
																.getSelectedMethods());
											} else {
												subRecord
														.setSelectedDiscount(0);
											}
										}
									}
								}
							} else {
								isSelect = 0;
								clearHongbaoSelection(showPromotionType
										.getHongBaoInfoList());
								showPromotionType.setSelectMethod(0);
							}
						} else {
							if (isCheck) {
								isSelect = 1;
							} else {
								isSelect = 0;
							}
						}

						// reCalculate becomes true only when the flag actually changed and the
						// entry is an instant reduction before or after, or is type 9, 20, 11 or
						// 63; other changes do not ask for repricing.
						boolean isRunSmallType = isMethodOneActive(showPromotionType);
						int oleisSelect = showPromotionType
								.getSelectedDiscount();
						showPromotionType.setSelectedDiscount(isSelect);
						boolean isSmallType = isMethodOneActive(showPromotionType);
						if (showPromotionType.getSelectedDiscount() != oleisSelect
								&& (isSmallType || isRunSmallType
										|| showPromotionType.getPromotionType() == 9
										|| showPromotionType.getPromotionType() == 20
										|| showPromotionType.getPromotionType() == 11
										|| showPromotionType.getPromotionType() == 63)) {

							reCalculate = true;

						}
					} else {
						// 选中新活动时，取消其余已选活动
						if (isCheck
								&& showPromotionType.getSelectedDiscount() == 1) {
							boolean isSmallType = isMethodOneActive(showPromotionType);
							showPromotionType.setSelectedDiscount(0);
							showPromotionType.setSelectMethod(0);
							if (isSmallType
									|| showPromotionType.getPromotionType() == 9
									|| showPromotionType.getPromotionType() == 20
									|| showPromotionType.getPromotionType() == 11
									|| showPromotionType.getPromotionType() == 63) {
								reCalculate = true;
							}
						}
						// Other entries' hongbao records are cleared on every call, uncheck
						// included, even when their entry flag is left as it was.
						if (list != null && list.size() > 0) {
							clearHongbaoSelection(showPromotionType
									.getHongBaoInfoList());
						}
					}
				}
			}

			// 其他活动的选中状态被改变时弹出提示
			if (record != null) {
				// Runs only when a record was passed, showing one dialog per other entry whose
				// flag differs from the snapshot; the button dismisses all dialogs. Example: type
				// 9 selected and the user checks type 10 with a record, so type 9 drops to 0, the
				// tip shows and reCalculate is true.
				for (int i = 0; i < oldSelectArray.size(); i++) {
					String string = oldSelectArray.get(i);
					ShowPromotionType promotionType2 = showPromotionTypeList
							.get(i);
					if (!string.equals("" + promotionType2.getSelectedDiscount())
							&& promotionType2.getPromotionType() != promotionType) {
						DialogUtils.showMessageWithListener(activity, null, activity
								.getString(R.string.ih_hotel_fillin_promotion_tip),
								new TELongDialogInterface.OnClickListener() {

									@Override
									public void onButtonClick(int which) {
										activity.dismissAllDialog();
									}
								});
					}
				}
			}
		}
		return reCalculate;
	}

	/**
	 * 清除红包选中状态
	 */
	private void clearHongbaoSelection(List<HongbaoRecord> list) {
		// Clears only the records' flags; the entry's flag and selectMethod are reset by the
		// callers.
		if (list != null && list.size() > 0) {
			for (HongbaoRecord hongbaoRecord : list) {
				if (hongbaoRecord != null) {
					hongbaoRecord.setSelectedDiscount(0);
				}
			}
		}
	}

	/**
	 * 设置最优价活动的选中状态
	 * 
	 * @param isCheckable
	 *            boolean
	 * @param communal
	 *            boolean
	 */
	public void setLargePromotionCheckable(boolean isCheckable,
			boolean communal) {
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				// With communal false, communal entries are skipped entirely.
				if (showPromotionType != null && !communal
						&& showPromotionType.getCommunal() == 1) {
					continue;
				}
				// With isCheckable true every visited entry is processed: largest ones are
				// selected and all others deselected. With false only largest entries are touched,
				// and they are deselected.
				if (showPromotionType != null
						&& (showPromotionType.getLargestAmountPromotion() == 1 || isCheckable)) {
					int selectdis = 0;
					if (showPromotionType.getLargestAmountPromotion() == 1) {
						selectdis = isCheckable ? 1 : 0;
					}
					showPromotionType.setSelectedDiscount(selectdis);

					// 大活动中的优惠券也需要勾选
					List<HongbaoRecord> list = showPromotionType
							.getHongBaoInfoList();
					if (list != null && list.size() > 0) {
						for (HongbaoRecord record : list) {
							if (record != null) {
								// Recommended records follow the entry's new flag and others are
								// deselected; with several recommended records, the last one's
								// first method ends in selectMethod.
								if (record.isRecommend()) {
									record.setSelectedDiscount(selectdis);
									if (selectdis == 1) {
										// When the record's method list is null, selectMethod
										// keeps its previous value.
										if (record.getSelectedMethods() != null) {
											ArrayList<Integer> methodsIntArray = record
													.getSelectedMethods();
											if (methodsIntArray != null
													&& methodsIntArray.size() > 0
													&& methodsIntArray.get(0) != null) {
												showPromotionType
														.setSelectMethod(methodsIntArray
																.get(0));
											} else {
												showPromotionType
														.setSelectMethod(0);
											}
										}
									} else {
										showPromotionType.setSelectMethod(0);
									}
								} else {
									record.setSelectedDiscount(0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 设置推荐活动的选中状态
	 * 
	 * @param isCheckable
	 *            boolean
	 * @param communal
	 *            boolean
	 */
	public void setRecommendPromotionCheckable(boolean isCheckable,
			boolean communal) {
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				if (showPromotionType != null && !communal
						&& showPromotionType.getCommunal() == 1) {
					continue;
				}

				if (showPromotionType != null
						&& (showPromotionType.getRecPromotion() == 1 || isCheckable)) {
					int selectdis = 0;
					if (showPromotionType.getRecPromotion() == 1) {
						selectdis = isCheckable ? 1 : 0;
					}
					showPromotionType.setSelectedDiscount(selectdis);

					// 推荐活动中优惠券也需要勾选
					List<HongbaoRecord> list = showPromotionType
							.getHongBaoInfoList();
					if (list != null && list.size() > 0) {
						for (HongbaoRecord record : list) {
							if (record != null) {
								if (record.isRecommend()) {
									record.setSelectedDiscount(selectdis);
									if (selectdis == 1) {
										// Here a null method list resets selectMethod to 0.
										ArrayList<Integer> methodsIntArray = record
												.getSelectedMethods();
										if (methodsIntArray != null
												&& methodsIntArray.size() > 0
												&& methodsIntArray.get(0) != null) {
											showPromotionType
													.setSelectMethod(methodsIntArray
															.get(0));
										} else {
											showPromotionType.setSelectMethod(0);
										}
									} else {
										showPromotionType.setSelectMethod(0);
									}
								} else {
									record.setSelectedDiscount(0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 设置指定类型活动的选中状态，带红包的活动只选中与record相同的红包
	 * 
	 * @param isCheckable
	 *            boolean
	 * @param promotionType
	 *            int
	 * @param record
	 *            HongbaoRecord
	 */
	public void setPromotionCheckable(boolean isgiftCard,
			int promotionType, boolean isCheckable, HongbaoRecord record) {
		// Acts only on the first entry of the type and leaves every other entry unchanged; unlike
		// setSinglePromotionCheckable it shows no dialog and reports no recalculation.
		ShowPromotionType showPromotionType = getShowPromotion(promotionType);
		if (showPromotionType != null) {
			List<HongbaoRecord> mHongbaoRecords = showPromotionType
					.getHongBaoInfoList();
			if (mHongbaoRecords != null && mHongbaoRecords.size() > 0) {
				// For an entry with records, a check without a record becomes an uncheck.
				if (isCheckable && record != null) {
					showPromotionType.setSelectedDiscount(1);
					ArrayList<Integer> methodsIntArray = record
							.getSelectedMethods();
					if (methodsIntArray != null && methodsIntArray.size() > 0
							&& methodsIntArray.get(0) != null) {
						showPromotionType.setSelectMethod(methodsIntArray
								.get(0));
					} else {
						showPromotionType.setSelectMethod(0);
					}

					for (HongbaoRecord subRecord : mHongbaoRecords) {
						if (subRecord != null) {
							// 红包单选：只选中与record相同的红包
							if (HotelUtils.isIncomeIdStrEnabled(activity) || isgiftCard) {
								if (subRecord.getActivityId() == record
										.getActivityId()
										&& subRecord.getIncomeIdStr().equals(
												record.getIncomeIdStr())
										&& subRecord.getRecordId() == record
												.getRecordId()) {
									subRecord.setSelectedDiscount(1);
									subRecord.setSelectedMethods(record
											.getSelectedMethods());
								} else {
									subRecord.setSelectedDiscount(0);
								}
							} else {
								if (subRecord.getActivityId() == record
										.getActivityId()
										&& subRecord.getIncomeId() == record
												.getIncomeId()
										&& subRecord.getRecordId() == record
												.getRecordId()) {
									subRecord.setSelectedDiscount(1);
									subRecord.setSelectedMethods(record
											.getSelectedMethods());
								} else {
									subRecord.setSelectedDiscount(0);
								}
							}

						}
					}
				} else {
					showPromotionType.setSelectedDiscount(0);// 取消选中
					clearHongbaoSelection(showPromotionType
							.getHongBaoInfoList());
					showPromotionType.setSelectMethod(0);
				}
			} else {
				if (isCheckable) {
					showPromotionType.setSelectedDiscount(1);
				} else {
					showPromotionType.setSelectedDiscount(0);// 取消选中
				}
			}
		}
	}

	/**
	 * 刷新房间
	 * 
	 * @param room
	 *            Room
	 */
	public void resetRoom(Room room) {
		// Only the reference is swapped; the exclusive entry for the new room is built on the next
		// setShowPromotionList call.
		this.roomInfo = room;
	}

	/**
	 * 获取消费券的抵用价格
	 * 
	 * @return
	 */
	public double getSaleCouponPrice() {
		return saleCouponPrice;
	}

	/**
	 * 设置消费券的抵用价格
	 * 
	 * @param saleCouponPrice
	 *            double
	 */
	public void setSaleCouponPrice(double saleCouponPrice) {
		this.saleCouponPrice = saleCouponPrice;
	}

	/**
	 * 增加消费券的价格
	 * 
	 * @param ticketPrice
	 *            double
	 */
	public void addSaleCouponPrice(double ticketPrice) {
		// Adds to the running total with no clamping in either direction.
		saleCouponPrice = saleCouponPrice + ticketPrice;
	}

	/**
	 * 减少消费券的价格
	 * 
	 * @param ticketPrice
	 *            double
	 */
	public void deleteSaleCouponPrice(double ticketPrice) {
		saleCouponPrice = saleCouponPrice - ticketPrice;
	}

	/**
	 * 获取活动券的价格
	 * 
	 * @return
	 */
	public double getRoomCouponPrice() {
		return roomCouponPrice;
	}

	/**
	 * 设置活动券的价格
	 * 
	 * @param roomCouponPrice
	 *            double
	 */
	public void setRoomCouponPrice(double roomCouponPrice) {
		this.roomCouponPrice = roomCouponPrice;
	}

	/**
	 * 门票
	 * 
	 * @param ticketPrice
	 *            double
	 */
	public void setTicketPrice(double ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	/**
	 * 获取门票总价
	 * 
	 * @return
	 */
	public double getTicketPrice(int roomCount) {
		// Example: 50 per room with 2 rooms gives 100, and a room count of 0 gives 0.
		return ticketPrice * roomCount;
	}

	/**
	 * 获取活动列表，红包均未选中的带红包活动置为未选中
	 * 
	 * @return
	 */
	public List<ShowPromotionType> getShowPromotionTypeList() {
		// Side effect before returning the field's list: an entry with records but none selected
		// is marked unselected, so entry flags agree with records. Entries without records are
		// left alone.
		if (showPromotionTypeList != null) {
			isSelecte = false;
			for (int i = 0; i < showPromotionTypeList.size(); i++) {
				ShowPromotionType showPromotionType = showPromotionTypeList
						.get(i);
				List<HongbaoRecord> mHongbaoRecords = showPromotionType
						.getHongBaoInfoList();

				if (mHongbaoRecords != null && mHongbaoRecords.size() > 0) {
					isSelecte = false;
					for (HongbaoRecord hongbaoRecord : mHongbaoRecords) {
						if (hongbaoRecord.getSelectedDiscount() == 1) {
							isSelecte = true;
							break;
						}
					}
					if (!isSelecte) {
						showPromotionTypeList.get(i).setSelectedDiscount(0);
					}
				}

			}
		}
		return showPromotionTypeList;
	}

	public void setPopUp(int popUp) {
		this.popUp = popUp;
	}

	public int getPopUp() {
		return popUp;
	}

	public List<CtripPromotionSummaryEntity> getCtripSummaryList() {
		return ctripSummaryList;
	}

	public void setCtripPromotionAmount(
			List<CtripPromotionSummaryEntity> ctripSummaryList) {
		// The three summary-walking totals need this list to be non-null.
		this.ctripSummaryList = ctripSummaryList;
	}

	/**
	 * 获取优惠汇总中的优惠总额
	 * 
	 * @return
	 */
	public double getCtripPtomotionAmount() {
		// Example: visible entries with method 1 total 15, method 6 total 5 and method 2 total 7,
		// plus a hidden method 0 total 3, give 20; non-positive totals are skipped.
		double amount = 0;
		for (int i = 0; i < ctripSummaryList.size(); i++) {
			CtripPromotionSummaryEntity ctripEntity = ctripSummaryList.get(i);
			if (ctripEntity != null && !ctripEntity.isHidden()) {
				if (ctripEntity.getPromotionMethod() == 1
						|| ctripEntity.getPromotionMethod() == 0
						|| ctripEntity.getPromotionMethod() == 6) {
					if (ctripEntity.getSaleCostDiscountTotal() > 0) {
						amount += ctripEntity.getSaleCostDiscountTotal();
					}

				}
			}
		}
		return amount;
	}

	/**
	 * 是否勾选了取消险
	 * 
	 * @return
	 */
	public synchronized boolean isCheckCancelInsurance() {
		// Only this flag pair uses the instance lock; the other fields are read and written
		// without it.
		return isCheckCancelInsurance;
	}

	/**
	 * 设置是否勾选取消险
	 */
	public synchronized void setCheckCancelInsurance(boolean isCheck) {
		this.isCheckCancelInsurance = isCheck;
	}

	/**
	 * 是否勾选了取消保障
	 * 
	 * @return
	 */
	public boolean isCheckElongCancelInsurance() {
		return isCheckElongCancelInsurance;
	}

	/**
	 * 设置是否勾选取消保障
	 */
	public void setCheckElongCancelInsurance(boolean isCheck) {
		this.isCheckElongCancelInsurance = isCheck;
	}

	/**
	 * 是否勾选了意外保障
	 * 
	 * @return
	 */
	public boolean isCheckAccidentInsurance() {
		return isCheckAccidentInsurance;
	}

	/**
	 * 设置是否勾选意外保障
	 */
	public void setCheckAccidentInsurance(boolean isCheck) {
		this.isCheckAccidentInsurance = isCheck;
	}

	/**
	 * 是否勾选里程兑现
	 * 
	 * @return
	 */
	public boolean isCheckMileangeToCash() {
		return isCheckMileangeToCash;
	}

	/**
	 * 设置是否勾选里程兑现
	 */
	public void setCheckMileangeToCash(boolean isCheckMileangeToCash) {
		this.isCheckMileangeToCash = isCheckMileangeToCash;
	}

	/**
	 * 设定补差价
	 */
	public void setPriceClaimAmount(double priceClaimAmount) {
		this.priceClaimAmount = priceClaimAmount;
	}

	/**
	 * 获取补差价
	 * 
	 * @return
	 */
	public double getPriceClaimAmount() {
		return priceClaimAmount;
	}

	/**
	 * 获取补差价类型
	 * 
	 * @return
	 */
	public int getPriceClaimType() {
		return priceClaimType;
	}

	/**
	 * 设置补差价类型
	 * 
	 * @param priceClaimType
	 *            int
	 */
	public void setPriceClaimType(int priceClaimType) {
		this.priceClaimType = priceClaimType;
	}

	/**
	 * 是否只勾选了推荐活动及其推荐红包（共享活动除外）
	 * 
	 * @return 不存在推荐活动时返回false
	 */
	public boolean isAllRecommendChecked() {
		int ableNum = 0;
		boolean allAble = true;
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				if (showPromotionType != null) {
					// Communal entries are ignored whether selected or not.
					if (showPromotionType.getCommunal() == 1) {
						continue;
					}
					// At least one recommended entry must exist. Each must be selected along with
					// its recommended records, and no non-recommended entry may be selected; the
					// inner break only leaves the record loop, and false persists.
					if (showPromotionType.getRecPromotion() == 1) {// 推荐活动
						ableNum = 1;
						if (showPromotionType.getSelectedDiscount() == 0) {
							allAble = false;
							break;
						} else {
							List<HongbaoRecord> list = showPromotionType
									.getHongBaoInfoList();
							if (list != null && list.size() > 0) {
								for (HongbaoRecord record : list) {
									if (record != null) {
										if (record.isRecommend()
												&& record.getSelectedDiscount() == 0) {
											allAble = false;
											break;
										}
									}
								}
							}
						}
					} else if (showPromotionType.getSelectedDiscount() == 1) {
						allAble = false;
						break;
					}
				}
			}
		}
		return ableNum == 1 ? allAble : false;
	}

	/**
	 * 是否包含带红包的活动或类型18、20的活动
	 * 
	 * @return
	 */
	public boolean isSpecialProduct() {
		// True at the first entry with hongbao records or of type 18 or 20.
		if (showPromotionTypeList != null) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				if (showPromotionType != null) {
					List<HongbaoRecord> list = showPromotionType
							.getHongBaoInfoList();
					if ((list != null && list.size() > 0)
							|| showPromotionType.getPromotionType() == 18
							|| showPromotionType.getPromotionType() == 20) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取立减类活动与优惠汇总的总额
	 * 
	 * @return
	 */
	public double getTotalMinusPromotionAmount(boolean isSelect) {
		// Sums the money of instant-reduction entries, meaning method 1 or types 9, 20, 26, 11 and
		// 63, without checking selectedDiscount, then adds the visible summary totals. Example: a
		// recommended type 9 worth 20, a non-recommended type 20 worth 10 and a summary total of 5
		// give 35 with false and 25 with true.
		double amount = 0;
		if (showPromotionTypeList != null && showPromotionTypeList.size() >= 0) {
			for (ShowPromotionType showPromotionType : showPromotionTypeList) {
				if (showPromotionType != null) {
					if (isMethodOneActive(showPromotionType)
							|| showPromotionType.getPromotionType() == 9
							|| showPromotionType.getPromotionType() == 20
							|| showPromotionType.getPromotionType() == 26
							|| showPromotionType.getPromotionType() == 11
							|| showPromotionType.getPromotionType() == 63) {
						if (isSelect) {
							if (showPromotionType.getRecPromotion() == 1) {
								amount += showPromotionType.getMoney();
							}
						} else {
							amount += showPromotionType.getMoney();
						}
					}
				}
			}
		}
		for (int i = 0; i < ctripSummaryList.size(); i++) {
			CtripPromotionSummaryEntity ctripEntity = ctripSummaryList.get(i);
			if (ctripEntity != null && !ctripEntity.isHidden()) {
				if (ctripEntity.getPromotionMethod() == 1
						|| ctripEntity.getPromotionMethod() == 0
						|| ctripEntity.getPromotionMethod() == 6) {
					if (ctripEntity.getSaleCostDiscountTotal() > 0) {
						amount += ctripEntity.getSaleCostDiscountTotal();
					}

				}
			}
		}

		return amount;
	}

	/**
	 * 活动是否为立减方式
	 * 
	 * @return
	 */
	private boolean isMethodOneActive(ShowPromotionType showPromotionType) {
		// An entry is an instant reduction when its single method is 1, or when it has several
		// methods and the user picked 1; without type info the result is false. It depends on
		// methods and selectMethod, not on selectedDiscount, so setSinglePromotionCheckable can
		// call it around a flag change.
		boolean reault = false;
		PromotionTypeInfo promotionTypeInfo = showPromotionType
				.getPromotionTypeInfo();
		if (promotionTypeInfo != null) {
			ArrayList<Integer> arrayList = promotionTypeInfo.getMethods();
			if (arrayList != null && arrayList.size() > 0) {
				if (arrayList.size() == 1 && arrayList.get(0) != null
						&& arrayList.get(0) == 1) {
					reault = true;
				} else if (arrayList.size() >= 2
						&& showPromotionType.getSelectMethod() == 1) {
					reault = true;
				}
			}
		}
		return reault;
	}

}
