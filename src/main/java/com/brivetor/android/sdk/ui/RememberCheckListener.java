package com.brivetor.android.sdk.ui;

/** The remember box under the fields: saves whether the values are to be remembered. */
class RememberCheckListener extends RememberBoxListener {

    RememberCheckListener(FillFormPaymentFragment fragment) {
        super(fragment);
    }
}
