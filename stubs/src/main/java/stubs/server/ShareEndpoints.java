/*
 * Stand-in for the SDK's share server, as endpoints of the local server (see LocalServer).
 *  - /game_center/share_config: the share settings of the game and language sent (game_id, lang),
 *    from share-config.json, which ships beside this class; a language the game has no entry for
 *    gets the game's default entry (IS_DEFAULT "1"); an unknown game gets code 1.
 *  - /game_center/share_count: keeps every share or invite outcome it is sent, in arrival order, in
 *    the table "share_reports".
 */
package stubs.server;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

final class ShareEndpoints {

    private ShareEndpoints() {
    }

    static void install(LocalServer server) {
        server.handle("/game_center/share_config", request -> config(request.json()));
        server.handle("/game_center/share_count", request -> {
            server.append("share_reports", request.json());
            return LocalServer.reply(0, "ok", null);
        });
    }

    private static String config(JSONObject sent) throws Exception {
        JSONObject games;
        try (InputStream in = ShareEndpoints.class.getResourceAsStream("share-config.json")) {
            games = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONObject game = games.optJSONObject(sent.optString("game_id"));
        if (game == null) {
            return LocalServer.reply(1, "no share settings for this game", null);
        }
        JSONObject data = game.optJSONObject(sent.optString("lang"));
        for (Iterator<String> langs = game.keys(); data == null && langs.hasNext(); ) {
            JSONObject entry = game.getJSONObject(langs.next());
            data = "1".equals(entry.optString("IS_DEFAULT")) ? entry : null;
        }
        data.put("GAME_ID", sent.optString("game_id"));
        return LocalServer.reply(0, "ok", data);
    }
}
