package com.brivetor.android.sdk.ui;

import android.widget.CompoundButton;

/** Saves whether the form's values are to be remembered. */
class RememberBoxListener implements CompoundButton.OnCheckedChangeListener {

    private final FillFormPaymentFragment fragment;

    RememberBoxListener(FillFormPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.saveBoolean("saveNeeded", checked);
    }
}
