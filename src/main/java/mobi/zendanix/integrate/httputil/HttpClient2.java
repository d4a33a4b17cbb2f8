/*
 * Posts a JSON object to an SDK server and hands the response body to the callback, off the UI
 * thread: onFinish for a 2xx answer, onError for a network failure or any other status. URLs
 * follow the server setting (OkHttpUtil.serverUrl).
 */
package mobi.zendanix.integrate.httputil;

import org.json.JSONObject;

import java.io.IOException;

import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpClient2 {

    private static final HttpClient2 instance = new HttpClient2();

    public static HttpClient2 getInstance() {
        return instance;
    }

    public void post(String url, JSONObject body, final HttpCallback callback) {
        OkHttpUtil.client.newCall(OkHttpUtil.jsonRequest(url, body.toString())).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (response.isSuccessful()) {
                    callback.onFinish(text);
                } else {
                    callback.onError("HTTP " + response.code() + " " + text);
                }
            }
        });
    }
}
