/* Stand-in for the chat SDK's second FAQ store: the FAQs that operations tickets point at ("FromOP"). */
package com.miraro.chatbot.data;

import com.miraro.chatbot.db.model.Faq;

import java.util.LinkedHashMap;
import java.util.Map;

public class ElvaYYDbData extends ElvaDbData {
    private static final Map<String, Faq> FAQS = new LinkedHashMap<>();

    public ElvaYYDbData() {
        super(FAQS);
    }
}
