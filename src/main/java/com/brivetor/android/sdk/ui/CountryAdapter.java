package com.brivetor.android.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivetor.android.sdk.model.CountryInfo;

import java.util.List;

/** The rows of the country list: name and code. */
class CountryAdapter extends BaseAdapter {

    private final SelectCountryFragment fragment;
    private final List countries;

    CountryAdapter(SelectCountryFragment fragment, List countries) {
        this.fragment = fragment;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = fragment.createItemView();
        CountryInfo country = (CountryInfo) countries.get(position);
        fragment.nameView.setText(country.getName());
        fragment.codeView.setText(country.getCode());
        return item;
    }
}
