package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.BaseParam;
import com.velralio.entity.RailwayOrderDetailsTicket;

import java.util.List;

/**
 * 订单子项实体
 *
 */

public class RailwayElongOrderDetail extends BaseParam {

	private static final long serialVersionUID = 1L;
	
	private String arriveTime;

	/**
	 * balance, bonusAmount, paymentPrice, totalPrice and insuranceUnitPrice are kept as text. No
	 * rounding happens here, and any arithmetic needs parsing by the caller.
	 */
	private String balance;

	private String bonusAmount;

	private String closeReason;

	private String closeReasonCode;

	/**
	 * createDate, departDate, departTime, arriveTime and payDeadLine are plain strings. No date
	 * parsing or format check is done here.
	 */
	private String createDate;

	private String departDate;

	private String departTime;

	private String duration;

	private String mode;

	private String paymentPrice;

	private String orderId;

	private String orderStatusCode;

	private String orderStatusName;

	private String stopOver;

	/**
	 * ticketNum is text and is not derived from tickets; nothing keeps it equal to tickets.size().
	 */
	private String ticketNum;

	/**
	 * The list is stored and returned by reference, and is null when the key was absent.
	 */
	private List<RailwayOrderDetailsTicket> tickets;

	private String fromStation;

	private String gorderId;

	private String payDeadLine;

	private String toStation;

	private String token;

	private String totalPrice;

	private String tradeNo;

	/**
	 * int field: a missing key reads as 0, the same as an explicit 0.
	 */
	private int isRepayStatus;

	private String notifyUrl;

	private String trainNo;

	private String takeSeatTip;

	private String insuranceCompanyName;

	private String insuranceCompanyTel;

	/**
	 * Also defaults to 0 when the key is missing.
	 */
	private int countDownTime;

	private String insuranceNum;

	private String insuranceUnitPrice;

	/**
	 * extSeats and extSeatsDesc are separate lists; nothing here keeps their lengths or order
	 * matched.
	 */
	private List<String> extSeats;

	private List<String> extSeatsDesc;

	private String mileage;

	private String webOrderId;

	private List<RailwayOrderBouns> bonusList;

	private boolean cancelable;

	/**
	 * The accessors are isTrainDepart and setTrainDepart, which bean rules map to the property
	 * "trainDepart". The annotation on both keeps the key "isTrainDepart", and
	 * isDisplayTradeDetail works the same way.
	 */
	private boolean isTrainDepart;

	private String trainDepartDesc;
	
	/**
	 * The only amount held as a double, so a value like 0.1 is not exact. Compare with a tolerance
	 * or format it before display.
	 */
	private double saveAmount;

	private boolean isDisplayTradeDetail;
	
	private String invoiceAddress;
	
	private String startDayInterval;

	@JSONField(name = "arriveTime")
	public String getArriveTime() {
		return arriveTime;
	}

	/**
	 * @return the balance
	 */
	@JSONField(name = "balance")
	public String getBalance() {
		return balance;
	}

	/**
	 * @return the bonusAmount
	 */
	@JSONField(name = "bonusAmount")
	public String getBonusAmount() {
		return bonusAmount;
	}

	/**
	 * @return the bonusList
	 */
	public List<RailwayOrderBouns> getBonusList() {
		return bonusList;
	}

	/**
	 * @return the closeReason
	 */
	@JSONField(name = "closeReason")
	public String getCloseReason() {
		return closeReason;
	}

	/**
	 * @return the closeReasonCode
	 */
	@JSONField(name = "closeReasonCode")
	public String getCloseReasonCode() {
		return closeReasonCode;
	}

	/**
	 * @return the countDownTime
	 */
	@JSONField(name = "countDownTime")
	public int getCountDownTime() {
		return countDownTime;
	}

	/**
	 * @return the createDate
	 */
	@JSONField(name = "createDate")
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * @return the departDate
	 */
	@JSONField(name = "departDate")
	public String getDepartDate() {
		return departDate;
	}

	/**
	 * @return the departTime
	 */
	@JSONField(name = "departTime")
	public String getDepartTime() {
		return departTime;
	}

	/**
	 * @return the duration
	 */
	@JSONField(name = "duration")
	public String getDuration() {
		return duration;
	}

	/**
	 * @return the extSeats
	 */
	@JSONField(name = "extSeats")
	public List<String> getExtSeats() {
		return extSeats;
	}

