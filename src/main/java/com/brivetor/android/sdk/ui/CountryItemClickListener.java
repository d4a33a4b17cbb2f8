package com.brivetor.android.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivetor.android.sdk.model.CountryInfo;

/** Saves the country tapped, tells the listener and closes the list. */
class CountryItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectCountryFragment fragment;

    CountryItemClickListener(SelectCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CountryInfo country = (CountryInfo) fragment.shownCountries.get(position);
        fragment.saveString("COUNTRY", country.getKey());
        if (fragment.listener != null) {
            fragment.listener.onCountrySelected(country);
        }
        fragment.dismiss();
    }
}
