/*
 * Shows a dialog of payment methods for a country, with a header whose country label opens a
 * country picker. newInstance stores the country argument and replaces the static
 * SelectCountryFragment shared by all instances. onCreateView resolves the country from the saved
 * preference or the device default, then loads popular payments into a new PaymentAdapter. It
 * builds the layout, sets it as the dialog content directly and returns null. The layout shows the
 * popular list, the other list or an empty placeholder, depending on which loaded list has
 * entries.
 */
package com.brivetor.android.sdk.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetor.android.sdk.popular.PaymentMethodUtils;
import com.brivetor.android.sdk.popular.AppUtils;
import com.brivetor.android.sdk.popular.ValueUtils;
import com.brivetor.android.sdk.popular.ResourceUtils;
import com.brivetor.android.sdk.popular.LayoutUtils;

import java.util.ArrayList;

public class SelectMorePaymentFragment extends BrivetorBaseFragment {

    public static final String TAG = SelectMorePaymentFragment.class
            .getSimpleName();
    protected ArrayList otherPayments;
    protected ArrayList popularPayments;
    private ListView otherList;
    private ListView popularList;

    /**
     * Both load methods replace this one adapter, so whichever ran last feeds any list that
     * createContentView binds.
     */
    private PaymentAdapter paymentAdapter;

    /**
     * These hold the views of the most recently built row only; each createPaymentRow call
     * overwrites them.
     */
    ImageView logoView;
    TextView labelView;
    /**
     * Static, so one picker is shared by every instance and replaced on each newInstance call.
     */
    protected static SelectCountryFragment countryFragment;
    TextView countryText;

    public static SelectMorePaymentFragment newInstance(String country) {
        SelectMorePaymentFragment fragment = new SelectMorePaymentFragment();
        Bundle args = new Bundle();
        args.putSerializable("COUNTRY", country);
        fragment.setArguments(args);
        countryFragment = SelectCountryFragment.newInstance();
        return fragment;
    }

    /**
     * createLayout must run first, because it creates countryText and at most one of the two
     * lists; the null checks skip whichever list was not created.
     */
    final View createContentView() {

        View view = createLayout();

        countryText.setOnClickListener(new OpenCountryClickListener(this));

        if (popularList != null) {
            popularList.setAdapter(paymentAdapter);
            popularList.setDrawSelectorOnTop(true);
            popularList.setOnItemClickListener(new PopularPaymentClickListener(this));
        }
        if (otherList != null) {

            otherList.setAdapter(paymentAdapter);
            otherList.setDrawSelectorOnTop(true);
            otherList
                    .setOnItemClickListener(new OtherPaymentClickListener(this));

        }

        return view;

    }

