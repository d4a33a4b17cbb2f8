/*
 * Backs the payment dialogs with shared helpers: localized text, dp/px conversion, prefixed
 * preference access, dialog styling and sizing, a show variant that tolerates state loss, and
 * handing a chosen payment to the hosting activity. State lives partly in statics shared by every
 * instance: a weak reference to the activity and the country list that findCountryCode and
 * subclasses read. onActivityCreated hands payment loading to LoadPaymentsTask and stores the
 * current PayRequest, which selectPayment later fills in. The styling steps run in lifecycle
 * order: theme in onCreate, window features in onCreateView, then width and gravity on every
 * onResume.
 */
package com.brivetor.android.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetor.android.sdk.BrivetorActivity;
import com.brivetor.android.sdk.BrivetorConfig;
import com.brivetor.android.sdk.popular.AppUtils;
import com.brivetor.android.sdk.popular.ValueUtils;
import com.brivetor.android.sdk.popular.LayoutUtils;
import com.brivetor.android.sdk.constant.LocaleStrings;
import com.brivetor.android.sdk.model.CountryInfo;
import com.brivetor.android.sdk.model.PayRequest;
import com.brivetor.android.sdk.model.PopularPayment;
import com.brivetor.android.sdk.model.PreferenceStore;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrivetorBaseFragment extends DialogFragment {

    /**
     * Shared by all instances; selectPayment casts the referent to BrivetorActivity and skips the
     * call once the referent has been cleared.
     */
    protected static WeakReference activityRef;
    /**
     * Shared by all instances and read as CountryInfo elements by findCountryCode and by
     * SelectCountryFragment.
     */
    protected static List countries = new ArrayList();
    protected PayRequest payRequest;
    SparseArray viewCache = new SparseArray();
    /**
     * getDeclaredField only sees fields declared on this exact class, so the lookup must go
     * through DialogFragment and not this subclass.
     */
    private static final Class dialogClass = DialogFragment.class;

    /**
     * Picks the language in this order: the selected language, then the configured one, then the
     * device locale. For example, with neither set, a zh_HK device reads the "tw" table and a
     * zh_CN device reads "zh".
     */
    protected String getLocalizedString(String s) {
        if (!ValueUtils.isEmpty(AppUtils.getSelectedLanguage()))
            return LocaleStrings.getString(getActivity(), s, AppUtils.getSelectedLanguage());
        else if (!ValueUtils.isEmpty(BrivetorConfig.getLanguage()))
            return LocaleStrings.getString(getActivity(), s, BrivetorConfig.getLanguage());
        else {
            String language = Locale.getDefault().getLanguage();

            //deal with chinese
            if (language.equals("zh")){
                // Taiwan, Hong Kong and Macau share the "tw" table; any other Chinese region falls
                // through to the plain "zh" lookup below.
                String locCountry = Locale.getDefault().getCountry().toLowerCase();
                if (locCountry.equals("tw") || locCountry.equals("hk") || locCountry.equals("mo"))
                    return LocaleStrings.getString(getActivity(), s, "tw");
            }
            return LocaleStrings.getString(getActivity(), s, language);
        }

    }

    public int getThemeColor(){
        return AppUtils.getThemeColor();
    }

    public int dpToPx(float dp) {
        return AppUtils.dpToPx(getActivity(), dp);
    }

    /**
     * A centered placeholder with fixed English text, shown by the payment picker when no list has
     * entries.
     */
    protected View createEmptyView() {
        TextView view = new TextView(getActivity());
        android.widget.LinearLayout.LayoutParams params = LayoutUtils.linearParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        view.setTextSize(16.0f);
        view.setTextColor(Color.BLACK);
        view.setPadding(0, dpToPx(50), 0, dpToPx(20));
        view.setText("\nNo support for payment methods\n");
        Typeface typeface = Typeface.create("sans-serif-light",
                Typeface.NORMAL);
        view.setTypeface(typeface);
        view.setLayoutParams(params);
        return view;
    }

    public int pxToDp(float px) {
        return AppUtils.pxToDp(getActivity(), px);
    }

    /**
     * Every key gets the "BRIVETOR_" prefix, so saveString("COUNTRY", v) writes
     * "BRIVETOR_COUNTRY". The getters add the same prefix, so callers pass the bare key to both
     * sides.
     */
    public void saveString(String key, String value) {

        PreferenceStore.getInstance(getActivity()).putString("BRIVETOR_"
                + key, value);
    }

    public void saveBoolean(String key, boolean value) {

        PreferenceStore.getInstance(getActivity()).putBoolean("BRIVETOR_" + key, value);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The load starts, and payRequest is read, before super runs. selectPayment depends on
        // payRequest being set here.
        loadPaymentMethods(getActivity());
        payRequest = AppUtils.getPayRequest();
        super.onActivityCreated(savedInstanceState);

    }

    public String getSavedString(String key) {
        return PreferenceStore.getInstance(getActivity()).getString("BRIVETOR_"
                + key);
    }

    public boolean getSavedBoolean(String key) {
        return PreferenceStore.getInstance(getActivity()).getBoolean("BRIVETOR_"
                + key);
    }

    protected void loadPaymentMethods(Context context) {
        new LoadPaymentsTask(this, context).execute();
    }

    /**
     * Returns the matrix-scaled copy of the whole source. For a 100x50 source scaled by 0.5 and 2,
     * the result is 50x100.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int intScaleWidth = output.getWidth();
        int intScaleHeight = output.getHeight();
        Canvas canvasobject = new Canvas(output);
        Matrix matrixobject = new Matrix();
        matrixobject.postScale(scaleWidth, scaleHeight);
        //Drawing modified bitmap on canvas using matrix
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, intScaleWidth,
                intScaleHeight, matrixobject, true);
        canvasobject.drawBitmap(resizedBitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, intScaleWidth, intScaleHeight), null);
        return resizedBitmap;
    }


    /**
     * Records the method id in the common set and copies the id and name into payRequest. It then
     * starts payment on the activity, so it needs onActivityCreated to have run first.
     */
    protected void selectPayment(final PopularPayment payment) {

        AppUtils.getCommonPMIdSet().add(payment.getPMId());
        payRequest.setPMId(payment.getPMId())
                .setPMName(payment.getName());

        if (activityRef.get() != null) {
            ((BrivetorActivity) activityRef.get()).startPayment(payRequest, false);
        }
    }

    /**
     * Sets the same two DialogFragment flags that show() sets, then commits with
     * commitAllowingStateLoss so the call also works after state has been saved. If a field lookup
     * fails, the stack trace is printed and the commit still goes ahead.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // This marks the DialogFragment as if show() had been called, then commits allowing state loss.
        try {
            Field dismissed= dialogClass.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this,false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown= dialogClass.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public boolean isRtlLayout() {
        // Layout direction only exists from API 17, so older devices always report left-to-right.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        final Configuration configuration = getResources().getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public boolean supportsRtlApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NORMAL;
        // Uses the Material light dialog theme on API 21 and up and the Holo light one below that.
        int theme = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? android.R.style.Theme_Material_Light_Dialog : android.R.style.Theme_Holo_Light_Dialog;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before any content is set. Subclasses set content only
        // after calling this method.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog is resized to the full display width after a
        // rotation too, with height wrapping its content.
        int width = ((WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Scans the whole list with no early exit, so the last case-insensitive key match wins. It
     * returns "" for an empty list or when nothing matches.
     */
    public String findCountryCode(String name){
        String countryCode = "";
        for(CountryInfo country : (List<CountryInfo>) countries){
            if(country.getKey().equalsIgnoreCase(name))
                countryCode = country.getCode();
        }
        return countryCode;
    }
}
