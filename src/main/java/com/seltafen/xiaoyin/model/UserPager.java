/*
 * Maps one row of the UserPager table through the app.data annotations. Each row ties a user guid
 * to a system paper id, with a local id, a sort key, a creation time and a separate id column.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

@Table(tableName = "UserPager")
public class UserPager implements Serializable {
	
	//数据库标识
	@PrimaryKey(column = "mid")
	private int mid;
	// 本地ID
	@DbColumn(column = "localId")
	private String localId;
	// 纸张ID
	@DbColumn(column = "sysPaperId")
	private int sysPaperId;
	// 用户GUID
	@DbColumn(column = "userGuid")
	private String userGuid;
	// 排序
	@DbColumn(column = "sort")
	private long sort;
	//创建时间
	@DbColumn(column = "createDate")
	private long createDate;
	
	/**
	 * This id is an ordinary column; the primary key is mid, so the two values can differ for the
	 * same row.
	 */
	@DbColumn(column = "id")
	private int id;
	
	
	
	public long getCreateDate() {
		return createDate;
	}
	public int getId() {
		return id;
	}
	public String getLocalId() {
		return localId;
	}
	public int getMid() {
		return mid;
	}
	public long getSort() {
		return sort;
	}
	public int getSysPaperId() {
		return sysPaperId;
	}
	public String getUserGuid() {
		return userGuid;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLocalId(String localId) {
		this.localId = localId;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	public void setSort(long sort) {
		// sort is a long stored as given; this class does not order rows itself.
		this.sort = sort;
	}
	public void setSysPaperId(int sysPaperId) {
		this.sysPaperId = sysPaperId;
	}
	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}
	
	
}
