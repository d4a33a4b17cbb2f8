/*
 * Stand-in for the Facebook SDK's ShareDialog: show() starts the activity for result
 * CallbackManager.SHARE_ACTION (extras "url", "hashtag"); its result, handed to the
 * CallbackManager, reaches the registered callback.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** A link share can always be shown (as a web dialog when no Facebook app is there). */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(CallbackManager.SHARE_REQUEST, callback, data -> new Sharer.Result());
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(CallbackManager.SHARE_ACTION).putExtra("url", String.valueOf(content.getContentUrl()));
        if (content.getShareHashtag() != null) {
            intent.putExtra("hashtag", content.getShareHashtag().getHashtag());
        }
        activity.startActivityForResult(intent, CallbackManager.SHARE_REQUEST);
    }
}
