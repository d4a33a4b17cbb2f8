/* Stand-in for the chat SDK's Faq: one FAQ entry (numeric id, title, HTML body). */
package com.miraro.chatbot.db.model;

public class Faq {
    private final String faqId;
    private final String title;
    private final String body;

    public Faq(String faqId, String title, String body) {
        this.faqId = faqId;
        this.title = title;
        this.body = body;
    }

    public String getFaqId() {
        return faqId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
