package com.brivetor.android.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the country list by the search text (an empty text lists all). */
class SearchTextWatcher implements TextWatcher {

    private final SelectCountryFragment fragment;

    SearchTextWatcher(SelectCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.filterCountries(text.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
