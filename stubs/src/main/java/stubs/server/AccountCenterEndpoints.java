/*
 * Local stand-in endpoints for the SDK's account centre (see LocalServer): account binding, email
 * binding, password change and password reset by mail. They work on the account store of
 * AccountEndpoints ("accounts": login account → JSONObject {LOGIN_ACCOUNT, PASSWORD, EMAIL,
 * LOGIN_TYPE_LIST}; "sessions": session key → login account; "openids": "type:openid" → account).
 *  - A binding makes one more way into the same account record: an own account name and password
 *    (bind_type 1, added as "accounts" key, type 1), or a Facebook / Google id (bind_type 2 / 3,
 *    added as "openids" key "1:id" / "3:id", type 3 / 4).
 *  - Mail is not sent: "mails" keeps, per address, the last code "mailed" there
 *    {login_account, purpose "bind" or "reset", code}; it is also printed and kept in the system property
 *    zendanix.mail.ADDRESS, so a run or test can read it.
 * Answers {code, message, data}; code 0 is success, a refusal carries the reason as message.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

public class AccountCenterEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void install(final LocalServer server) {
        final Map<String, Object> accounts = server.table("accounts");
        final Map<String, Object> mails = server.table("mails");
        server.handle("/muser/account_binding", request -> {
            JSONObject sent = request.json();
            JSONObject account = signedIn(server, sent);
            if (account == null) {
                return refuse(1101, "Please log in again");
            }
            int bindType = sent.optInt("bind_type");
            if (bindType == 1) {
                String name = sent.optString("bind_account");
                if (name.isEmpty() || sent.optString("password").isEmpty()) {
                    return refuse(1102, "Account and password are required");
                }
                if (accounts.containsKey(name)) {
                    return refuse(1103, "This account already exists");
                }
                accounts.put(name, account.put("PASSWORD", sent.optString("password")).put("RELATE_LOGIN_ACCOUNT", name));
                return bound(account, 1);
            }
            if ((bindType != 2 && bindType != 3) || sent.optString("openid").isEmpty() || sent.optString("token").isEmpty()) {
                return refuse(1104, "The binding could not be verified");
            }
            Map<String, Object> openIds = server.table("openids");
            String key = (bindType == 2 ? "1:" : "3:") + sent.optString("openid");
            if (openIds.containsKey(key)) {
                return refuse(1105, "This account is already bound to another account");
            }
            openIds.put(key, account.getString("LOGIN_ACCOUNT"));
            return bound(account, bindType == 2 ? 3 : 4);
        });
        server.handle("/api/bind_email_send", request -> {
            JSONObject sent = request.json();
            String email = sent.optString("email");
            if (signedIn(server, sent) == null) {
                return refuse(1101, "Please log in again");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return refuse(1106, "Please enter a valid email");
            }
            return ok("A code was sent to " + email, mail(mails, email, sent.optString("login_account"), "bind"));
        });
        server.handle("/api/bind_email_verify", request -> {
            JSONObject sent = request.json();
            JSONObject account = signedIn(server, sent);
            String email = sent.optString("email");
            if (account == null) {
                return refuse(1101, "Please log in again");
            }
            if (!codeMatches(mails, email, account.getString("LOGIN_ACCOUNT"), "bind", sent.optString("verify"))) {
                return refuse(1107, "Wrong code");
            }
            mails.remove(email);
            account.put("EMAIL", email);
            return ok("The email is bound", new JSONObject().put("email", email));
        });
        server.handle("/api/email_reset_pwd_send", request -> {
            JSONObject account = (JSONObject) accounts.get(request.json().optString("login_account"));
            if (account == null || account.optString("EMAIL").isEmpty()) {
                return refuse(1108, "This account has no bound email");
            }
            String email = account.getString("EMAIL");
            return ok("A code was sent to " + email, mail(mails, email, account.getString("LOGIN_ACCOUNT"), "reset"));
        });
        server.handle("/api/email_token_verify", request -> {
            JSONObject sent = request.json();
            JSONObject account = resetAccount(accounts, mails, sent);
            if (account == null) {
                return refuse(1107, "Wrong code");
            }
            return ok("ok", new JSONObject());
        });
        server.handle("/api/email_pwd_reset", request -> {
            JSONObject sent = request.json();
            JSONObject account = resetAccount(accounts, mails, sent);
            if (account == null) {
                return refuse(1107, "Wrong code");
            }
            if (sent.optString("pwd").isEmpty() || !sent.optString("pwd").equals(sent.optString("rpwd"))) {
                return refuse(1109, "The two passwords do not match");
            }
            mails.remove(account.getString("EMAIL"));
            account.put("PASSWORD", sent.optString("pwd"));
            return ok("The password is reset", new JSONObject());
        });
        server.handle("/muser/change_password", request -> {
            JSONObject sent = request.json();
            JSONObject account = (JSONObject) accounts.get(sent.optString("login_account"));
            if (account == null) {
                return refuse(1003, "This account does not exist");
            }
            if (!account.optString("PASSWORD").equals(sent.optString("password"))) {
                return refuse(1110, "Wrong old password");
            }
            if (sent.optString("repassword").isEmpty()) {
                return refuse(1111, "The new password is required");
            }
            account.put("PASSWORD", sent.optString("repassword"));
            return ok("The password is changed", new JSONObject());
        });
    }

    /** The account of the request's login_account, when its session_id is a session of that account. */
    private static JSONObject signedIn(LocalServer server, JSONObject sent) {
        String name = sent.optString("login_account");
        boolean session = name.equals(server.table("sessions").get(sent.optString("session_id")));
        return session ? (JSONObject) server.table("accounts").get(name) : null;
    }

    private static String bound(JSONObject account, int type) throws Exception {
        JSONArray types = account.getJSONArray("LOGIN_TYPE_LIST");
        boolean has = false;
        for (int i = 0; i < types.length(); i++) {
            has |= types.optInt(i) == type;
        }
        if (!has) {
            types.put(type);
        }
        return ok("Account binding succeeded", new JSONObject().put("LOGIN_TYPE_LIST", types));
    }

    private static JSONObject mail(Map<String, Object> mails, String email, String account, String purpose) throws Exception {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        mails.put(email, new JSONObject().put("login_account", account).put("purpose", purpose).put("code", code));
        System.out.println("[mail to " + email + "] your " + purpose + " code for " + account + ": " + code);
        System.setProperty("zendanix.mail." + email, code);
        return new JSONObject().put("email", email);
    }

    /** The account whose reset code was sent, or null. */
    private static JSONObject resetAccount(Map<String, Object> accounts, Map<String, Object> mails, JSONObject sent) throws Exception {
        JSONObject account = (JSONObject) accounts.get(sent.optString("login_account"));
        return account != null && codeMatches(mails, account.optString("EMAIL"), account.getString("LOGIN_ACCOUNT"), "reset",
                sent.optString("code")) ? account : null;
    }

    private static boolean codeMatches(Map<String, Object> mails, String email, String account, String purpose, String code) {
        JSONObject mail = (JSONObject) mails.get(email);
        return mail != null && account.equals(mail.optString("login_account")) && purpose.equals(mail.optString("purpose"))
                && mail.optString("code").equals(code);
    }

    private static String ok(String message, JSONObject data) throws Exception {
        return LocalServer.reply(0, message, data);
    }

    private static String refuse(int code, String message) throws Exception {
        return LocalServer.reply(code, message, null);
    }
}
