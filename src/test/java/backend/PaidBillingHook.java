package backend;

import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Test only: sets the running backend stand-in's billing to paid, for the tests that need a paid order. The stand-in
 * itself (stubs/backend) never pays.
 */
public final class PaidBillingHook {

    private PaidBillingHook() {
    }

    /**
     * From now on an order check answers paid, as the real backend does once the payment reached it: the caller's
     * order is marked paid, its user becomes VIP of the order's type, and the answer is a PayResult.
     */
    @SuppressWarnings("unchecked")
    public static void answerPaid() throws ReflectiveOperationException {
        Map<String, BackendServer.Endpoint> routes = (Map<String, BackendServer.Endpoint>) UserRecordHook.field("ROUTES");
        routes.put("PostAliPayOrderCheck", c -> {
            JsonObject user = c.user();
            JsonObject order = Json.obj(c.state.data, "orders").getAsJsonObject(c.str("orderId"));
            if (order == null || !Json.str(user, "guid").equals(Json.str(order, "guid"))) {
                return Reply.fail(0, "订单不存在");
            }
            order.addProperty("paid", true);
            user.addProperty("isVip", 1);
            user.addProperty("vipType", Json.num(order, "vipType"));
            JsonObject result = new JsonObject();
            result.addProperty("title", "支付成功");
            result.addProperty("content", Json.str(order, "title"));
            return Reply.ok("", result);
        });
    }

    /** Runs the action while the stand-in holds its answers back: requests made meanwhile are answered after it. */
    public static void withAnswersHeld(Runnable action) throws ReflectiveOperationException {
        synchronized (UserRecordHook.field("state")) {
            action.run();
        }
    }
}
