/*
 * Posts JSON to the SDK's servers with one shared OkHttpClient. Failures and responses (the body
 * already read) reach the callback on the main thread (MainThreadCallback).
 *
 * The server setting: when the system property zendanix.server is set (e.g. http://127.0.0.1:8080),
 * every URL of the SDK's HTTP helpers keeps its path and query but takes the scheme, host and port
 * of that setting; unset, URLs are used as written.
 */
package mobi.zendanix.integrate.httputil;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {

    public static final String SERVER_PROPERTY = "zendanix.server";

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The one HTTP client of the SDK and its tracking part. */
    public static final OkHttpClient client = new OkHttpClient();

    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    static Request jsonRequest(String url, String json) {
        return new Request.Builder().url(serverUrl(url)).post(RequestBody.create(JSON, json)).build();
    }

    public static void post(String url, String json, Callback callback) {
        client.newCall(jsonRequest(url, json)).enqueue(new MainThreadCallback(callback));
    }
}
