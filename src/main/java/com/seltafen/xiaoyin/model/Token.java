/*
 * Serializable pair of upload tokens, one for user data and one for pictures, each stored and
 * returned unchanged by plain accessors.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class Token implements Serializable {

	/**
	 * Fixed so that serialized Token objects stay readable while the field layout is compatible.
	 */
	private static final long serialVersionUID = 1425754258865465454L;

	private String userUpToken;//用户数据上传token
	private String pictureToken;//图片上传token

	public String getPictureToken() {
		return pictureToken;
	}

	public String getUserUpToken() {
		return userUpToken;
	}

	public void setPictureToken(String pictureToken) {
		this.pictureToken = pictureToken;
	}

	public void setUserUpToken(String userUpToken) {
		this.userUpToken = userUpToken;
	}

}
