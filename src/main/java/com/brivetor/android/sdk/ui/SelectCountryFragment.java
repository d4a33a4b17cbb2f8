/*
 * Shows a searchable country picker in a dialog: a title, a search box and a list bound to a
 * CountryAdapter. onCreateView builds the layout, which creates countryList. It then copies the
 * shared countries into shownCountries and hands that same list object to the adapter.
 * filterCountries refills that list in place and notifies the adapter, so the list is never
 * swapped out after the adapter exists. Row views come from createItemView, and the dialog forces
 * the soft keyboard visible on each resume.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetor.android.sdk.popular.ViewUtils;
import com.brivetor.android.sdk.popular.ResourceUtils;
import com.brivetor.android.sdk.popular.LayoutUtils;
import com.brivetor.android.sdk.model.CountryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectCountryFragment extends BrivetorBaseFragment {

    public static final String TAG = SelectCountryFragment.class.getSimpleName();
    private ListView countryList;
    private CountryAdapter countryAdapter;
    /**
     * The adapter holds this exact list. Only resetCountries replaces it; filtering only mutates
     * it.
     */
    List shownCountries;
    CountrySelectListener listener;
    /**
     * These three hold the views of the most recently built row only, because each createItemView
     * call overwrites them.
     */
    TextView nameView;
    TextView codeView;
    ImageView flagView;

    /**
     * Scratch buckets reused by each filter call and cleared at its start.
     */
    private List containsMatches = new ArrayList();
    private List prefixMatches = new ArrayList();

    public static SelectCountryFragment newInstance() {
        return new SelectCountryFragment();
    }

    /**
     * Creates a new list, so it must run before the adapter is built; an adapter made earlier
     * would keep showing the old list.
     */
    private List resetCountries(){
        shownCountries = new ArrayList();
        shownCountries.addAll(countries);
        return shownCountries;
    }

    /**
     * Prefix matches on name or code come first, then other substring matches, each keeping the
     * original order. For the query "an", "Angola" lands before "Japan". An empty query matches
     * every country as a prefix, which restores the full list in its original order.
     */
    final void filterCountries(String query){
        shownCountries.clear();
        containsMatches.clear();
        prefixMatches.clear();

        for (CountryInfo countryInfo : (List<CountryInfo>) countries){
            // Lowercasing with Locale.ENGLISH keeps the match independent of locale-specific
            // casing rules such as Turkish dotted and dotless i.
            String name = countryInfo.getName().toLowerCase(Locale.ENGLISH);
            String code = countryInfo.getCode().toLowerCase(Locale.ENGLISH);
            // check if name or code contains the query
            query = query.toLowerCase(Locale.ENGLISH);
            if (name.contains(query) || code.contains(query)) {
                // prefix matches are listed before the other matches
                boolean isStartsWith = name.startsWith(query) || code.startsWith(query);
                if (!isStartsWith)
                    containsMatches.add(countryInfo);
                else {
                    prefixMatches.add(countryInfo);
                }
            }
        }
        shownCountries.addAll(prefixMatches);
        shownCountries.addAll(containsMatches);

        // The adapter's backing list changed in place, so it must be told to redraw.
        countryAdapter.notifyDataSetChanged();

    }


    /**
     * As a side effect this assigns countryList, which onCreateView uses right after, so the call
     * order matters.
     */
    private View createSearchLayout() {

        final int normalPadding = dpToPx(5f);
        final int largeBottomPadding = dpToPx(17f);
        final int largeSidePadding = dpToPx(15f);

        LinearLayout mainLayout = LayoutUtils.createLinearLayout(getActivity(), LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setPadding(largeSidePadding, largeBottomPadding, largeSidePadding, largeBottomPadding);

        TextView title = new TextView(getActivity());
        title.setText(getLocalizedString("SELECT_COUNTRY"));
        title.setTextColor(Color.BLACK);
        title.setTextSize(20f);
        title.setPadding(0, normalPadding, 0, normalPadding);
        Typeface typeface = Typeface.create("sans-serif-light",
                Typeface.BOLD);
        title.setTypeface(typeface);
        mainLayout.addView(title);

        AutoCompleteTextView searchText = new AutoCompleteTextView(getActivity());
        searchText.setFocusable(true);
        searchText.setHint(getLocalizedString("SEARCH"));
        Typeface searchTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        searchText.setTypeface(searchTypeface);
        ViewUtils.setStrokeColor(searchText, getThemeColor());

        BitmapDrawable drawable= new BitmapDrawable(ResourceUtils.loadBitmap(getActivity(), "search_icon"));
        // Bounds are in pixels. Setting both the absolute and the relative drawables puts the icon
        // at the start side in right-to-left layouts where the relative API applies.
        drawable.setBounds(0, 0, 80, 80);
        searchText.setCompoundDrawables(drawable, null, null, null);
        searchText.setCompoundDrawablesRelative(drawable, null, null, null);
        searchText.setCompoundDrawablePadding(10);

        searchText.addTextChangedListener(new SearchTextWatcher(this));
        mainLayout.addView(searchText, LayoutUtils.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        countryList = LayoutUtils.createListView(getActivity());
        mainLayout.addView(countryList);

        return mainLayout;
    }

    /**
     * Builds one row: a flag on the start side and, next to it, a vertical name-over-code group.
     */
    final View createItemView(){

        final int smallSidePadding = dpToPx(5f);
        final int largePadding = dpToPx(10f);

        RelativeLayout item = new RelativeLayout(getActivity());
        item.setGravity(Gravity.CENTER_VERTICAL);
        if (isRtlLayout())
            item.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        android.widget.AbsListView.LayoutParams listLayout = new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(listLayout);
        item.setPadding(largePadding, largePadding, 0, largePadding);

        flagView = new ImageView(getActivity());
        // The id only needs to be unique inside this row, because the text group uses it as the
        // anchor for RIGHT_OF and END_OF.
        flagView.setId(1);
        android.widget.RelativeLayout.LayoutParams flagLayout = LayoutUtils.relativeParams(dpToPx(40f), ViewGroup.LayoutParams.WRAP_CONTENT);
        flagLayout.rightMargin = smallSidePadding;
        flagLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        // Align parent left start should be same as Align parent left
        if (!supportsRtlApi()) {
            flagLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            flagLayout.setMarginEnd(smallSidePadding);
            // The left rule stays alongside the start rule, so the placement holds whichever rule
            // the platform applies.
            flagLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            flagLayout.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        item.addView(flagView, flagLayout);

        LinearLayout group = new LinearLayout(getActivity());
        group.setOrientation(LinearLayout.VERTICAL);
        android.widget.RelativeLayout.LayoutParams groupLayout = LayoutUtils.relativeParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        groupLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        groupLayout.addRule(RelativeLayout.RIGHT_OF, flagView.getId());
        // End of the flag should be same as right of the flag
        if (supportsRtlApi())
            groupLayout.addRule(RelativeLayout.END_OF, flagView.getId());
        item.addView(group, groupLayout);

        LinearLayout.LayoutParams textLayout = LayoutUtils.linearParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);

        textLayout.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        nameView = new TextView(getActivity());
        nameView.setTextSize(16.0f);
        nameView.setTextColor(Color.BLACK);
        Typeface typeface = Typeface.create("sans-serif-light",
                Typeface.BOLD);
        nameView.setTypeface(typeface);

        group.addView(nameView, textLayout);

        codeView = new TextView(getActivity());
        codeView.setTextColor(Color.BLACK);
        Typeface codeTypeface = Typeface.create("sans-serif-light",
                Typeface.NORMAL);
        codeView.setTypeface(codeTypeface);
        group.addView(codeView, textLayout);

        return item;
    }

    public void setListener(CountrySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Keeps the keyboard up whenever the dialog resumes, so the user can type a search right
        // away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Called for the base dialog setup (no title, not cancelable by an outside touch); its
        // returned view is ignored in favor of the layout built here.
        super.onCreateView(inflater, container, savedInstanceState);

        View v = createSearchLayout();

        resetCountries();

        countryAdapter = new CountryAdapter(this, shownCountries);
        countryList.setAdapter(countryAdapter);


        countryList.setOnItemClickListener(new CountryItemClickListener(this));
        return v;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        countryList = null;
        flagView = null;
        codeView = null;
        nameView = null;

    }

}
