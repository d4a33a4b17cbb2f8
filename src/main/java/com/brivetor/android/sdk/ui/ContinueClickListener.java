package com.brivetor.android.sdk.ui;

import android.view.View;

import com.brivetor.android.sdk.BrivetorActivity;
import com.brivetor.android.sdk.model.FormField;
import com.brivetor.android.sdk.model.PayRequest;
import com.brivetor.android.sdk.ui.widget.FormInput;

/**
 * Checks every field of the form; when all are good, puts their values into the request, saves
 * the rememberable ones if the user asked to, hands the request to the activity and closes the form.
 */
class ContinueClickListener implements View.OnClickListener {

    private final FillFormPaymentFragment fragment;
    private final boolean remember;

    ContinueClickListener(FillFormPaymentFragment fragment, boolean remember) {
        this.fragment = fragment;
        this.remember = remember;
    }

    @Override
    public void onClick(View view) {
        boolean valid = true;
        for (Object field : fragment.fields) {
            if (field instanceof FormInput) {
                valid &= ((FormInput) field).validate();
            }
        }
        if (!valid) {
            return;
        }
        PayRequest request = fragment.currentRequest;
        for (Object field : fragment.fields) {
            if (field instanceof FormInput) {
                request.putValue((String) ((View) field).getTag(), ((FormInput) field).getValue());
            }
        }
        if (remember && fragment.getSavedBoolean("saveNeeded")) {
            for (Object field : request.getForm()) {
                if (((FormField) field).rememberable) {
                    fragment.saveString(((FormField) field).key, request.getValue(((FormField) field).key));
                }
            }
        }
        Object activity = BrivetorBaseFragment.activityRef.get();
        if (activity != null) {
            ((BrivetorActivity) activity).startPayment(request, remember);
        }
        fragment.dismiss();
    }
}
