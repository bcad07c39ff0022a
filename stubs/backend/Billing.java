package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Endpoint;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the app's backend: VIP prices (catalogue.json) and orders. Orders are made and kept,
 * but billing is not part of the stand-in: no order is ever paid, so every order check answers
 * unpaid and no one becomes VIP through it.
 */
final class Billing {

    private Billing() {
    }

    static void register(Map<String, Endpoint> routes, State st) {
        routes.put("PostAmountByAndroid", Billing::amount);
        routes.put("Postv2AliPay", Billing::createOrder);
        routes.put("PostAliPaySign", Billing::createSignOrder);
        routes.put("PostAliPayOrderCheck", Billing::checkOrder);
    }

    /** → Amount: the price list. */
    private static Reply amount(Call c) {
        c.user();
        return Reply.ok("", c.state.catalogue.getAsJsonObject("prices"));
    }

    /**
     * {orderType (VIP type 2 half-year, 3 year, 4 lifetime; ×10+1 at the reduced price), payFrom, payType (2 WeChat,
     * else Alipay)} → AlipayOrder {orderId, payBodyValue}.
     */
    private static Reply createOrder(Call c) {
        JsonObject order = order(c, c.num("orderType"), false);
        if (order == null) {
            return Reply.fail(0, "不支持的会员类型");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", Json.str(order, "orderId"));
        if (c.num("payType") == 2) {
            JsonObject wx = new JsonObject();
            // The appid, partnerid and sign fields stay empty, and prepayid is only the order id,
            // unlike WeChat Pay, whose app payment request carries a prepay id issued by WeChat
            // and a real signature.
            wx.addProperty("appid", "");
            wx.addProperty("partnerid", "");
            wx.addProperty("prepayid", Json.str(order, "orderId"));
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("noncestr", State.newId());
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "");
            answer.addProperty("payBodyValue", wx.toString());
        } else {
            // The Alipay order string here is a bare, unsigned query of three fields, unlike
            // Alipay's app order string, which also carries app_id, biz_content and a sign.
            answer.addProperty("payBodyValue", "out_trade_no=" + Json.str(order, "orderId") + "&total_amount="
                    + Json.str(order, "amount") + "&subject=" + Json.str(order, "title"));
        }
        return Reply.ok("", answer);
    }

    /** {signType (1 month, 2 year; ×10+1 reduced), payFrom, payType} → AlipaySign {orderId, signBodyValue, signType}. */
    private static Reply createSignOrder(Call c) {
        JsonObject order = order(c, c.num("signType"), true);
        if (order == null) {
            return Reply.fail(0, "不支持的会员类型");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", Json.str(order, "orderId"));
        answer.addProperty("signType", "PayToSign");
        answer.addProperty("signBodyValue", "out_trade_no=" + Json.str(order, "orderId") + "&total_amount="
                + Json.str(order, "amount") + "&subject=" + Json.str(order, "title") + "&product_code=CYCLE_PAY_AUTH");
        return Reply.ok("", answer);
    }

    /** {orderId, orderType}: the order of this user, never paid. */
    private static Reply checkOrder(Call c) {
        String guid = Json.str(c.user(), "guid");
        JsonObject order = Json.obj(c.state.data, "orders").getAsJsonObject(c.str("orderId"));
        if (order == null || !guid.equals(Json.str(order, "guid"))) {
            return Reply.fail(0, "订单不存在");
        }
        order.addProperty("checked", State.now());
        return Reply.fail(0, "订单未支付");
    }

    private static JsonObject order(Call c, int vipType, boolean sign) {
        String guid = Json.str(c.user(), "guid");
        String[] names = {"month", "halfYear", "year", "forever"};
        boolean reduced = vipType > 10;
        vipType = reduced ? vipType / 10 : vipType;
        if (vipType < 1 || vipType > 4) {
            return null;
        }
        String name = sign ? (vipType == 1 ? "monthSign" : "yearSign") : names[vipType - 1];
        String priceKey = name + (reduced ? "PrePrice" : "Price");
        JsonObject order = new JsonObject();
        String id = "XY" + c.state.tick();
        order.addProperty("orderId", id);
        order.addProperty("guid", guid);
        order.addProperty("vipType", vipType);
        order.addProperty("isSign", sign);
        order.addProperty("payType", c.num("payType"));
        order.addProperty("payFrom", c.str("payFrom"));
        order.addProperty("amount", Json.str(c.state.catalogue.getAsJsonObject("prices"), priceKey));
        order.addProperty("title", "VIP-" + name);
        order.addProperty("created", State.now());
        order.addProperty("paid", false);
        Json.obj(c.state.data, "orders").add(id, order);
        return order;
    }
}
