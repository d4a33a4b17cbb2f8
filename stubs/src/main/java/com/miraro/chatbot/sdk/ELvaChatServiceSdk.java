/*
 * Stand-in for the customer-service chat SDK's entry point. init keeps the activity and checks the
 * app's keys; showFAQs and showConversation open the SDK's screen (ChatServiceActivity). The chat
 * backend is not here: receiveAgentMessage plays its push of a new agent message (a run or test
 * calls it) and raises the unread count; opening the conversation reads them. Each change of the
 * count reaches the message-arrived callback as {"data":{"cs_message_count":n}}.
 */
package com.miraro.chatbot.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.miraro.chatbot.view.ChatServiceActivity;

public class ELvaChatServiceSdk {
    private static Activity activity;
    private static String domain;
    private static OnMessageArrivedCallback messageCallback;
    private static int unread;

    public interface OnMessageArrivedCallback {
        void onMessageArrived(String json);
    }

    public static void init(Activity activity, String appKey, String domain, String appId) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(domain) || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appKey, domain and appId are required");
        }
        ELvaChatServiceSdk.activity = activity;
        ELvaChatServiceSdk.domain = domain;
    }

    public static String getDomain() {
        return domain;
    }

    public static void setOnMessageArrivedCallback(OnMessageArrivedCallback callback) {
        messageCallback = callback;
    }

    public static void showFAQs() {
        open(new Intent().putExtra(ChatServiceActivity.EXTRA_MODE, ChatServiceActivity.MODE_FAQ));
    }

    public static void showConversation(String account, String areaId) {
        if (open(new Intent().putExtra(ChatServiceActivity.EXTRA_MODE, ChatServiceActivity.MODE_CONVERSATION)
                .putExtra("account", account).putExtra("area_id", areaId))) {
            unread = 0;
            messageCountChanged();
        }
    }

    public static void receiveAgentMessage() {
        unread++;
        messageCountChanged();
    }

    private static boolean open(Intent intent) {
        if (activity == null) {
            Log.w("ELvaChatServiceSdk", "not initialised");
            return false;
        }
        activity.startActivity(intent.setClass(activity, ChatServiceActivity.class));
        return true;
    }

    private static void messageCountChanged() {
        if (messageCallback != null) {
            messageCallback.onMessageArrived("{\"data\":{\"cs_message_count\":" + unread + "}}");
        }
    }
}
