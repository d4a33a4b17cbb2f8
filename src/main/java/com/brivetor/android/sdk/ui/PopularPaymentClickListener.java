package com.brivetor.android.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivetor.android.sdk.model.PopularPayment;

import java.util.ArrayList;

/** Chooses the tapped method of the popular list and closes the list. */
class PopularPaymentClickListener implements AdapterView.OnItemClickListener {

    final SelectMorePaymentFragment fragment;

    PopularPaymentClickListener(SelectMorePaymentFragment fragment) {
        this.fragment = fragment;
    }

    ArrayList payments() {
        return fragment.popularPayments;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectPayment((PopularPayment) payments().get(position));
        fragment.dismiss();
    }
}
