package com.brivetor.android.sdk.ui;

import android.view.View;

import com.brivetor.android.sdk.ui.widget.FormInput;

/** Opens a form widget when it gets the focus and checks its value when it loses it. */
class EditFocusListener implements View.OnFocusChangeListener {

    private final FormInput input;

    EditFocusListener(FillFormPaymentFragment fragment, FormInput input) {
        this.input = input;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            input.open();
        } else {
            input.validate();
        }
    }
}
