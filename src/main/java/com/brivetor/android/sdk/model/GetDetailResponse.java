/*
 * Wraps a transaction-detail reply and copies the fields of its nested "transaction" JSON object
 * into strings and an int, exposed through getters.
 */
package com.brivetor.android.sdk.model;

import org.json.JSONObject;

public class GetDetailResponse extends BrivetorResponse {

    private static final long serialVersionUID = -1043565623643609921L;

    private String mTransactionId;

    private String mPMId;

    private String mState;

    private String mAmount;

    private String mOrderId;

    private int mCreated;

    public GetDetailResponse(JSONObject results) {
        super(results);
        // optJSONObject yields null when "transaction" is absent or not an object; then every
        // string field stays null and mCreated stays 0.
        JSONObject transaction = results.optJSONObject("transaction");
        if (transaction != null) {
            mTransactionId = transaction.optString("transaction_id");
            mPMId = transaction.optString("pm_id");
            mState = transaction.optString("state");
            mAmount = transaction.optString("amount");
            mOrderId = transaction.optString("order_id");
            // getCreated reports the creation time under "created"; optInt gives 0 when that key is
            // missing or unparseable.
            mCreated = transaction.optInt("created");
        }
    }

    public String getAmount() {
        return mAmount;
    }

    public int getCreated() {
        return mCreated;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPMId() {
        return mPMId;
    }

    /**
     * The raw state string goes through the inherited translateState.
     */
    public int getState() {
        return translateState(mState);
    }

    public String getStateStr() {
        return mState;
    }

    public String getTransactionId() {
        return mTransactionId;
    }
}
