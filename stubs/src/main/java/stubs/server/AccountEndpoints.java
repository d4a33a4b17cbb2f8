/*
 * Local stand-in endpoints for the SDK's account server (see LocalServer): guest register, register,
 * member login and third-party login. Kept in memory:
 *  - "accounts": login account → JSONObject {LOGIN_ACCOUNT, PASSWORD, EMAIL, DEVICE_CODE,
 *    REGISTER_TIME, LOGIN_TYPE_LIST: [1 password, 3 Facebook, 4 Google]}; a binding adds its type.
 *  - "sessions": session key → login account (a new key at each login).
 *  - "guests": device → its guest account; "openids": "type:openid" → account (type 1 Facebook,
 *    3 Google, as the SDK sends it).
 * Answers {code, message, data}; code 0 is success, a refusal carries the reason as message.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

public class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void install(final LocalServer server) {
        final Map<String, Object> accounts = server.table("accounts");
        server.handle("/muser/guest_register", request -> {
            JSONObject sent = request.json();
            String device = sent.optString("device_code").isEmpty() ? sent.optString("android_id") : sent.optString("device_code");
            JSONObject account = (JSONObject) accounts.get(String.valueOf(server.table("guests").get(device)));
            boolean created = account == null;
            if (created) {
                account = create(accounts, "gs_" + digits(9), digits(8), sent, 1);
                server.table("guests").put(device, account.getString("LOGIN_ACCOUNT"));
            }
            return ok(login(server, account, sent).put("PASSWORD", account.getString("PASSWORD")).put("IS_REG", created));
        });
        server.handle("/muser/register", request -> {
            JSONObject sent = request.json();
            String name = sent.optString("login_account");
            if (name.isEmpty() || sent.optString("password").isEmpty()) {
                return refuse(1001, "Account and password are required");
            }
            if (accounts.containsKey(name)) {
                return refuse(1002, "This account already exists");
            }
            return ok(login(server, create(accounts, name, sent.optString("password"), sent, 1), sent));
        });
        server.handle("/muser/login", request -> {
            JSONObject sent = request.json();
            JSONObject account = (JSONObject) accounts.get(sent.optString("login_account"));
            if (account == null) {
                return refuse(1003, "This account does not exist");
            }
            if (!account.getString("PASSWORD").equals(sent.optString("password"))) {
                return refuse(1004, "Wrong password");
            }
            return ok(login(server, account, sent));
        });
        server.handle("/muser/other_login", request -> {
            JSONObject sent = request.json();
            int type = sent.optInt("type");
            String openId = sent.optString("openid");
            if ((type != 1 && type != 3) || openId.isEmpty() || sent.optString("token").isEmpty()) {
                return refuse(1005, "Third-party login could not be verified");
            }
            Map<String, Object> openIds = server.table("openids");
            JSONObject account = (JSONObject) accounts.get(String.valueOf(openIds.get(type + ":" + openId)));
            boolean created = account == null;
            if (created) {
                account = create(accounts, (type == 1 ? "fb_" : "gp_") + openId, "", sent, type == 1 ? 3 : 4);
                openIds.put(type + ":" + openId, account.getString("LOGIN_ACCOUNT"));
            }
            return ok(login(server, account, sent).put("isReg", created ? "1" : "0")
                    .put("RELATE_LOGIN_ACCOUNT", account.optString("RELATE_LOGIN_ACCOUNT")));
        });
    }

    private static JSONObject create(Map<String, Object> accounts, String name, String password, JSONObject sent, int type)
            throws Exception {
        JSONObject account = new JSONObject().put("LOGIN_ACCOUNT", name).put("PASSWORD", password).put("EMAIL", "")
                .put("DEVICE_CODE", sent.optString("device_code")).put("REGISTER_TIME", String.valueOf(System.currentTimeMillis()))
                .put("LOGIN_TYPE_LIST", new JSONArray().put(type));
        accounts.put(name, account);
        return account;
    }

    /** Opens a session for the account and gives the profile fields the SDK reads. */
    private static JSONObject login(LocalServer server, JSONObject account, JSONObject sent) throws Exception {
        String session = UUID.randomUUID().toString().replace("-", "");
        server.table("sessions").put(session, account.getString("LOGIN_ACCOUNT"));
        return new JSONObject().put("LOGIN_ACCOUNT", account.getString("LOGIN_ACCOUNT")).put("SESSION_KEY", session)
                .put("DEVICE_CODE", account.optString("DEVICE_CODE")).put("EMAIL", account.optString("EMAIL"))
                .put("PACKAGE_ID", sent.optString("package_id")).put("REGISTER_TIME", account.optString("REGISTER_TIME"))
                .put("LOGIN_TYPE_LIST", account.getJSONArray("LOGIN_TYPE_LIST"));
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    private static String ok(JSONObject data) throws Exception {
        return LocalServer.reply(0, "ok", data);
    }

    private static String refuse(int code, String message) throws Exception {
        return LocalServer.reply(code, message, null);
    }
}
