/*
 * Stand-in for the Facebook SDK's CallbackManager. Login, share and game request start an
 * activity for result (the actions below); the user's answer comes back as that activity's result,
 * which the app hands to onActivityResult, as with the real SDK. A run or test gives the answer:
 * RESULT_CANCELED → onCancel; an "error" extra → onError; else the feature reads its extras
 * (login: "user_id", "access_token", optional "permissions" and "expires_in" seconds; game
 * request: "request_id", "recipients") → onSuccess.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public static final int LOGIN_REQUEST = 64206;
    public static final int SHARE_REQUEST = 64207;
    public static final int GAME_REQUEST_REQUEST = 64208;
    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final String SHARE_ACTION = "com.facebook.SHARE";
    public static final String GAME_REQUEST_ACTION = "com.facebook.GAME_REQUEST";

    /** Reads a feature's success value from the result; throws FacebookException when it can't. */
    public interface Answer<R> {
        R read(Intent data);
    }

    private final Map<Integer, Entry<?>> entries = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public <R> void register(int requestCode, FacebookCallback<R> callback, Answer<R> answer) {
        entries.put(requestCode, new Entry<>(callback, answer));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Entry<?> entry = entries.get(requestCode);
        if (entry == null) {
            return false;
        }
        entry.deliver(resultCode, data);
        return true;
    }

    private static final class Entry<R> {
        private final FacebookCallback<R> callback;
        private final Answer<R> answer;

        Entry(FacebookCallback<R> callback, Answer<R> answer) {
            this.callback = callback;
            this.answer = answer;
        }

        void deliver(int resultCode, Intent data) {
            String error = data == null ? null : data.getStringExtra("error");
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_CANCELED || data == null) {
                callback.onCancel();
            } else {
                try {
                    callback.onSuccess(answer.read(data));
                } catch (FacebookException e) {
                    callback.onError(e);
                }
            }
        }
    }
}
