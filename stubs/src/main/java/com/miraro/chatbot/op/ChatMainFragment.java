/*
 * Stand-in for the chat SDK's main screen. In FAQ mode it lists the stored FAQs, and tapping one
 * shows it in the FAQ popup (ABPopWindowUtil, source type FAQ). In conversation mode it names the
 * account and area; the chat backend is not here, so no messages are shown.
 */
package com.miraro.chatbot.op;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miraro.chatbot.data.ElvaDbData;
import com.miraro.chatbot.db.model.Faq;
import com.miraro.chatbot.utils.ABPopWindowUtil;
import com.miraro.chatbot.view.ChatServiceActivity;

public class ChatMainFragment extends Fragment {
    private static final int SOURCE_TYPE_FAQ = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        root.addView(title);
        if (ChatServiceActivity.MODE_CONVERSATION.equals(intent.getStringExtra(ChatServiceActivity.EXTRA_MODE))) {
            title.setText("Conversation: " + intent.getStringExtra("account") + " / " + intent.getStringExtra("area_id"));
            return root;
        }
        title.setText("FAQ");
        for (Faq faq : new ElvaDbData().getFaqs()) {
            Button item = new Button(getContext());
            item.setText(faq.getTitle());
            item.setOnClickListener(v -> ABPopWindowUtil.getInstance().showURL("", faq.getFaqId(), "", 0, SOURCE_TYPE_FAQ, v));
            root.addView(item);
        }
        return root;
    }
}
