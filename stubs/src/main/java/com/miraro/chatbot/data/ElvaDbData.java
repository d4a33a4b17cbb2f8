/*
 * Stand-in for the chat SDK's FAQ store: the FAQs it synced from the chat backend, kept in memory.
 * The backend is not here, so a run or test saves the FAQs it plays (saveFaq).
 */
package com.miraro.chatbot.data;

import com.miraro.chatbot.db.model.Faq;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ElvaDbData {
    private static final Map<String, Faq> FAQS = new LinkedHashMap<>();
    private final Map<String, Faq> faqs;

    public ElvaDbData() {
        this(FAQS);
    }

    ElvaDbData(Map<String, Faq> faqs) {
        this.faqs = faqs;
    }

    public Faq getFaq(String faqId) {
        return faqs.get(faqId);
    }

    public List<Faq> getFaqs() {
        return new ArrayList<>(faqs.values());
    }

    public void saveFaq(Faq faq) {
        faqs.put(faq.getFaqId(), faq);
    }
}
