package com.brivetor.android.sdk.ui;

/** Holds the shared FillFormPaymentFragment of FillFormPaymentFragment.getInstance(). */
class FillFormHolder {

    static final FillFormPaymentFragment instance = new FillFormPaymentFragment();
}
