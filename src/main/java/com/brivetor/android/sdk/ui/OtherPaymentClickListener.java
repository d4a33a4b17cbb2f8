package com.brivetor.android.sdk.ui;

import java.util.ArrayList;

/** Chooses the tapped method of the other-payments list and closes the list. */
class OtherPaymentClickListener extends PopularPaymentClickListener {

    OtherPaymentClickListener(SelectMorePaymentFragment fragment) {
        super(fragment);
    }

    @Override
    ArrayList payments() {
        return fragment.otherPayments;
    }
}
