package com.brivetor.android.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.brivetor.android.sdk.model.BrivetorResponse;
import com.brivetor.android.sdk.model.GetDetailResponse;
import com.brivetor.android.sdk.model.PayRequest;
import com.brivetor.android.sdk.model.PayResponse;
import com.brivetor.android.sdk.popular.AppUtils;
import com.brivetor.android.sdk.popular.HttpUtils;
import com.brivetor.android.sdk.popular.PaymentMethodUtils;
import com.brivetor.android.sdk.ui.FillFormPaymentFragment;
import com.brivetor.android.sdk.ui.SelectMorePaymentFragment;

import org.json.JSONObject;

/**
 * The payment UI. Start it for a result with the game's order in string extras (order_id, amount,
 * currency, product_name; language optional). It lists the payment methods, shows the chosen
 * method's form, sends the payment and finishes with extras state ("paid", "unpaid", "pending",
 * "failed" or "canceled"), message, and for an answered payment transaction_id, order_id, pm_id
 * and amount. The result code is RESULT_OK for a paid order only.
 */
public class BrivetorActivity extends FragmentActivity implements DialogInterface.OnDismissListener {

    public static final int REQUEST_CODE = 0xB217;
    private static final String TAG = "BrivetorActivity";

    /** Non-empty while a form is shown: closing it cancels the payment. */
    public String dismissable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AppUtils.setPayRequest(new PayRequest(intent.getStringExtra("order_id"), intent.getStringExtra("amount"),
                intent.getStringExtra("currency"), intent.getStringExtra("product_name")));
        AppUtils.setSelectedLanguage(intent.getStringExtra("language"));
        // the factory sets the fragments' reference to this activity, which the method list uses
        FillFormPaymentFragment.newInstance(this);
        if (savedInstanceState == null) {
            SelectMorePaymentFragment.newInstance(AppUtils.getDefaultCountry(this))
                    .showAllowingStateLoss(getSupportFragmentManager(), SelectMorePaymentFragment.TAG);
        }
    }

    /**
     * A method just chosen shows its form, if it has one; a filled form (or a method without
     * fields) is sent to the server. remember is the form's remember-me; the form has saved the
     * values already.
     */
    public void startPayment(PayRequest request, boolean remember) {
        if (request.getForm() == null) {
            request.setForm(PaymentMethodUtils.getPaymentForm(this, request.getPMId()));
            if (!request.getForm().isEmpty()) {
                showForm(FillFormPaymentFragment.newInstance(this));
                return;
            }
        }
        dismissable = null;
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    return HttpUtils.post(BrivetorConfig.PAY_PATH, request.toJson());
                } catch (Exception e) {
                    Log.w(TAG, "payment not sent", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject reply) {
                onPaymentReply(reply);
            }
        }.execute();
    }

    private void showForm(FillFormPaymentFragment form) {
        dismissable = FillFormPaymentFragment.TAG;
        form.showAllowingStateLoss(getSupportFragmentManager(), FillFormPaymentFragment.TAG);
    }

    /** The server either asks for more fields (a "form") or answers with the transaction. */
    private void onPaymentReply(JSONObject reply) {
        if (reply == null) {
            deliver(RESULT_CANCELED, "failed", "network error", null);
            return;
        }
        GetDetailResponse detail = new GetDetailResponse(reply);
        if (detail.getCode() != 0) {
            deliver(RESULT_CANCELED, "failed", detail.getMessage(), null);
        } else if (reply.has("form")) {
            showForm(FillFormPaymentFragment.newInstanceWithResponse(this, new PayResponse(reply)));
        } else {
            deliver(detail.getState() == BrivetorResponse.STATE_PAID ? RESULT_OK : RESULT_CANCELED,
                    detail.getStateStr(), detail.getMessage(), detail);
        }
    }

    private void deliver(int resultCode, String state, String message, GetDetailResponse detail) {
        Intent data = new Intent().putExtra("state", state).putExtra("message", message);
        if (detail != null) {
            data.putExtra("transaction_id", detail.getTransactionId()).putExtra("order_id", detail.getOrderId())
                    .putExtra("pm_id", detail.getPMId()).putExtra("amount", detail.getAmount());
        }
        setResult(resultCode, data);
        finish();
    }

    /** The user closed a form: the payment is canceled. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        deliver(RESULT_CANCELED, "canceled", null, null);
    }
}
