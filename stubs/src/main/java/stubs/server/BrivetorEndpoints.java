/*
 * Stand-in for the brivetor payment server, as endpoints of the local server: the payment-method
 * configuration (from brivetor-payment-methods.json, which ships beside this class) and payments.
 * A payment of a known method and order is checked against the method's form: empty fields are
 * asked for again (a "form" of just those fields); a complete one is recorded in the table
 * "brivetor_payments" and answered unpaid, as no money can be taken here.
 */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class BrivetorEndpoints {

    private BrivetorEndpoints() {
    }

    static void install(LocalServer server) {
        server.handle("/payment/brivetor/config", request -> answer(config(), 0, "ok"));
        server.handle("/payment/brivetor/pay", request -> pay(server.table("brivetor_payments"), request.json()));
    }

    private static JSONObject config() throws IOException, JSONException {
        try (InputStream in = BrivetorEndpoints.class.getResourceAsStream("brivetor-payment-methods.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String answer(JSONObject reply, int code, String message) throws JSONException {
        return reply.put("code", code).put("message", message).toString();
    }

    private static synchronized String pay(Map<String, Object> payments, JSONObject order) throws Exception {
        JSONObject method = config().getJSONObject("pm_list").optJSONObject(order.optString("pm_id"));
        if (method == null || order.optString("order_id").isEmpty() || order.optString("amount").isEmpty()) {
            return answer(new JSONObject(), 1, method == null ? "unknown payment method" : "no order or amount");
        }
        JSONObject form = method.optJSONObject("form");
        JSONObject fields = order.optJSONObject("fields");
        JSONObject missing = new JSONObject();
        StringBuilder showOrder = new StringBuilder();
        for (String name : form == null ? new String[0] : form.optString("show_order").split("\\|")) {
            JSONObject field = form.optJSONObject(name);
            if (field != null && !"2".equals(field.optString("type"))
                    && (fields == null || fields.optString(field.optString("key")).trim().isEmpty())) {
                missing.put(name, field);
                showOrder.append(showOrder.length() == 0 ? "" : "|").append(name);
            }
        }
        if (missing.length() > 0) {
            JSONObject ask = new JSONObject().put("pm_name", method.optString("name"))
                    .put("form", missing.put("show_order", showOrder));
            return answer(ask, 0, "more input needed");
        }
        String id = "BT" + (payments.size() + 1);
        JSONObject transaction = new JSONObject().put("transaction_id", id).put("pm_id", order.optString("pm_id"))
                .put("state", "unpaid").put("amount", order.optString("amount"))
                .put("order_id", order.optString("order_id"));
        payments.put(id, order.put("transaction", transaction));
        return answer(new JSONObject().put("transaction", transaction), 0, "not paid");
    }
}
