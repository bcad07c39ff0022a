/*
 * Wraps a server reply as a status code, a message and a Result payload of the caller's chosen
 * type. Gson fills each field from the JSON key named in its SerializedName annotation. Callers
 * check getStatus against the STATUS_ constants, or use isSuccess for status 1.
 */
package com.seltafen.xiaoyin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultBean<Result> implements Serializable {

    public static final int STATUS_ERROR = -1;
    public static final int STATUS_FORMAT_ERROR = -2;
    public static final int STATUS_FAILURE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_OPEN_ID_ERROR = 5;
    public static final int STATUS_CLOSE = 4;
    public static final int STATUS_ONLY = 6;
    public static final int STATUS_OVERRIDE = 7;
    public static final int STATUS_MODIFY_PWD = 8;
    public static final int STATUS_MULTI_DEVICE = 9;
    public static final int STATUS_HAS_DATA = 10;
    public static final int STATUS_REPEAT = 11;
    public static final int STATUS_GET_PHONE_CODE = 12;
    public static final int STATUS_LOGOUT = 300;
    /**
     * STATUS_LOG_OFF and STATUS_DELETE share the value 404, so a 404 status matches both and no
     * check can tell them apart.
     */
    public static final int STATUS_LOG_OFF = 404;
    public static final int STATUS_DELETE = 404;
    public static final int STATUS_NOT_NEW_TABLE = 81;
    //升级
    public static final int STATUS_UPDATE_APP = 42;



    /**
     * 处理结果：
     * 1、成功
     * 0、失败
     */
    @SerializedName("Status")
    private int status;

    /**
     * 返回的结果提示信息
     */
    @SerializedName("Message")
    private String message;

    /**
     * 返回的结果数据
     */
    @SerializedName("Result")
    private Result result;


    public String getMessage() {
        return message;
    }

    /**
     * Result is the class's type parameter. When parsing with Gson, the concrete type must come
     * from a full generic Type such as a TypeToken, because ResultBean.class alone carries no type
     * argument.
     */
    public Result getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only when status equals STATUS_SUCCESS (1). Any other code fails this check, including
     * the 0 left when the reply has no Status key.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
