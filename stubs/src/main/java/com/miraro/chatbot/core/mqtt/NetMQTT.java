/* Stand-in for the chat SDK's NetMQTT: the address of one FAQ's page on the chat backend. */
package com.miraro.chatbot.core.mqtt;

import com.miraro.chatbot.sdk.ELvaChatServiceSdk;

public class NetMQTT {
    public static String getSingleFAQUrl(String faqId) {
        return "https://" + ELvaChatServiceSdk.getDomain() + "/faq/" + faqId;
    }
}
