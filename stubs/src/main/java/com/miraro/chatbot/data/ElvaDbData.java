/*
 * Stand-in for the chat SDK's FAQ store: the FAQs it synced from the chat backend, kept in memory.
 * The backend is not here, so a test saves the FAQs it plays (saveFaq), and a run publishes its own:
 * the "faqs" ([{"id","title","body"}]) of the JSON file that the system property zendanix.published
 * names (the local server takes its notices and push pages from the same file).
 */
package com.miraro.chatbot.data;

import com.miraro.chatbot.db.model.Faq;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.server.MessageEndpoints;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ElvaDbData {
    private static final Map<String, Faq> FAQS = published();
    private final Map<String, Faq> faqs;

    private static Map<String, Faq> published() {
        Map<String, Faq> faqs = new LinkedHashMap<>();
        JSONArray published = MessageEndpoints.published().optJSONArray("faqs");
        try {
            for (int i = 0; published != null && i < published.length(); i++) {
                JSONObject faq = published.getJSONObject(i);
                faqs.put(faq.getString("id"), new Faq(faq.getString("id"), faq.getString("title"), faq.optString("body")));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("zendanix.published faqs: " + e, e);
        }
        return faqs;
    }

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
