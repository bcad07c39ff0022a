/*
 * Serializable profile of one account: tokens and passwords, contact and binding ids, VIP state,
 * storage and picture counts, and the image, video and system domains. Nearly all members are
 * plain accessors that store and return values unchanged. Only a few getters derive values.
 * getAppKFId and getAppKFUrl split appWXKF on the "#XIAOYIN#" separator each time they are called.
 * getBookAllCount, getCategoryAllCount and getNoteAllCount read the nested UserLimitInfo and fall
 * back to fixed numbers when it is absent.
 */
package com.seltafen.xiaoyin.model;

import android.text.TextUtils;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Numbered 1 to 4; vipType is a plain int that this class never compares with them, so
     * setVipType accepts any value.
     */
    public static final int DLUserVipTypeMonth = 1;
    public static final int DLUserVipTypeHalfYear = 2;
    public static final int DLUserVipTypeYear = 3;
    public static final int DLUserVipTypeForever = 4;

    /**
     * Fixed so that serialized User objects stay readable while the field layout is compatible.
     */
    private static final long serialVersionUID = -84547515166646464L;

    /**
     * accessToken and userToken are separate fields with independent setters; neither is derived
     * from the other here.
     */
    private String accessToken;

    private ActivityInfo activityInfo;//活动信息
	
	/**
	 * appQQGroup and appQQGroup_iOS are independent values. appWXKF is stored whole and only split
	 * when getAppKFId or getAppKFUrl reads it.
	 */
	private String appQQGroup; 
	private String appQQGroup_iOS; 
	private String appWXKF;
	
	private String appleUserId;
	
	private String avatarUrl;
	
	private String email;

    private String gesturePwd;//手势密码

    private String guid;

    private String imageDomain;//图像信息域名

    private String inviteCode;//邀请码

    private String ip;

    /**
     * The is* fields are ints, not booleans, stored exactly as given; this class attaches no
     * meaning to particular values.
     */
    private int isBan;//是否被屏蔽

    private int isChangeLogin;

    private int isNewUser;//是否新用户

    private int isRegisterUser;//是否刚注册成功的用户

	private int isSuper;
	
	private int isTouchId;
	
	private int isVip;
	
	/**
	 * lastUseDate, like vipEndDate, stays the raw string it was given; no date parsing or format
	 * check happens in this class.
	 */
	private String lastUseDate;
	
	/**
	 * mediaDiskSpace and usedMediaDiskSpace, like pictureCount and usedPictureCount, are
	 * independent ints. Nothing here subtracts one from the other or keeps the used value under
	 * the total.
	 */
	private int mediaDiskSpace;

	private String nickname;
	
	private String password;

    private int payShowType;//付费模式

    private String phone;
	
    private int pictureCount;

    private int points;//积分

	private String privacyPwd;

    private String qqOpenId;

    private String qqOpenIdPro;

	private int registerPlatform;

    private int sex;

	private String systemDomain;//系统图片域名

    private int useDays;//使用天数

	private int usedMediaDiskSpace;

	private int usedPictureCount;

	/**
	 * May be null; the *AllCount getters test for that and return fallback counts instead.
	 */
	private UserLimitInfo userLimitInfo;//用户限制信息

	private String userToken;
	
	private String videoDomain;//视频域名

	private String vipEndDate;

    private int vipId;//vip 的id

    private int vipLevel;//vip 等级

    private int vipType;//vip的类型

	private int vipUp;//vip等级提升标记

    private String wxUnionId;

	// appWXKF 格式为 "客服id#XIAOYIN#客服url"
	public String getAppKFId() {
		// Null or empty gives "". Example: "a#XIAOYIN#b" gives "a", and "#XIAOYIN#b" gives an
		// empty id. Because split drops trailing empty strings, "a#XIAOYIN#" yields one part and
		// therefore "".
		if(TextUtils.isEmpty(appWXKF)){
			return "";
		}
		// split takes a regex, but "#XIAOYIN#" holds no special characters, so it matches
		// literally. Text after a second separator is ignored: "a#XIAOYIN#b#XIAOYIN#c" gives "a"
		// here and "b" from getAppKFUrl.
		String idAndUrl[] = appWXKF.split("#XIAOYIN#");
		if(idAndUrl.length > 1){
			return idAndUrl[0];
		}
		return "";
	}
	
	public String getAppKFUrl() {
		// Mirrors getAppKFId but returns the second part. With no separator the string has one
		// part, so the result is "", not the whole value.
		if(TextUtils.isEmpty(appWXKF)){
			return "";
		}
		String idAndUrl[] = appWXKF.split("#XIAOYIN#");
		if(idAndUrl.length > 1){
			return idAndUrl[1];
		}
		return "";
	}

	public String getAccessToken() {
		return accessToken;
	}

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

	public String getAppQQGroup() {
		return appQQGroup;
	}

	public String getAppQQGroup_iOS() {
		return appQQGroup_iOS;
	}

	public String getAppWXKF() {
		return appWXKF;
	}

	public String getAppleUserId() {
		return appleUserId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

    public int getBookAllCount() {
        // Falls back to 99 only when no UserLimitInfo is set. An attached object's value is
        // returned even when it is 0. Example: bookLimitCount 5 gives 5, and no limits give 99.
        return userLimitInfo!=null?userLimitInfo.getBookLimitCount():99;
    }

    public int getCategoryAllCount() {
        // Same rule as getBookAllCount: the category limit when limits are attached, otherwise 99.
        return userLimitInfo!=null?userLimitInfo.getCategoryLimitCount():99;
    }

	public String getEmail() {
		return email;
	}

	public String getGesturePwd() {
		return gesturePwd;
	}

    public String getGuid() {
        return guid;
    }

	public String getImageDomain() {
		return imageDomain;
	}

    public String getInviteCode() {
        return inviteCode;
    }

	public String getIp() {
        return ip;
    }

    public int getIsBan() {
        return isBan;
    }

	public int getIsChangeLogin() {
		return isChangeLogin;
	}

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getIsRegisterUser() {
        return isRegisterUser;
    }

	public int getIsSuper() {
		return isSuper;
	}

	public int getIsTouchId() {
		return isTouchId;
	}

	public int getIsVip() {
		return isVip;
	}

	public String getLastUseDate() {
		return lastUseDate;
	}

	public int getMediaDiskSpace() {
        return mediaDiskSpace;
    }

	public String getNickname() {
		return nickname;
	}

    public int getNoteAllCount() {
        // The fallback here is 10000, not the 99 used for books and categories. An attached
        // object's noteLimitCount, including 0, wins.
        return userLimitInfo!=null?userLimitInfo.getNoteLimitCount():10000;
    }

	public String getPassword() {
		return password;
	}

    public int getPayShowType() {
        return payShowType;
    }

	public String getPhone() {
		return phone;
	}

	public int getPictureCount() {
		return pictureCount;
	}

	public int getPoints() {
		return points;
	}

	public String getPrivacyPwd() {
		return privacyPwd;
	}

	public String getQqOpenId() {
		return qqOpenId;
	}

	public String getQqOpenIdPro() {
		return qqOpenIdPro;
	}

	public int getRegisterPlatform() {
		return registerPlatform;
	}

	public int getSex() {
		return sex;
	}

	public String getSystemDomain() {
		return systemDomain;
	}

    public int getUseDays() {
        return useDays;
    }

	public int getUsedMediaDiskSpace() {
		return usedMediaDiskSpace;
	}

	public int getUsedPictureCount() {
		return usedPictureCount;
	}

	public UserLimitInfo getUserLimitInfo() {
		return userLimitInfo;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getVideoDomain() {
		return videoDomain;
	}

	public String getVipEndDate() {
		return vipEndDate;
	}

    public int getVipId() {
        return vipId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getVipType() {
        return vipType;
    }

	public int getVipUp() {
		return vipUp;
	}

	public String getWxUnionId() {
		return wxUnionId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

	public void setAppQQGroup(String appQQGroup) {
		this.appQQGroup = appQQGroup;
	}

	public void setAppQQGroup_iOS(String appQQGroup_iOS) {
		this.appQQGroup_iOS = appQQGroup_iOS;
	}

	public void setAppWXKF(String appWXKF) {
		// Stored as given. A value without "#XIAOYIN#" makes both getAppKFId and getAppKFUrl
		// return "".
		this.appWXKF = appWXKF;
	}

	public void setAppleUserId(String appleUserId) {
		this.appleUserId = appleUserId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGesturePwd(String gesturePwd) {
		this.gesturePwd = gesturePwd;
	}

    public void setGuid(String guid) {
        this.guid = guid;
    }

	public void setImageDomain(String imageDomain) {
		this.imageDomain = imageDomain;
	}

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

	public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

	public void setIsChangeLogin(int isChangeLogin) {
		this.isChangeLogin = isChangeLogin;
	}

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsRegisterUser(int isRegisterUser) {
        this.isRegisterUser = isRegisterUser;
    }

	public void setIsSuper(int isSuper) {
		this.isSuper = isSuper;
	}

	public void setIsTouchId(int isTouchId) {
		this.isTouchId = isTouchId;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public void setLastUseDate(String lastUseDate) {
		this.lastUseDate = lastUseDate;
	}

	public void setMediaDiskSpace(int mediaDiskSpace) {
        this.mediaDiskSpace = mediaDiskSpace;
    }

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

    public void setPayShowType(int payShowType) {
        this.payShowType = payShowType;
    }

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPictureCount(int pictureCount) {
		this.pictureCount = pictureCount;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setPrivacyPwd(String privacyPwd) {
		this.privacyPwd = privacyPwd;
	}

	public void setQqOpenId(String qqOpenId) {
		this.qqOpenId = qqOpenId;
	}

	public void setQqOpenIdPro(String qqOpenIdPro) {
		this.qqOpenIdPro = qqOpenIdPro;
	}

	public void setRegisterPlatform(int registerPlatform) {
		this.registerPlatform = registerPlatform;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSystemDomain(String systemDomain) {
		this.systemDomain = systemDomain;
	}

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

	public void setUsedMediaDiskSpace(int usedMediaDiskSpace) {
		this.usedMediaDiskSpace = usedMediaDiskSpace;
	}

	public void setUsedPictureCount(int usedPictureCount) {
		this.usedPictureCount = usedPictureCount;
	}

	public void setUserLimitInfo(UserLimitInfo userLimitInfo) {
		// Setting null switches getBookAllCount, getCategoryAllCount and getNoteAllCount back to
		// their fallback counts.
		this.userLimitInfo = userLimitInfo;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setVideoDomain(String videoDomain) {
		this.videoDomain = videoDomain;
	}

	public void setVipEndDate(String vipEndDate) {
		this.vipEndDate = vipEndDate;
	}

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

	public void setVipUp(int vipUp) {
		this.vipUp = vipUp;
	}

	public void setWxUnionId(String wxUnionId) {
		this.wxUnionId = wxUnionId;
	}
}
