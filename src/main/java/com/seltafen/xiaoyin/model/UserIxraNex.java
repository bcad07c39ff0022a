/*
 * Maps one row of the UserDiaryTextColor table through the app.data annotations. Each row holds a
 * user guid, a color value string, a local id, a fromType source code, a status and a sort key.
 * isSwap carries no column annotation and is set and read only through its own accessors.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

@Table(tableName = "UserDiaryTextColor")
public class UserIxraNex implements Serializable {

	/**
	 * mid is the primary key column. Unlike UserPager, this class declares no separate id column.
	 */
	@PrimaryKey(column = "mid")
	private int mid;

	//用户Guid
	@DbColumn(column = "userGuid")
	private String userGuid;

	//颜色值
	@DbColumn(column = "colorHex")
	private String colorHex;

	//本地ID
	@DbColumn(column = "localId")
	private String localId;

	//来源
	@DbColumn(column = "fromType")
	private int fromType;

	@DbColumn(column = "status")
	private int status;//状态

	@DbColumn(column = "sort")
	private long sort;//排序

	private boolean isSwap; //标记是否交换过位置

	public String getColorHex() {
		return colorHex;
	}

	public int getFromType() {
		return fromType;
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

	public int getStatus() {
		return status;
	}

	public boolean isSwap() {
		return isSwap;
	}

	public String getUserGuid() {
		return userGuid;
	}

	public void setColorHex(String colorHex) {
		// colorHex is stored as given; no format or length check happens here.
		this.colorHex = colorHex;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setSort(long sort) {
		this.sort = sort;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSwap(boolean swap) {
		isSwap = swap;
	}

	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}
}