	/**
	 * @return the extSeatsDesc
	 */
	@JSONField(name = "extSeatsDesc")
	public List<String> getExtSeatsDesc() {
		return extSeatsDesc;
	}

	/**
	 * @return the fromStation
	 */
	@JSONField(name = "fromStation")
	public String getFromStation() {
		return fromStation;
	}

	/**
	 * @return the gorderId
	 */
	@JSONField(name = "gorderId")
	public String getGorderId() {
		return gorderId;
	}

	/**
	 * @return the insuranceCompanyName
	 */
	@JSONField(name = "insuranceCompanyName")
	public String getInsuranceCompanyName() {
		return insuranceCompanyName;
	}

	/**
	 * @return the insuranceCompanyTel
	 */
	@JSONField(name = "insuranceCompanyTel")
	public String getInsuranceCompanyTel() {
		return insuranceCompanyTel;
	}

	/**
	 * @return the insuranceNum
	 */
	@JSONField(name = "insuranceNum")
	public String getInsuranceNum() {
		return insuranceNum;
	}

	/**
	 * @return the insuranceUnitPrice
	 */
	@JSONField(name = "insuranceUnitPrice")
	public String getInsuranceUnitPrice() {
		return insuranceUnitPrice;
	}

	public String getInvoiceAddress() {
		return invoiceAddress;
	}

	/**
	 * @return the isRepayStatus
	 */
	@JSONField(name = "isRepayStatus")
	public int getIsRepayStatus() {
		return isRepayStatus;
	}

	/**
	 * @return the mileage
	 */
	@JSONField(name = "mileage")
	public String getMileage() {
		return mileage;
	}

	/**
	 * @return the mode
	 */
	@JSONField(name = "mode")
	public String getMode() {
		return mode;
	}

	/**
	 * @return the notifyUrl
	 */
	@JSONField(name = "notifyUrl")
	public String getNotifyUrl() {
		return notifyUrl;
	}

	/**
	 * @return the orderId
	 */
	@JSONField(name = "orderId")
	public String getOrderId() {
		return orderId;
	}

	@JSONField(name = "orderStatusCode")
	public String getOrderStatusCode() {
		return orderStatusCode;
	}

	/**
	 * @return the orderStatusName
	 */
	@JSONField(name = "orderStatusName")
	public String getOrderStatusName() {
		return orderStatusName;
	}

	/**
	 * @return the payDeadLine
	 */
	@JSONField(name = "payDeadLine")
	public String getPayDeadLine() {
		return payDeadLine;
	}

	/**
	 * @return the paymentPrice
	 */
	@JSONField(name = "paymentPrice")
	public String getPaymentPrice() {
		return paymentPrice;
	}

	/**
	 * @return the saveAmount
	 */
	@JSONField(name = "saveAmount")
	public double getSaveAmount() {
		return saveAmount;
	}

	/**
	 * @return the startDayInterval
	 */
	public String getStartDayInterval() {
		return startDayInterval;
	}

	/**
	 * @return the stopOver
	 */
	@JSONField(name = "stopOver")
	public String getStopOver() {
		return stopOver;
	}
	
	/**
	 * @return the takeSeatTip
	 */
	@JSONField(name = "takeSeatTip")
	public String getTakeSeatTip() {
		return takeSeatTip;
	}

	/**
	 * @return the ticketNum
	 */
	@JSONField(name = "ticketNum")
	public String getTicketNum() {
		return ticketNum;
	}

	/**
	 * @return the tickets
	 */
	@JSONField(name = "tickets")
	public List<RailwayOrderDetailsTicket> getTickets() {
		return tickets;
	}

	/**
	 * @return the toStation
	 */
	@JSONField(name = "toStation")
	public String getToStation() {
		return toStation;
	}

	/**
	 * @return the token
	 */
	@JSONField(name = "token")
	public String getToken() {
		return token;
	}

	/**
	 * @return the totalPrice
	 */
	@JSONField(name = "totalPrice")
	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * @return the tradeNo
	 */
	@JSONField(name = "tradeNo")
	public String getTradeNo() {
		return tradeNo;
	}

	/**
	 * @return the trainDepartDesc
	 */
	@JSONField(name = "trainDepartDesc")
	public String getTrainDepartDesc() {
		return trainDepartDesc;
	}

