package com.seltafen.xiaoyin.view.vip.wxpay;

import java.io.Serializable;

/**
 * The WeChat Pay parameters of an order, parsed from AlipayOrder.payBodyValue when payType is 2
 * and handed to wxpay.WxPayHelper / WxPayHandler. Those pay stand-ins read no field of it, so it
 * declares none.
 */
public class WxPayResult implements Serializable {
}
