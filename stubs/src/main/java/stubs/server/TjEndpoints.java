/*
 * Stand-in for the statistics server (tracking SDK uploads) and the install log endpoint, part of
 * LocalServer. /api/sdk_data/init and /api/sdk_data/clicks take a zip of record lines
 * ({"key":K,"data":{...}} each) and keep every record under its path in the table "tj_records";
 * /log/install keeps each JSON body in the table "install_logs". The tracking SDK reads "ret"
 * (1 = stored, 0 = nothing readable in the upload).
 */
package stubs.server;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

public class TjEndpoints {

    static void install(LocalServer server) {
        LocalServer.Handler upload = request -> {
            List<JSONObject> records = new ArrayList<JSONObject>();
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(request.body));
            while (zip.getNextEntry() != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(zip, StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        records.add(new JSONObject(line));
                    }
                }
            }
            records(server, "tj_records", request.path).addAll(records);
            return new JSONObject().put("ret", records.isEmpty() ? 0 : 1).put("count", records.size()).toString();
        };
        server.handle("/api/sdk_data/init", upload);
        server.handle("/api/sdk_data/clicks", upload);
        server.handle("/log/install", request -> {
            records(server, "install_logs", request.path).add(request.json());
            return LocalServer.reply(0, "ok", null);
        });
    }

    /** The records kept for a path, in the order they arrived. */
    @SuppressWarnings("unchecked")
    public static List<JSONObject> records(LocalServer server, String table, String path) {
        return (List<JSONObject>) server.table(table).computeIfAbsent(path, k -> new CopyOnWriteArrayList<JSONObject>());
    }
}
