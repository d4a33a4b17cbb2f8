package com.brivetor.android.sdk.ui;

import com.brivetor.android.sdk.model.CountryInfo;

/** Told the country the user chose in SelectCountryFragment. */
public interface CountrySelectListener {

    void onCountrySelected(CountryInfo country);
}
