package com.brivetor.android.sdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/** A reply of the payment server: code (0 = success) and message, and the payment states. */
public class BrivetorResponse implements Serializable {

    public static final int STATE_UNPAID = 0;
    public static final int STATE_PAID = 1;
    public static final int STATE_PENDING = 2;

    private final int code;
    private final String message;

    public BrivetorResponse(JSONObject results) {
        code = results.optInt("code", -1);
        message = results.optString("message");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    protected int translateState(String state) {
        if ("paid".equals(state)) {
            return STATE_PAID;
        }
        return "pending".equals(state) ? STATE_PENDING : STATE_UNPAID;
    }
}
