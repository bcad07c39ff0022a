/*
 * Describes one event by an int type taken from the TYPE_ constants, with an optional Note and
 * message. One constructor takes only the type and the other also takes a Note; a message can only
 * be added afterwards through setMessage.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class Event implements Serializable {

  public static final int TYPE_INVITE_SUCCESS = 14714;
  public static final int TYPE_EVENT_LOGIN = 10;
  public static final int TYPE_NETWORK_ERROR = 4000;
  public static final int TYPE_NETWORK_SUCCESS = 5000;
  public static final int TYPE_EVENT_SHOW_DIALOG = 1000;
  public static final int TYPE_EVENT_READ_MSG = 3000;
  public static final int TYPE_EVENT_DIARY_UPDATE_CONTENT = 2000;
  public static final int TYPE_EVENT_UPDATE_THEME = 500;
  public static final int TYPE_EVENT_UPDATE_USER_INFO = 13;
  public static final int TYPE_RESET_COLOR = 33;
  public static final int TYPE_RESET_FONT = 66;
  public static final int TYPE_RESET_PAPER = 55;
  public static final int TYPE_FONT_REFRESH = 116666;
  public static final int TYPE_EVENT_REGISTER = 11;
  public static final int TYPE_EVENT_LOGOUT = 16;
  public static final int TYPE_EVENT_REFRESH = 1;
  public static final int TYPE_EVENT_SYNC_COMPLETE = 2;
  public static final int TYPE_EVENT_SYNC_FINISH = 10000000;
  public static final int TYPE_EVENT_SYNC_HAS_DATA = 10000001;
  /**
   * TYPE_EVENT_SYNC_COMPLETE, TYPE_EVENT_SYNC_SUCCESS and TYPE_EVENT_ADD_DIARY all equal 2, so
   * getType cannot tell them apart, and a switch cannot list two of them as case labels without a
   * duplicate-label compile error.
   */
  public static final int TYPE_EVENT_SYNC_SUCCESS = 2;
  public static final int TYPE_EVENT_USER_OFF = 404;
  public static final int TYPE_EVENT_ADD_DIARY = 2;
  public static final int TYPE_EVENT_DELETE_DIARY = 15;
  public static final int TYPE_WX_PAY_CANCEL = 1029101231;
  public static final int TYPE_WX_PAY_SUCCESS = 1029103120;

  /**
   * diary has no setter, so it is fixed by the constructor and stays null when the type-only
   * constructor is used.
   */
  private Note diary;

  private String message;
  private int type;

  public Event(int type) {
    this.type = type;
  }

  public Event(int type, Note diary) {
    this.type = type;
    this.diary = diary;
  }

  public Note getDiary() {
    return diary;
  }

  public String getMessage() {
    return message;
  }

  public int getType() {
    return type;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setType(int type) {
    this.type = type;
  }
}
