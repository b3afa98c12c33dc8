package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Passenger entry bound to JSON. Cloning is shallow, so two copies share one TrainSeat instance:
 * changing that seat through one copy is seen by the other. setTrainSeat on a copy replaces only
 * that copy's reference.
 */
public class RailwayCustomer implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String BirthDay;

	/**
	 * CardNo, GuestType, Id and IdType are primitives. A missing JSON key leaves them at 0, which
	 * cannot be told apart from an explicit 0.
	 */
	private long CardNo;

	private String Email;

	private int GuestType;

	private long Id;

	private String IdNumber;

	private int IdType;

	private String Name;

	private String PhoneNo;

	private String Pwd;

	private String RailwayCardNo;

	private String Sex;

	private String AccessToken;
	
	private String IdTypeName;
	
	private TrainSeat trainSeat; 
	
	/**
	 * Defaults to "1", so a customer built without a type still carries a value. Passing null to
	 * the setter clears it.
	 */
	private String passengerType = "1";
	
	private String idTypeEnum;
	
	private String passengerId;
	
	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}
	private String id_no;

	private String id_nameno;
	
	private String id_namenonew;
	
	private boolean isSelected;
	
	/**
	 * isbuyinsurance and birthdayStr start as empty strings rather than null, so readers get ""
	 * until something is set.
	 */
	private String isbuyinsurance = "";
	
	private String birthdayStr = "";
	
	private boolean needPop;
	
	public boolean isNeedPop() {
		return needPop;
	}

	public void setNeedPop(boolean needPop) {
		this.needPop = needPop;
	}

	/**
	 * A boolean getter named isSelected makes bean-style binding name the property "selected", not
	 * "isSelected".
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Object.clone copies each field as it stands. Strings are immutable and the primitives are
	 * copied by value, so only trainSeat ends up shared between copies.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	

	/**
	 * @return the accessToken
	 */
	@JSONField(name = "AccessToken")
	public String getAccessToken() {
		return AccessToken;
	}

	/**
	 * @return the birthDay
	 */
	@JSONField(name = "BirthDay")
	public String getBirthDay() {
		return BirthDay;
	}

	/**
	 * @return the cardNo
	 */
	@JSONField(name = "CardNo")
	public long getCardNo() {
		return CardNo;
	}

	/**
	 * @return the email
	 */
	@JSONField(name = "Email")
	public String getEmail() {
		return Email;
	}

	/**
	 * @return the guestType
	 */
	@JSONField(name = "GuestType")
	public int getGuestType() {
		return GuestType;
	}

	/**
	 * @return the id
	 */
	@JSONField(name = "Id")
	public long getId() {
		return Id;
	}

	/**
	 * @return the idNumber
	 */
	@JSONField(name = "IdNumber")
	public String getIdNumber() {
		return IdNumber;
	}

	/**
	 * @return the idType
	 */
	@JSONField(name = "IdType")
	public int getIdType() {
		return IdType;
	}
	
	/**
	 * @return the idTypeName
	 */
	@JSONField(name = "IdTypeName")
	public String getIdTypeName() {
		return IdTypeName;
	}
	
	

	/**
	 * @return the isbuyinsurance
	 */
	public String getIsbuyinsurance() {
		return isbuyinsurance;
	}

	/**
	 * @param isbuyinsurance the isbuyinsurance to set
	 */
	public void setIsbuyinsurance(String isbuyinsurance) {
		this.isbuyinsurance = isbuyinsurance;
	}

	/**
	 * @param idTypeName the idTypeName to set
	 */
	@JSONField(name = "IdTypeName")
	public void setIdTypeName(String idTypeName) {
		IdTypeName = idTypeName;
	}

	/**
	 * @return the name
	 */
	@JSONField(name = "Name")
	public String getName() {
		return Name;
	}

	/**
	 * @return the phoneNo
	 */
	@JSONField(name = "PhoneNo")
	public String getPhoneNo() {
		return PhoneNo;
	}

	/**
	 * @return the pwd
	 */
	@JSONField(name = "Pwd")
	public String getPwd() {
		return Pwd;
	}

	/**
	 * @return the railwayCardNo
	 */
	@JSONField(name = "RailwayCardNo")
	public String getRailwayCardNo() {
		return RailwayCardNo;
	}

	/**
	 * @return the sex
	 */
	@JSONField(name = "Sex")
	public String getSex() {
		return Sex;
	}

	/**
	 * @param accessToken the accessToken to set
	 */
	@JSONField(name = "AccessToken")
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	/**
	 * @param birthDay the birthDay to set
	 */
	@JSONField(name = "BirthDay")
	public void setBirthDay(String birthDay) {
		BirthDay = birthDay;
	}
	

	/**
	 * @return the birthdayStr
	 */
	public String getBirthdayStr() {
		return birthdayStr;
	}

	/**
	 * @param birthdayStr the birthdayStr to set
	 */
	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	/**
	 * @param cardNo the cardNo to set
	 */
	@JSONField(name = "CardNo")
	public void setCardNo(long cardNo) {
		CardNo = cardNo;
	}

	/**
	 * @param email the email to set
	 */
	@JSONField(name = "Email")
	public void setEmail(String email) {
		Email = email;
	}

	/**
	 * @param guestType the guestType to set
	 */
	@JSONField(name = "GuestType")
	public void setGuestType(int guestType) {
		GuestType = guestType;
	}

	/**
	 * @param id the id to set
	 */
	@JSONField(name = "Id")
	public void setId(long id) {
		Id = id;
	}

	/**
	 * @param idNumber the idNumber to set
	 */
	@JSONField(name = "IdNumber")
	public void setIdNumber(String idNumber) {
		IdNumber = idNumber;
	}


	/**
	 * @param idType the idType to set
	 */
	@JSONField(name = "IdType")
	public void setIdType(int idType) {
		IdType = idType;
	}

	/**
	 * @param name the name to set
	 */
	@JSONField(name = "Name")
	public void setName(String name) {
		Name = name;
	}

	/**
	 * @param phoneNo the phoneNo to set
	 */
	@JSONField(name = "PhoneNo")
	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}

	/**
	 * @param pwd the pwd to set
	 */
	@JSONField(name = "Pwd")
	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	/**
	 * @param railwayCardNo the railwayCardNo to set
	 */
	@JSONField(name = "RailwayCardNo")
	public void setRailwayCardNo(String railwayCardNo) {
		RailwayCardNo = railwayCardNo;
	}

	/**
	 * @param sex the sex to set
	 */
	@JSONField(name = "Sex")
	public void setSex(String sex) {
		Sex = sex;
	}
	

	/**
	 * @return the idTypeEnum
	 */
	@JSONField(name = "idTypeEnum")
	public String getIdTypeEnum() {
		return idTypeEnum;
	}

	/**
	 * @param idTypeEnum the idTypeEnum to set
	 */
	@JSONField(name = "idTypeEnum")
	public void setIdTypeEnum(String idTypeEnum) {
		this.idTypeEnum = idTypeEnum;
	}
	
	/**
	 * @param trainSeat the trainSeat to set
	 */
	public void setTrainSeat(TrainSeat trainSeat) {
		this.trainSeat = trainSeat;
	}
	
	/**
	 * @return the trainSeat
	 */
	public TrainSeat getTrainSeat() {
		return trainSeat;
	}
	
	/**
	 * @return the passengerType
	 */
	public String getPassengerType() {
		return passengerType;
	}

	/**
	 * @param passengerType the passengerType to set
	 */
	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}
	

	/**
	 * @return the id_nameno
	 */
	public String getId_nameno() {
		return id_nameno;
	}

	/**
	 * @param id_nameno the id_nameno to set
	 */
	public void setId_nameno(String id_nameno) {
		this.id_nameno = id_nameno;
	}
	
		

	/**
	 * @return the id_namenonew
	 */
	public String getId_namenonew() {
		return id_namenonew;
	}

	/**
	 * @param id_namenonew the id_namenonew to set
	 */
	public void setId_namenonew(String id_namenonew) {
		this.id_namenonew = id_namenonew;
	}

	/**
	 * @return the passengerId
	 */
	public String getPassengerId() {
		return passengerId;
	}

	/**
	 * @param passengerId the passengerId to set
	 */
	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	

}
