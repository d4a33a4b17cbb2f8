/*
 * Stand-in for the Facebook SDK's GameRequestDialog: show() starts the activity for result
 * CallbackManager.GAME_REQUEST_ACTION (extras "message", "title"); its result ("request_id",
 * "recipients"), handed to the CallbackManager, reaches the registered callback.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {
    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public static final class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(CallbackManager.GAME_REQUEST_REQUEST, callback, data -> {
            List<String> recipients = data.getStringArrayListExtra("recipients");
            return new Result(data.getStringExtra("request_id"), recipients == null ? new ArrayList<String>() : recipients);
        });
    }

    public void show(GameRequestContent content) {
        activity.startActivityForResult(new Intent(CallbackManager.GAME_REQUEST_ACTION)
                .putExtra("message", content.getMessage()).putExtra("title", content.getTitle()), CallbackManager.GAME_REQUEST_REQUEST);
    }
}
