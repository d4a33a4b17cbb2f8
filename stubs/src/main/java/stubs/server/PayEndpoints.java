/*
 * Stand-in for the SDK's order server, as endpoints of the local server: orders for Google Play and
 * for the web channels PayPal, MyCard, Razer and UPay, the Google purchase verify, and the Razer
 * payment status. Orders are kept in the table "orders" (order id -> the order as sent, with its
 * "channel", "paid" and the count of "verifies"). Only an account of the account server (table
 * "accounts") gets an order. A verify is accepted only for a
 * Google order issued here, for its account and product, and only once; nothing else marks an order
 * paid. The web channels' page (/payment/web_pay) takes no money, so their orders stay unpaid.
 */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

final class PayEndpoints {

    private static final String PAGE = "/payment/web_pay";

    private PayEndpoints() {
    }

    static void install(LocalServer server) {
        Map<String, Object> orders = server.table("orders");
        for (String channel : new String[]{"google", "paypal", "mycard", "razer", "upay"}) {
            server.handle("/payment/" + channel + "/get_order_id", request -> order(server, orders, request.json(), channel));
        }
        server.handle("/payment/google/verify", request -> verify(orders, request.json()));
        server.handle("/payment/razer/payment_status", request -> {
            JSONObject order = (JSONObject) orders.get(request.json().optString("order_id"));
            return order == null ? answer(null, 1, "unknown order")
                    : answer(new JSONObject().put("payment_status", order.optBoolean("paid") ? 1 : 0), 0, "ok");
        });
        server.handle(PAGE, request -> {
            String id = String.valueOf(request.query).replaceAll(".*(order_id|payment_url)=([^&]*).*", "$2");
            JSONObject order = (JSONObject) orders.get(id);
            return order == null ? null : "<html><body><p>Order " + id + ", " + order.optString("total_fee")
                    + ": this channel takes no payment here, the order stays unpaid.</p><button onclick="
                    + "\"over_seas_js_interface.notify(1,1,'not paid')\">Cancel</button></body></html>";
        });
    }

    private static String answer(Object data, int code, String message) throws JSONException {
        return LocalServer.reply(code, message, data);
    }

    private static String order(LocalServer server, Map<String, Object> orders, JSONObject sent, String channel) throws JSONException {
        boolean known = server.table("accounts").containsKey(sent.optString("login_account"));
        if (!known || sent.optString("product_id").isEmpty()) {
            return answer(null, 1, known ? "no product" : "please log in first");
        }
        String id = "ZO" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        orders.put(id, sent.put("channel", channel).put("paid", false));
        String page = server.url() + PAGE;
        String currency = new String[]{"", "USD", "TWD", "HKD"}[Math.max(0, Math.min(3, sent.optInt("currency")))];
        JSONObject data = new JSONObject().put("order_id", id);
        if ("google".equals(channel)) {
            data = new JSONObject().put("orderId", id).put("productId", sent.optString("product_id"))
                    .put("totalFee", sent.optDouble("total_fee", 0)).put("result", 0).put("msg", "ok");
        } else if ("paypal".equals(channel)) {
            data.put("form_url", page + "?order_id=" + id).put("form_param", new JSONObject().put("submit_url", page)
                    .put("business", sent.optString("game_id")).put("item_name", sent.optString("product_id"))
                    .put("item_number", id).put("currency_code", currency).put("amount", sent.optString("total_fee"))
                    .put("notify_url", page).put("cancel_url", page).put("return_url", page));
        } else if ("mycard".equals(channel)) {
            data.put("redirect_url", page + "?order_id=" + id)
                    .put("redirect", new JSONObject().put("param", new JSONObject().put("AuthCode", id)));
        } else {
            data.put("form_url", page).put("payment_url", id);
        }
        return answer(data, 0, "ok");
    }

    private static synchronized String verify(Map<String, Object> orders, JSONObject sent) throws JSONException {
        String id = sent.optString("order_id");
        JSONObject order = (JSONObject) orders.get(id);
        if (order != null) {
            order.put("verifies", order.optInt("verifies") + 1);
        }
        JSONObject purchase;
        try {
            purchase = new JSONObject(sent.optString("purchase_data"));
        } catch (JSONException e) {
            purchase = new JSONObject();
        }
        String refused = order == null || !"google".equals(order.optString("channel")) ? "unknown order"
                : order.optBoolean("paid") ? "order already verified"
                : !order.optString("login_account").equals(sent.optString("login_account")) ? "order of another account"
                : !order.optString("product_id").equals(purchase.optString("productId"))
                        || !id.equals(purchase.optString("obfuscatedProfileId"))
                        || purchase.optInt("purchaseState") != 1 ? "purchase does not match the order" : null;
        if (refused != null) {
            return answer(null, 1, refused);
        }
        order.put("paid", true).put("purchase_token", purchase.optString("purchaseToken"));
        return answer(new JSONObject().put("order_id", id), 0, "ok");
    }
}
