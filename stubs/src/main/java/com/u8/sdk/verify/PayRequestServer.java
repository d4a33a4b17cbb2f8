/*
 * Stand-in for the U8 host's PayRequestServer: asks the U8 pay server for an order. It POSTs the
 * JSON {data, out_data, type} to URL (its scheme, host and port replaced by the system property
 * zendanix.server when that is set) and expects {"code", "message", "data"}; the callback gets the
 * code, the message and data as a JSON string, on the UI thread. A failed call gives code "-1".
 */
package com.u8.sdk.verify;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PayRequestServer {
    public static final String HOST = "https://u8.sdk.example";
    public static final String PATH = "/u8/pay/get_order";
    private static final PayRequestServer instance = new PayRequestServer();
    private final OkHttpClient client = new OkHttpClient();
    private Activity activity;

    public static class RequestServerParams {
        public String data;
        public String out_data;
        public String type;
    }

    public interface PayRequestServerCallBack {
        void onCallBack(String code, String message, String out_data);
    }

    public static PayRequestServer getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void requsetServerPayInfoWithCallBack(Activity caller, String data, String outData, String type,
                                                 PayRequestServerCallBack callBack) {
        Activity ui = caller != null ? caller : activity;
        String body;
        try {
            body = new JSONObject().put("data", data).put("out_data", outData).put("type", type).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Request request = new Request.Builder().url(System.getProperty("zendanix.server", HOST) + PATH)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ui.runOnUiThread(() -> callBack.onCallBack("-1", String.valueOf(e.getMessage()), ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    ui.runOnUiThread(() -> callBack.onCallBack(reply.optString("code"), reply.optString("message"), reply.optString("data")));
                } catch (JSONException e) {
                    onFailure(call, new IOException("not a JSON reply: HTTP " + response.code(), e));
                }
            }
        });
    }
}
