/*
 * Stand-in for the SDK's message centre, part of LocalServer. Notices live in the table "notices"
 * (id -> {"title","url"}), push messages in "push" (id -> url), both listed in id order; what the
 * operators publish is put there by a test, or by a run: the JSON file that the system property
 * zendanix.published names fills them at the start ({"notices":[{"title","url"}],"push":[url]}, ids
 * 1, 2, ... in order; its "faqs" are the chat SDK stand-in's). The centre keeps which account has
 * read which notice in "notice_reads" (account + "/" + id).
 *  - /game_center/opt_msg: the notices, each with read "1" when login_account has read it, else "0".
 *  - /game_center/sys_msg: the push messages' urls.
 *  - /game_center/read: marks notice msg_id read for login_account (unknown id: code 1).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

public class MessageEndpoints {

    static final String PUBLISHED_PROPERTY = "zendanix.published";

    static void install(LocalServer server) {
        publish(server, published());
        server.handle("/game_center/opt_msg", request -> {
            String account = request.json().optString("login_account");
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Object> notice : new TreeMap<>(server.table("notices")).entrySet()) {
                JSONObject item = new JSONObject(notice.getValue().toString()).put("id", notice.getKey());
                items.put(item.put("read", server.table("notice_reads").containsKey(account + "/" + notice.getKey()) ? "1" : "0"));
            }
            return answer(0, "ok", items);
        });
        server.handle("/game_center/sys_msg", request -> {
            JSONArray items = new JSONArray();
            for (Object url : new TreeMap<>(server.table("push")).values()) {
                items.put(new JSONObject().put("url", url));
            }
            return answer(0, "ok", items);
        });
        server.handle("/game_center/read", request -> {
            JSONObject sent = request.json();
            String id = sent.optString("msg_id");
            if (!server.table("notices").containsKey(id)) {
                return answer(1, "no such message", new JSONArray());
            }
            server.table("notice_reads").put(sent.optString("login_account") + "/" + id, true);
            return answer(0, "ok", new JSONArray());
        });
    }

    private static void publish(LocalServer server, JSONObject published) {
        try {
            JSONArray notices = published.optJSONArray("notices");
            for (int i = 0; notices != null && i < notices.length(); i++) {
                server.table("notices").put(String.valueOf(i + 1), notices.getJSONObject(i).toString());
            }
            JSONArray push = published.optJSONArray("push");
            for (int i = 0; push != null && i < push.length(); i++) {
                server.table("push").put(String.valueOf(i + 1), push.getString(i));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(PUBLISHED_PROPERTY + " notices or push: " + e, e);
        }
    }

    /** What the run publishes: the JSON file that zendanix.published names, or nothing. */
    public static JSONObject published() {
        String file = System.getProperty(PUBLISHED_PROPERTY);
        try {
            return file == null ? new JSONObject() : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException(PUBLISHED_PROPERTY + "=" + file + ": " + e, e);
        }
    }

    private static String answer(int code, String message, JSONArray items) throws Exception {
        return LocalServer.reply(code, message, new JSONObject().put("items", items));
    }
}
