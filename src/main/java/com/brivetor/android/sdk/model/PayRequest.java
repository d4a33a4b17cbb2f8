package com.brivetor.android.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The running payment: the game's order, the chosen method, its form and the values entered. */
public class PayRequest {

    private final String orderId;
    private final String amount;
    private final String currency;
    private final String productName;
    private String pmId;
    private String pmName;
    private ArrayList form;
    private final Map<String, String> values = new HashMap<>();

    public PayRequest(String orderId, String amount, String currency, String productName) {
        this.orderId = orderId;
        this.amount = amount;
        this.currency = currency;
        this.productName = productName;
    }

    /** Chooses the method; its form is looked up again. */
    public PayRequest setPMId(String pmId) {
        this.pmId = pmId;
        this.form = null;
        values.clear();
        return this;
    }

    public PayRequest setPMName(String pmName) {
        this.pmName = pmName;
        return this;
    }

    public String getPMId() {
        return pmId;
    }

    public String getPMName() {
        return pmName;
    }

    public ArrayList getForm() {
        return form;
    }

    public void setForm(ArrayList form) {
        this.form = form;
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }

    /** The body of the payment request. */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("order_id", orderId).put("amount", amount).put("currency", currency)
                .put("product_name", productName).put("pm_id", pmId)
                .put("fields", new JSONObject(values));
    }
}
