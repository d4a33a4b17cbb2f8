package com.brivetor.android.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivetor.android.sdk.model.PopularPayment;
import com.brivetor.android.sdk.popular.ResourceUtils;
import com.brivetor.android.sdk.popular.ValueUtils;

import java.util.ArrayList;

/** The rows of a payment-method list: logo and name. */
class PaymentAdapter extends BaseAdapter {

    private final SelectMorePaymentFragment fragment;
    private ArrayList payments = new ArrayList();

    PaymentAdapter(SelectMorePaymentFragment fragment) {
        this.fragment = fragment;
    }

    void setPayments(ArrayList payments) {
        this.payments = payments == null ? new ArrayList() : payments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = fragment.createPaymentRow();
        PopularPayment payment = (PopularPayment) payments.get(position);
        fragment.labelView.setText(payment.getName());
        if (!ValueUtils.isEmpty(payment.getLogo())) {
            fragment.logoView.setImageBitmap(ResourceUtils.loadBitmap(fragment.getActivity(), payment.getLogo()));
        }
        return row;
    }
}
