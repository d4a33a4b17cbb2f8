package com.brivetor.android.sdk.model;

import com.brivetor.android.sdk.popular.PaymentMethodUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/** The server's answer when a payment needs more input: the method's name and the fields to fill. */
public class PayResponse extends BrivetorResponse {

    private final String pmName;
    private final ArrayList form;

    public PayResponse(JSONObject results) {
        super(results);
        pmName = results.optString("pm_name", null);
        form = PaymentMethodUtils.parseForm(results.optJSONObject("form"));
    }

    public String getPMName() {
        return pmName;
    }

    public ArrayList getForm() {
        return form;
    }
}
