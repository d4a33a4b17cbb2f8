package com.brivetor.android.sdk.ui;

import android.view.View;

import com.brivetor.android.sdk.popular.AppUtils;
import com.brivetor.android.sdk.popular.ValueUtils;

/** Opens the country list; the country chosen there lists its payment methods. */
class OpenCountryClickListener implements View.OnClickListener {

    private final SelectMorePaymentFragment fragment;

    OpenCountryClickListener(SelectMorePaymentFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the country's methods, the default country's when none is given. */
    static void showPayments(SelectMorePaymentFragment fragment, String country) {
        fragment.loadPopularPayments(ValueUtils.isEmpty(country)
                ? AppUtils.getDefaultCountry(fragment.getActivity()) : country);
        fragment.getDialog().setContentView(fragment.createContentView());
    }

    @Override
    public void onClick(View view) {
        SelectCountryFragment countryFragment = SelectMorePaymentFragment.countryFragment;
        countryFragment.setListener(country -> showPayments(fragment, country.getKey()));
        countryFragment.showAllowingStateLoss(fragment.getParentFragmentManager(), SelectCountryFragment.TAG);
    }
}
