package com.brivetor.android.sdk.ui;

import com.brivetor.android.sdk.ui.widget.FormSelect;

/** Shows a choice's list when it gets the focus. */
class SelectFocusListener extends EditFocusListener {

    SelectFocusListener(FillFormPaymentFragment fragment, FormSelect select) {
        super(fragment, select);
    }
}
