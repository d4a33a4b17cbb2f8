/* Stand-in for the chat SDK's MyWebDownLoader: a download link in its web pages opens in the browser. */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class MyWebDownLoader implements DownloadListener {
    private final Activity activity;

    public MyWebDownLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
