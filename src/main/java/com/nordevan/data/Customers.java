/*
 * Serializable customer record with one private field per attribute, each with a getter and a
 * setter. Every setter returns the same instance, so calls can be chained, for example new
 * Customers().setCustomerId(id).setPhone(p). A freshly built instance has null references and zero
 * numbers, and AppContext.loginOut stores exactly such an instance to erase the saved customer.
 */
package com.nordevan.data;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;

/**
 * 接口数据实体类
 *
 */
public class Customers implements Serializable  {

	/**
	 * Fixed so that data serialized earlier still reads back after compatible field changes;
	 * changing it makes older serialized data unreadable.
	 */
	private static final long serialVersionUID =2100886542929199734L;
	private String customerId;
	private String shopId;
	private String customerName;
	/**
	 * No range is enforced; any int is accepted.
	 */
	private int sex;
	/**
	 * java.sql.Date and Timestamp are both Serializable, which default serialization of the whole
	 * object requires.
	 */
	private Date birthday;
	private String phone;
	private String mobile;
	private String customNick;
	private String password;
	/**
	 * Primitive doubles default to 0.0, so an unset position cannot be told apart from zero
	 * coordinates.
	 */
	private double longitude;
	private double latitude;
	private String imei;
	/**
	 * lastTime and createTime use Timestamp, which keeps the time of day, while birthday uses the
	 * date-only java.sql.Date.
	 */
	private Timestamp lastTime;
	private String headImg;
	/**
	 * isEnable, loginCount and score are ints with no validation, so their setters accept negative
	 * values.
	 */
	private int isEnable;
	private int loginCount;
	private int score;
	private Timestamp createTime;
	private String idcardNo;
	private String bankNo;
	private String weixinNo;
	private String qqNo;
	private String location;
	/**
	 * terminaType keeps this spelling in its accessors too, so renaming it changes both the public
	 * methods and the serialized form.
	 */
	private int terminaType;
	
	/**
	 * Read by AppContext and the launch screen to fill the shared customerId field.
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * Returns this rather than void so calls can be chained; every setter below follows the same
	 * pattern.
	 */
	public Customers setCustomerId(String customerId) {
		this.customerId = customerId;
		return this;
	}
	public String getShopId() {
		return shopId;
	}
	public Customers setShopId(String shopId) {
		this.shopId = shopId;
		return this;
	}
	public String getCustomerName() {
		return customerName;
	}
	public Customers setCustomerName(String customerName) {
		this.customerName = customerName;
		return this;
	}
	public int getSex() {
		return sex;
	}
	public Customers setSex(int sex) {
		this.sex = sex;
		return this;
	}
	public Date getBirthday() {
		return birthday;
	}
	public Customers setBirthday(Date birthday) {
		this.birthday = birthday;
		return this;
	}
	public String getPhone() {
		return phone;
	}
	public Customers setPhone(String phone) {
		this.phone = phone;
		return this;
	}
	public String getMobile() {
		return mobile;
	}
	public Customers setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}
	public String getCustomNick() {
		return customNick;
	}
	public Customers setCustomNick(String customNick) {
		this.customNick = customNick;
		return this;
	}
	public String getPassword() {
		return password;
	}
	public Customers setPassword(String password) {
		this.password = password;
		return this;
	}
	public double getLongitude() {
		return longitude;
	}
	public Customers setLongitude(double longitude) {
		this.longitude = longitude;
		return this;
	}
	public double getLatitude() {
		return latitude;
	}
	public Customers setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}
	public String getImei() {
		return imei;
	}
	public Customers setImei(String imei) {
		this.imei = imei;
		return this;
	}
	public Timestamp getLastTime() {
		return lastTime;
	}
	public Customers setLastTime(Timestamp lastTime) {
		this.lastTime = lastTime;
		return this;
	}
	public String getHeadImg() {
		return headImg;
	}
	public Customers setHeadImg(String headImg) {
		this.headImg = headImg;
		return this;
	}
	public int getIsEnable() {
		return isEnable;
	}
	public Customers setIsEnable(int isEnable) {
		this.isEnable = isEnable;
		return this;
	}
	public int getLoginCount() {
		return loginCount;
	}
	public Customers setLoginCount(int loginCount) {
		this.loginCount = loginCount;
		return this;
	}
	public int getScore() {
		return score;
	}
	public Customers setScore(int score) {
		this.score = score;
		return this;
	}
	public Timestamp getCreateTime() {
		return createTime;
	}
	public Customers setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
		return this;
	}
	public String getIdcardNo() {
		return idcardNo;
	}
	public Customers setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
		return this;
	}
	public String getBankNo() {
		return bankNo;
	}
	public Customers setBankNo(String bankNo) {
		this.bankNo = bankNo;
		return this;
	}
	public String getWeixinNo() {
		return weixinNo;
	}
	public Customers setWeixinNo(String weixinNo) {
		this.weixinNo = weixinNo;
		return this;
	}
	public String getQqNo() {
		return qqNo;
	}
	public Customers setQqNo(String qqNo) {
		this.qqNo = qqNo;
		return this;
	}
	public String getLocation() {
		return location;
	}
	public Customers setLocation(String location) {
		this.location = location;
		return this;
	}
	public int getTerminaType() {
		return terminaType;
	}
	public Customers setTerminaType(int terminaType) {
		this.terminaType = terminaType;
		return this;
	}
	
}
