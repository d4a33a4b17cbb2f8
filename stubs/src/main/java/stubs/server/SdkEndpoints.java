/*
 * Local stand-in endpoints for the SDK's start-up and game logs (see LocalServer).
 *  - /muser/init_sdk: gives the device its device code (kept per android id and mac; a code the app
 *    already holds is kept) and the settings stored in the "sdk_settings" table (psw_ord,
 *    channel_config), empty until something stores them.
 *  - /api/logs/init: keeps every game log record it is sent, in arrival order, in the "logs" table.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class SdkEndpoints {

    public static void install(final LocalServer server) {
        server.handle("/muser/init_sdk", new LocalServer.Handler() {
            @Override
            public String handle(LocalServer.Request request) throws Exception {
                JSONObject sent = request.json();
                Map<String, Object> devices = server.table("devices");
                String device = sent.optString("mac") + "/" + sent.optString("idfv");
                String code = sent.optString("device_code");
                if (code.isEmpty()) {
                    code = (String) devices.getOrDefault(device, UUID.randomUUID().toString().replace("-", ""));
                }
                devices.put(device, code);
                Map<String, Object> settings = server.table("sdk_settings");
                JSONObject data = new JSONObject()
                        .put("device_code", code)
                        .put("psw_ord", settings.getOrDefault("psw_ord", new JSONArray()))
                        .put("channel_config", settings.getOrDefault("channel_config", new JSONObject()));
                return LocalServer.reply(0, "ok", data);
            }
        });
        server.handle("/api/logs/init", new LocalServer.Handler() {
            @Override
            public String handle(LocalServer.Request request) throws Exception {
                server.append("logs", request.json());
                return LocalServer.reply(0, "ok", null);
            }
        });
    }
}