	/**
	 * @return the trainNo
	 */
	@JSONField(name = "trainNo")
	public String getTrainNo() {
		return trainNo;
	}

	/**
	 * @return the webOrderId
	 */
	@JSONField(name = "webOrderId")
	public String getWebOrderId() {
		return webOrderId;
	}

	/**
	 * @return the cancelable
	 */
	@JSONField(name = "cancelable")
	public boolean isCancelable() {
		return cancelable;
	}

	/**
	 * @return the isDisplayTradeDetail
	 */
	@JSONField(name = "isDisplayTradeDetail")
	public boolean isDisplayTradeDetail() {
		return isDisplayTradeDetail;
	}

	/**
	 * @return the isTrainDepart
	 */
	@JSONField(name = "isTrainDepart")
	public boolean isTrainDepart() {
		return isTrainDepart;
	}

	/**
	 * Same explicit name as the getter, so input and output share the key "arriveTime".
	 */
	@JSONField(name = "arriveTime")
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	/**
	 * @param balance the balance to set
	 */
	@JSONField(name = "balance")
	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * @param bonusAmount the bonusAmount to set
	 */
	@JSONField(name = "bonusAmount")
	public void setBonusAmount(String bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	/**
	 * @param bonusList the bonusList to set
	 */
	public void setBonusList(List<RailwayOrderBouns> bonusList) {
		this.bonusList = bonusList;
	}

	/**
	 * @param cancelable the cancelable to set
	 */
	@JSONField(name = "cancelable")
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * @param closeReason the closeReason to set
	 */
	@JSONField(name = "closeReason")
	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}

	/**
	 * @param closeReasonCode the closeReasonCode to set
	 */
	@JSONField(name = "closeReasonCode")
	public void setCloseReasonCode(String closeReasonCode) {
		this.closeReasonCode = closeReasonCode;
	}

	/**
	 * @param countDownTime the countDownTime to set
	 */
	@JSONField(name = "countDownTime")
	public void setCountDownTime(int countDownTime) {
		this.countDownTime = countDownTime;
	}

	/**
	 * @param createDate the createDate to set
	 */
	@JSONField(name = "createDate")
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * @param departDate the departDate to set
	 */
	@JSONField(name = "departDate")
	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	/**
	 * @param departTime the departTime to set
	 */
	@JSONField(name = "departTime")
	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	/**
	 * @param isDisplayTradeDetail the isDisplayTradeDetail to set
	 */
	@JSONField(name = "isDisplayTradeDetail")
	public void setDisplayTradeDetail(boolean isDisplayTradeDetail) {
		this.isDisplayTradeDetail = isDisplayTradeDetail;
	}

	/**
	 * @param duration the duration to set
	 */
	@JSONField(name = "duration")
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @param extSeats the extSeats to set
	 */
	@JSONField(name = "extSeats")
	public void setExtSeats(List<String> extSeats) {
		this.extSeats = extSeats;
	}


	/**
	 * @param extSeatsDesc the extSeatsDesc to set
	 */
	@JSONField(name = "extSeatsDesc")
	public void setExtSeatsDesc(List<String> extSeatsDesc) {
		this.extSeatsDesc = extSeatsDesc;
	}

