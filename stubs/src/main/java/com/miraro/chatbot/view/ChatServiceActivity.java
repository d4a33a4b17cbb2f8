/*
 * Stand-in for the chat SDK's screen: an activity holding ChatMainFragment. The SDK's popups
 * (ABPopWindowUtil) find it through getChatFragment / getChatActivity while it is open.
 */
package com.miraro.chatbot.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.op.ChatMainFragment;

public class ChatServiceActivity extends FragmentActivity {
    public static final String EXTRA_MODE = "mode";
    public static final String MODE_FAQ = "faq";
    public static final String MODE_CONVERSATION = "conversation";
    private static ChatServiceActivity chatActivity;
    private static ChatMainFragment chatFragment;

    public static ChatMainFragment getChatFragment() {
        return chatFragment;
    }

    public static Activity getChatActivity() {
        return chatActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatActivity = this;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatMainFragment(), "chat").commitNow();
        }
        chatFragment = (ChatMainFragment) getSupportFragmentManager().findFragmentByTag("chat");
    }

    @Override
    protected void onDestroy() {
        if (chatActivity == this) {
            chatActivity = null;
            chatFragment = null;
        }
        super.onDestroy();
    }
}
