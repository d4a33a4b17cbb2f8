/*
 * Local stand-in endpoints of the game app's servers (see LocalServer).
 *  - /u8/pay/get_order (the U8 pay server): makes an order from what PayRequestServer sends
 *    ({data, out_data, type}, data and out_data being JSON texts). The price is the product's in
 *    the "u8_products" table (product id -> cents); the order is kept in "u8_orders" under its
 *    number, unpaid. Answer: {code "0", message, data {out_trade_no, total_fee (cents),
 *    out_data: Base64 of JSON {serverId, sdkProductId}}}; an unknown product gives code "1".
 *  - /update/<name> (the game's download server): gives the file kept under <name> in the "files"
 *    table; it holds one update package, game-update.apk, from the start.
 */
package stubs.server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class GameEndpoints {

    public static void install(final LocalServer server) {
        Map<String, Object> products = server.table("u8_products");
        products.put("gem_60", 99);
        products.put("gem_300", 499);
        server.handle("/u8/pay/get_order", request -> {
            JSONObject sent = request.json();
            JSONObject data = new JSONObject(sent.getString("data"));
            JSONObject outData = new JSONObject(sent.getString("out_data"));
            Object fee = products.get(data.optString("product_id"));
            if (fee == null) {
                return new JSONObject().put("code", "1").put("message", "unknown product " + data.optString("product_id")).toString();
            }
            Map<String, Object> orders = server.table("u8_orders");
            String number;
            synchronized (orders) {
                number = "U8" + (100000 + orders.size());
                orders.put(number, new JSONObject().put("data", data).put("out_data", outData)
                        .put("type", sent.optString("type")).put("total_fee", fee).put("state", "unpaid"));
            }
            String game = new JSONObject().put("serverId", outData.optString("serverId"))
                    .put("sdkProductId", outData.optString("sdkProductId")).toString();
            JSONObject order = new JSONObject().put("out_trade_no", number).put("total_fee", String.valueOf(fee))
                    .put("out_data", Base64.getEncoder().encodeToString(game.getBytes(StandardCharsets.UTF_8)));
            return new JSONObject().put("code", "0").put("message", "ok").put("data", order).toString();
        });
        server.table("files").put("game-update.apk", "update package 1.0.1".getBytes(StandardCharsets.UTF_8));
        server.handleFiles("/update/", request -> (byte[]) server.table("files").get(request.path.substring("/update/".length())));
    }

}
