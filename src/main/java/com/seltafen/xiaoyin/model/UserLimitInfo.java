/*
 * Holds seven int limit counts with plain accessors. User reads bookLimitCount, categoryLimitCount
 * and noteLimitCount through its *AllCount getters, which use fixed fallbacks only when no
 * UserLimitInfo is attached.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class UserLimitInfo implements Serializable {

	/**
	 * Unset fields default to 0. User returns that 0 as the limit rather than its fallback,
	 * because the fallback applies only when the whole object is null.
	 */
	private int bookLimitCount;
	private int categoryLimitCount;
	private int noteLimitCount;
	private int parperLimitCount;
	private int skinBeanLimitCount;
	private int tagLimitCount;
	private int wordColorLimitCount;

	public int getBookLimitCount() {
		return bookLimitCount;
	}

	public int getCategoryLimitCount() {
		return categoryLimitCount;
	}

	public int getNoteLimitCount() {
		return noteLimitCount;
	}

	public int getParperLimitCount() {
		return parperLimitCount;
	}

	public int getSkinBeanLimitCount() {
		return skinBeanLimitCount;
	}

	public int getTagLimitCount() {
		return tagLimitCount;
	}

	public int getWordColorLimitCount() {
		return wordColorLimitCount;
	}

	public void setBookLimitCount(int bookLimitCount) {
		this.bookLimitCount = bookLimitCount;
	}

	public void setCategoryLimitCount(int categoryLimitCount) {
		this.categoryLimitCount = categoryLimitCount;
	}

	public void setNoteLimitCount(int noteLimitCount) {
		this.noteLimitCount = noteLimitCount;
	}

	public void setParperLimitCount(int parperLimitCount) {
		this.parperLimitCount = parperLimitCount;
	}

	public void setSkinBeanLimitCount(int skinBeanLimitCount) {
		this.skinBeanLimitCount = skinBeanLimitCount;
	}

	public void setTagLimitCount(int tagLimitCount) {
		this.tagLimitCount = tagLimitCount;
	}

	public void setWordColorLimitCount(int wordColorLimitCount) {
		this.wordColorLimitCount = wordColorLimitCount;
	}
}
