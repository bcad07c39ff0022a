/*
 * Maps one row of the UserFont table through the app.data annotations. Each row ties a user guid
 * to a system font id, with a local id, status, sort key and creation time. previewImage and
 * isSwap carry no column annotation and are set and read only through their own accessors.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

@Table(tableName = "UserFont")
public class UserFont implements Serializable {
	
	/**
	 * mid is the primary key; localId is a separate string column, so each row carries both
	 * identifiers.
	 */
	@PrimaryKey(column = "mid")
	private int mid;

	//用户Guid
	@DbColumn(column = "userGuid")
	private String userGuid;

	//系统字体ID
	@DbColumn(column = "sysFontId")
	private int sysFontId;

	//本地ID
	@DbColumn(column = "localId")
	private String localId;

	//创建时间
	@DbColumn(column = "createDate")
	private long createDate;

	//状态
	@DbColumn(column = "status")
	private int status;

	//排序
	@DbColumn(column = "sort")
	private long sort;


	private String previewImage;//预览图
	/**
	 * Java serialization includes this flag and previewImage, since neither field is transient.
	 */
	private boolean isSwap; //标记是否交换过位置

	public long getCreateDate() {
		return createDate;
	}

	public String getLocalId() {
		return localId;
	}

	public int getMid() {
		return mid;
	}

	public String getPreviewImage() {
		return previewImage;
	}

	public long getSort() {
		return sort;
	}

	public int getStatus() {
		return status;
	}

	public int getSysFontId() {
		return sysFontId;
	}

	public boolean isSwap() {
		return isSwap;
	}

	public String getUserGuid() {
		return userGuid;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setPreviewImage(String previewImage) {
		this.previewImage = previewImage;
	}

	public void setSort(long sort) {
		this.sort = sort;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSwap(boolean swap) {
		// Only this flag changes; sort keeps its value, because this setter does not reorder
		// anything.
		isSwap = swap;
	}

	public void setSysFontId(int sysFontId) {
		this.sysFontId = sysFontId;
	}

	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}
}
