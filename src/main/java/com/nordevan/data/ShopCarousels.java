/*
 * Serializable carousel entry record. Each field has a getter and a setter that returns this, so
 * calls can be chained, for example new ShopCarousels().setTitle(t).setSort(1).
 */
package com.nordevan.data;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 广告实体类
 * 
 */
public class ShopCarousels implements Serializable {
 
	 
	/**
	 * Fixed at -1 so serialized instances stay readable across compatible field changes; changing
	 * it breaks reading older serialized data.
	 */
	private static final long serialVersionUID = -1l;
	private String carouselsId;
	private String shopId; 
	private String customersId;
	/**
	 * placeId, isrecommend, state and sort are plain ints that default to 0 with no range checks,
	 * so an unset value reads the same as an explicit 0.
	 */
	private int placeId;
	private String title;
	/**
	 * imgurl and linkurl are stored exactly as given; nothing here joins them with a server base
	 * address.
	 */
	private String imgurl;
	private String linkurl;
	private int isrecommend;
	/**
	 * Timestamp is Serializable, which default serialization of the whole object requires.
	 */
	private Timestamp createtime;
	private String details;
	private int state; 
	private int sort; 
	
	public String getCarouselsId() {
		return carouselsId;
	} 
	public ShopCarousels setCarouselsId(String carouselsId) {
		this.carouselsId = carouselsId;
		return this;
	} 
	public String getShopId() {
		return shopId;
	}
	public ShopCarousels setShopId(String shopId) {
		this.shopId = shopId;
		return this;
	} 
	public String getCustomersId() {
		return customersId;
	}
	public ShopCarousels setCustomersId(String customersId) {
		this.customersId = customersId;
		return this;
	} 
	public int getPlaceId() {
		return placeId;
	}
	public ShopCarousels setPlaceId(int placeId) {
		this.placeId = placeId;
		return this;
	} 
	public String getTitle() {
		return title;
	}
	public ShopCarousels setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getImgurl() {
		return imgurl;
	}
	public ShopCarousels setImgurl(String imgurl) {
		this.imgurl = imgurl;
		return this;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public ShopCarousels setLinkurl(String linkurl) {
		this.linkurl = linkurl;
		return this;
	}
	public int getIsrecommend() {
		return isrecommend;
	}
	public ShopCarousels setIsrecommend(int isrecommend) {
		this.isrecommend = isrecommend;
		return this;
	} 
	public Timestamp getCreatetime() {
		return createtime;
	}
	public ShopCarousels setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
		return this;
	}
	public String getDetails() {
		return details;
	}
	public ShopCarousels setDetails(String details) {
		this.details = details;
		return this;
	}
	public int getState() {
		return state;
	}
	public ShopCarousels setState(int state) {
		this.state = state;
		return this; 
	}	
	public int getSort() {
		return sort;
	}
	/**
	 * Only stores the value; this class does not order entries by it.
	 */
	public ShopCarousels setSort(int sort) {
		this.sort = sort;
		return this;
	} 



	
}