    /**
     * One row: a 40dp-wide logo on the start side with a margin before the label.
     */
    final View createPaymentRow() {

        final int padding = dpToPx(10f);

        LinearLayout item = new LinearLayout(getActivity());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        android.widget.AbsListView.LayoutParams listLayout = new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(listLayout);
        item.setPadding(padding, padding, padding, padding);

        logoView = new ImageView(getActivity());
        LinearLayout.LayoutParams logoLayout = LayoutUtils.linearParams(dpToPx(40f),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        logoLayout.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        logoLayout.rightMargin = padding;

        // Margin end should be same as right margin
        if (supportsRtlApi()) {
            // setMarginEnd exists only from API 17, so older devices keep just the right margin
            // set above.
            logoLayout.setMarginEnd(padding);
        }
        item.addView(logoView, logoLayout);

        labelView = new TextView(getActivity());
        labelView.setTextSize(16.0f);
        labelView.setTextColor(Color.BLACK);
        Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        labelView.setTypeface(typeface);
        LinearLayout.LayoutParams textLayout = LayoutUtils.linearParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        item.addView(labelView, textLayout);

        return item;
    }

    /**
     * An unsupported country falls back to the "global" set. Either result then goes through
     * AppUtils.filterPayments before it feeds a new adapter.
     */
    void loadPopularPayments(String country) {
        popularPayments = PaymentMethodUtils.isCountrySupported(getActivity(), country) ? PaymentMethodUtils
                .getPopularPayments(getActivity(), country) : PaymentMethodUtils.getPopularPayments(
                getActivity(), "global");
        popularPayments = AppUtils.filterPayments(popularPayments);
        paymentAdapter = new PaymentAdapter(this);
        paymentAdapter.setPayments(popularPayments);
    }

    private View createLayout() {

        final int smallSidePadding = dpToPx(5f);
        final int largeBottomPadding = dpToPx(17f);
        final int largeSidePadding = dpToPx(15f);

        LinearLayout linearLayout = LayoutUtils.createLinearLayout(getActivity(), LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setPadding(largeSidePadding, largeBottomPadding, largeSidePadding,
                largeBottomPadding);

        RelativeLayout relativeLayout = LayoutUtils.createRelativeLayout(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setPadding(0, smallSidePadding, 0, dpToPx(10f));

        TextView title = new TextView(getActivity());
        RelativeLayout.LayoutParams titleLayout = LayoutUtils.relativeParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        if (supportsRtlApi()) {
            titleLayout.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        title.setTextSize(20.0f);
        title.setTextColor(Color.BLACK);
        title.setText(getLocalizedString("OTHER_PAYMENT_OPTION"));
        Typeface face = Typeface.create("sans-serif-light",
                Typeface.BOLD);
        title.setTypeface(face);
        relativeLayout.addView(title, titleLayout);

        RelativeLayout.LayoutParams countryLayout = LayoutUtils.relativeParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        countryLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        countryLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        if (supportsRtlApi()) {
            countryLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        countryText = new TextView(getActivity());
        // Prefers the saved country and otherwise uses the device default. The same resolution is
        // repeated in onCreateView.
        String countryCode = getSavedString("COUNTRY");
        String country = "";
        if(!ValueUtils.isEmpty(countryCode)){
            country = getSavedString("COUNTRY");
        }
        else {
            country = AppUtils.getDefaultCountry(getActivity());
        }
        // The value is mapped through findCountryCode. When no key matches, the result is "" and
        // the label is blank.
        country = findCountryCode(country);
        // Longer text keeps its first 12 characters plus "...". A 15-character value therefore
        // shows as 12 characters and "...", also 15 in total.
        if(country.length()>12){
            country = country.substring(0,12);
            country += "...";
        }
        countryText.setText(country);
        countryText.setTextSize(20.0f);
        countryText.setTextColor(Color.BLACK);
        Typeface countryFace = Typeface.create("sans-serif-light",
                Typeface.NORMAL);
        countryText.setTypeface(countryFace);

        BitmapDrawable drawable= new BitmapDrawable(ResourceUtils.loadBitmap(getActivity(), "expand_more"));
        drawable.setBounds(0, 0, 60, 60);
        // mutate() gives this drawable its own state before the alpha change (66 of 255), so other
        // drawables sharing that state are unaffected.
        drawable.mutate().setAlpha(66);
        countryText.setCompoundDrawables(null, null, drawable, null);
        countryText.setCompoundDrawablesRelative(null, null, drawable, null);
        countryText.setCompoundDrawablePadding(5);
        relativeLayout.addView(countryText, countryLayout);

        linearLayout.addView(relativeLayout);

        linearLayout.addView(LayoutUtils.createDivider(getActivity()));


        // Popular methods win when present; other methods show only when there are no popular
        // ones; with neither, the placeholder is shown.
        if (popularPayments != null && popularPayments.size() > 0) {
            popularList = LayoutUtils.createListView(getActivity());
            linearLayout.addView(popularList);
        } else if (otherPayments != null && otherPayments.size() > 0) {
            otherList = LayoutUtils.createListView(getActivity());
            linearLayout.addView(otherList);
        } else{
            View view = createEmptyView();
            linearLayout.addView(view);
        }

        return linearLayout;

    }

    final void loadOtherPayments(String country) {
        otherPayments = PaymentMethodUtils.isCountrySupported(getActivity(), country) ? PaymentMethodUtils
                .getMorePayments(getActivity(), country) : PaymentMethodUtils.getMorePayments(
                getActivity(), "global");
        otherPayments = AppUtils.filterPayments(otherPayments);
        paymentAdapter = new PaymentAdapter(this);
        paymentAdapter.setPayments(otherPayments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Resolves the same way as the header, but this raw value, not the findCountryCode result,
        // selects the payments.
        String country = "";
        String countryCode = getSavedString("COUNTRY");
        if(!ValueUtils.isEmpty(countryCode)){
            country = getSavedString("COUNTRY");
        }
        else {
            country = AppUtils.getDefaultCountry(getActivity());
        }
        // Must run before createContentView, because createLayout chooses its list from the size
        // of popularPayments.
        loadPopularPayments(country);
        // The content goes onto the dialog directly; returning null keeps DialogFragment from
        // installing a view of its own.
        getDialog().setContentView(createContentView());
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logoView = null;
        labelView = null;
        countryText = null;
        popularList = null;
        otherList = null;
    }
}
