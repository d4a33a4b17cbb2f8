package com.brivetor.android.sdk.ui;

import com.brivetor.android.sdk.ui.widget.FormDate;

/** Shows a date picker when a date field gets the focus. */
class DateFocusListener extends EditFocusListener {

    DateFocusListener(FillFormPaymentFragment fragment, FormDate date) {
        super(fragment, date);
    }
}