	/**
	 * @param fromStation the fromStation to set
	 */
	@JSONField(name = "fromStation")
	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}

	/**
	 * @param gorderId the gorderId to set
	 */
	@JSONField(name = "gorderId")
	public void setGorderId(String gorderId) {
		this.gorderId = gorderId;
	}

	/**
	 * @param insuranceCompanyName the insuranceCompanyName to set
	 */
	@JSONField(name = "insuranceCompanyName")
	public void setInsuranceCompanyName(String insuranceCompanyName) {
		this.insuranceCompanyName = insuranceCompanyName;
	}

	/**
	 * @param insuranceCompanyTel the insuranceCompanyTel to set
	 */
	@JSONField(name = "insuranceCompanyTel")
	public void setInsuranceCompanyTel(String insuranceCompanyTel) {
		this.insuranceCompanyTel = insuranceCompanyTel;
	}

	/**
	 * @param insuranceNum the insuranceNum to set
	 */
	@JSONField(name = "insuranceNum")
	public void setInsuranceNum(String insuranceNum) {
		this.insuranceNum = insuranceNum;
	}

	/**
	 * @param insuranceUnitPrice the insuranceUnitPrice to set
	 */
	@JSONField(name = "insuranceUnitPrice")
	public void setInsuranceUnitPrice(String insuranceUnitPrice) {
		this.insuranceUnitPrice = insuranceUnitPrice;
	}

	/**
	 * @param invoiceAddress the invoiceAddress to set
	 */
	public void setInvoiceAddress(String invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	/**
	 * @param isRepayStatus the isRepayStatus to set
	 */
	@JSONField(name = "isRepayStatus")
	public void setIsRepayStatus(int isRepayStatus) {
		this.isRepayStatus = isRepayStatus;
	}

	/**
	 * @param mileage the mileage to set
	 */
	@JSONField(name = "mileage")
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	/**
	 * @param mode the mode to set
	 */
	@JSONField(name = "mode")
	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * @param notifyUrl the notifyUrl to set
	 */
	@JSONField(name = "notifyUrl")
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * @param orderId the orderId to set
	 */
	@JSONField(name = "orderId")
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @param orderStatusCode the orderStatusCode to set
	 */
	@JSONField(name = "orderStatusCode")
	public void setOrderStatusCode(String orderStatusCode) {
		this.orderStatusCode = orderStatusCode;
	}

	/**
	 * @param orderStatusName the orderStatusName to set
	 */
	@JSONField(name = "orderStatusName")
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	/**
	 * @param payDeadLine the payDeadLine to set
	 */
	@JSONField(name = "payDeadLine")
	public void setPayDeadLine(String payDeadLine) {
		this.payDeadLine = payDeadLine;
	}

	/**
	 * @param paymentPrice the paymentPrice to set
	 */
	@JSONField(name = "paymentPrice")
	public void setPaymentPrice(String paymentPrice) {
		this.paymentPrice = paymentPrice;
	}

	/**
	 * @param saveAmount the saveAmount to set
	 */
	@JSONField(name = "saveAmount")
	public void setSaveAmount(double saveAmount) {
		this.saveAmount = saveAmount;
	}

	/**
	 * @param startDayInterval the startDayInterval to set
	 */
	public void setStartDayInterval(String startDayInterval) {
		this.startDayInterval = startDayInterval;
	}

	/**
	 * @param stopOver the stopOver to set
	 */
	@JSONField(name = "stopOver")
	public void setStopOver(String stopOver) {
		this.stopOver = stopOver;
	}

	/**
	 * @param takeSeatTip the takeSeatTip to set
	 */
	@JSONField(name = "takeSeatTip")
	public void setTakeSeatTip(String takeSeatTip) {
		this.takeSeatTip = takeSeatTip;
	}

	/**
	 * @param ticketNum the ticketNum to set
	 */
	@JSONField(name = "ticketNum")
	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}

	/**
	 * @param tickets the tickets to set
	 */
	@JSONField(name = "tickets")
	public void setTickets(List<RailwayOrderDetailsTicket> tickets) {
		this.tickets = tickets;
	}

	/**
	 * @param toStation the toStation to set
	 */
	@JSONField(name = "toStation")
	public void setToStation(String toStation) {
		this.toStation = toStation;
	}

	/**
	 * @param token the token to set
	 */
	@JSONField(name = "token")
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @param totalPrice the totalPrice to set
	 */
	@JSONField(name = "totalPrice")
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * @param tradeNo the tradeNo to set
	 */
	@JSONField(name = "tradeNo")
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	/**
	 * @param isTrainDepart the isTrainDepart to set
	 */
	@JSONField(name = "isTrainDepart")
	public void setTrainDepart(boolean isTrainDepart) {
		this.isTrainDepart = isTrainDepart;
	}

	/**
	 * @param trainDepartDesc the trainDepartDesc to set
	 */
	@JSONField(name = "trainDepartDesc")
	public void setTrainDepartDesc(String trainDepartDesc) {
		this.trainDepartDesc = trainDepartDesc;
	}

	/**
	 * @param trainNo the trainNo to set
	 */
	@JSONField(name = "trainNo")
	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	/**
	 * @param webOrderId the webOrderId to set
	 */
	@JSONField(name = "webOrderId")
	public void setWebOrderId(String webOrderId) {
		this.webOrderId = webOrderId;
	}

}
