/*
 * Builds the body of a dialog fragment that shows a payment form, either from a PayResponse stored
 * in its arguments or from the current PayRequest held by AppUtils. onCreateView picks the source,
 * and both build paths stack the same layers: padded container, scroll view, payment-method name,
 * then the field column. addFields hands each FormField to createField, which maps the numeric
 * type to a widget, styles it with the theme color and appends it to the shared fields
 * list. The first recorded widget then decides the soft-keyboard mode, and addContinueButton adds
 * a logo and a button wired to ContinueClickListener. On dismissal the hosting activity is told,
 * but only when the weakly held activity still exists.
 */
package com.brivetor.android.sdk.ui;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;

import com.brivetor.android.sdk.BrivetorActivity;
import com.brivetor.android.sdk.model.FieldValue;
import com.brivetor.android.sdk.model.FormField;
import com.brivetor.android.sdk.model.PayRequest;
import com.brivetor.android.sdk.model.PayResponse;
import com.brivetor.android.sdk.model.PayTips;
import com.brivetor.android.sdk.popular.AppUtils;
import com.brivetor.android.sdk.popular.LayoutUtils;
import com.brivetor.android.sdk.popular.PaymentMethodUtils;
import com.brivetor.android.sdk.popular.ResourceUtils;
import com.brivetor.android.sdk.popular.ValueUtils;
import com.brivetor.android.sdk.popular.ViewUtils;
import com.brivetor.android.sdk.ui.widget.FormDate;
import com.brivetor.android.sdk.ui.widget.FormEdit;
import com.brivetor.android.sdk.ui.widget.FormSelect;
import com.brivetor.android.sdk.ui.widget.MDButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FillFormPaymentFragment extends BrivetorBaseFragment  {

    CheckBox rememberBox;
    AppCompatCheckBox rememberCompatBox;
    PayRequest currentRequest;
    /**
     * Every widget made by createField is appended here in creation order; addFields reads it back
     * to choose the keyboard mode.
     */
    protected ArrayList fields = new ArrayList();
    /**
     * Set once any FormField is rememberable and never reset here, so the remember checkbox
     * follows the field list.
     */
    private boolean rememberable;

    public static final String TAG = FillFormPaymentFragment.class.getSimpleName();

    /**
     * Builds the request layout. Fields go first, then a tips block, then the continue button with
     * remember set to true, so this is the only path that shows tips.
     */
    private View buildRequestView(PayRequest payRequest) {

        // start of building the UI
        final int topPadding = dpToPx(5);
        final int sidePadding = dpToPx(15);
        final int bottomPadding = dpToPx(17);

        // add root linear layout
        final LinearLayout containerLayout = LayoutUtils.createLinearLayout(getActivity(), LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container uses the 17dp value for both top and bottom, and 15dp for the sides.
        containerLayout.setPadding(sidePadding, bottomPadding, sidePadding, bottomPadding);

        ScrollView scrollView = new ScrollView(getActivity());

        LinearLayout.LayoutParams containerLayoutParams =   LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Lets the content stretch to the full scroll height when it is shorter than the viewport.
        scrollView.setFillViewport(true);
        containerLayout.addView(scrollView,containerLayoutParams);

        final LinearLayout contentLayout = LayoutUtils.createLinearLayout(getActivity(), LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        scrollView.addView(contentLayout);

        LinearLayout layoutRight = LayoutUtils.createLinearLayout(getActivity(), LinearLayout.VERTICAL,ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0,
                topPadding, 0, 0);

        TextView pmName = new TextView(getActivity());
        LinearLayout.LayoutParams pmNameParams = LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pmNameParams.gravity = Gravity.LEFT;
        pmName.setPadding(0, topPadding, 0, topPadding);
        String pmNameText ;

        // An empty name from the request falls back to the name looked up by payment-method id.
        if(ValueUtils.isEmpty(payRequest.getPMName())) {
            pmNameText = PaymentMethodUtils.getPaymentName(getActivity(), payRequest.getPMId());
        }else{
            pmNameText = payRequest.getPMName();
        }
        pmName.setText(pmNameText);
        pmName.setTextSize(20);
        pmName.setTextColor(Color.BLACK);
        pmName.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        contentLayout.addView(pmName, pmNameParams);
        contentLayout.addView(LayoutUtils.createSpace(getActivity()));
        contentLayout.addView(layoutRight);

        // This must run after layoutRight is attached to contentLayout. It also sets the
        // soft-input mode through getDialog(), so the fragment must be hosted as a dialog.
        addFields(payRequest.getForm(),layoutRight);

        TextView extraText = new TextView(getActivity());
        StringBuilder tips = new StringBuilder();
        PayTips pt = PaymentMethodUtils.getPaymentTips(getActivity(),payRequest.getPMId());
        if (pt != null) {
            // Each tip entry becomes a "key : value" line. For example, key "bank" and value "A"
            // produce "bank : A\n", and the "steps_count" entry is skipped.
            for (FieldValue fieldValue : (ArrayList<FieldValue>) pt.getValue()){
                if (!fieldValue.key.equals("steps_count")){
                    tips.append(fieldValue.key + " : " + fieldValue.value + "\n");
                }
            }

        }
        extraText.setText(tips.toString());
        extraText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // This reuses the name's params, so the tips span the full width, left-aligned.
        layoutRight.addView(extraText,pmNameParams);

        // add buttons
        addContinueButton(layoutRight, true);
        return containerLayout;
    }



    /**
     * Returns the shared instance of this fragment.
     *
     * @return The shared instance of fragment FillFormPaymentFragment.
     */
    public static final FillFormPaymentFragment getInstance() {
        return FillFormHolder.instance;

    }

    /**
     * The empty bundle keeps getArguments() non-null in onCreateView; with no "Pay_Response"
     * entry, the view is built from the current request. activityRef is assigned from a static
     * method, so each call replaces the reference seen by every instance.
     */
    public static FillFormPaymentFragment newInstance(BrivetorActivity act) {
        FillFormPaymentFragment fragment = new FillFormPaymentFragment();

        // Just pass an empty bundle
        Bundle args = new Bundle();

        fragment.setArguments(args);

        activityRef = new WeakReference<BrivetorActivity>(act);

        return fragment;
    }

    /**
     * The response is stored under "Pay_Response", the key onCreateView reads. Its presence makes
     * the response layout win over any current request.
     */
    public static FillFormPaymentFragment newInstanceWithResponse(BrivetorActivity act, PayResponse response) {
        FillFormPaymentFragment fragment = new FillFormPaymentFragment();

        Bundle args = new Bundle();
        args.putSerializable("Pay_Response", response);
        fragment.setArguments(args);

        activityRef = new WeakReference<BrivetorActivity>(act);

        return fragment;
    }

    /**
     * Colors the stroke, the tint and the background (SRC_ATOP filter) with the theme color, and
     * returns the same view so it can be used inline.
     */
    private FormEdit applyEditStyle(final FormEdit editText) {
        ViewUtils.setStrokeColor(editText, getThemeColor());
        ViewUtils.setTintColor(editText, getThemeColor());
        // apply a small touch for the edittext background
        editText.getBackground().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        return editText;
    }

    /**
     * On API 21+ the state-list drawable is wrapped in a RippleDrawable whose ripple color is set
     * for the pressed state. API 16–20 gets the plain state list. Older APIs use
     * setBackgroundDrawable, since setBackground is missing there.
     */
    private void applyRippleBackground(final View view) {
        // create the view background drawable
        Drawable d = createButtonDrawable();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][] { new int[] { android.R.attr.state_pressed }, };

            int[] colors = new int[] { 0xFF999999, };

            ColorStateList colorStateList = new ColorStateList(states, colors);
            view.setBackground(new RippleDrawable(colorStateList, d, null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(createButtonDrawable());
        } else {
            view.setBackgroundDrawable(createButtonDrawable());
        }
    }


    /**
     * Lays out one row with an optional logo on the left and the continue button on the right. The
     * remember flag goes to ContinueClickListener: true from the request view, false from the
     * response view.
     */
    private void addContinueButton(final ViewGroup parent, final boolean remember) {
        final int topMargin = dpToPx(10);
        final int leftRightPadding = dpToPx(30);
        // button layout
        RelativeLayout relativeLayout = LayoutUtils.createRelativeLayout(getActivity(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final ImageView logoView=new ImageView(getActivity());
        RelativeLayout.LayoutParams logoParams =
                LayoutUtils.createRelativeParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // START/END rules are added alongside LEFT/RIGHT only where the RTL API exists.
        if (supportsRtlApi()) {
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        // These margins are raw pixels, not converted from dp.
        logoParams.setMargins(30,0,0,10);

        Bitmap bitmap = ResourceUtils.loadLogo(getActivity());
        // A logo is shown only when a bitmap loads. It is sized from the screen, so a 1080×1920
        // display gives 1080/5 = 216 by 1920/19 = 101 px. The max size is capped at the bitmap's
        // own size, which keeps adjustViewBounds from enlarging it.
        if (bitmap!=null){
            DisplayMetrics dm =new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth=dm.widthPixels;
            int screenHeight=dm.heightPixels;

            logoParams.width= screenWidth/5;
            logoParams.height=screenHeight/19;

            logoView.setLayoutParams(logoParams);
            logoView.setAdjustViewBounds(true);
            logoView.setMaxWidth(bitmap.getWidth());
            logoView.setMaxHeight(bitmap.getHeight());

            logoView.setImageBitmap(bitmap);
            relativeLayout.addView(logoView, logoParams);
        }

        // button layout
        RelativeLayout.LayoutParams layoutRight = LayoutUtils.createRelativeParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutRight.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        if (supportsRtlApi()) {
            layoutRight.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        MDButton continueButton = new MDButton(getActivity(),null);
        continueButton.setText(getLocalizedString("BUTTON_CONTINUE"));
        continueButton.setTextColor(Color.WHITE);
        // The vertical padding of 30 is raw pixels; the sides use the dp-converted value.
        continueButton.setPadding(leftRightPadding, 30, leftRightPadding, 30);

        applyRippleBackground(continueButton);

        // add
        relativeLayout.addView(continueButton, layoutRight);

        // set layout params
        LinearLayout.LayoutParams layoutParams = LayoutUtils.createLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        layoutParams.topMargin = topMargin;

        // The listener keeps this fragment and the remember flag, so a click can read the
        // collected fields.
        continueButton.setOnClickListener(new ContinueClickListener(this,remember));

        // add
        parent.addView(relativeLayout, layoutParams);

    }

    /**
     * The saved "saveNeeded" value is applied before the listener is attached, so it fires
     * nothing. The later setChecked(true) runs after attachment, so the box always ends checked,
     * and RememberCheckListener fires whenever the saved value was false.
     */
    private void addRememberCheckBox(final LinearLayout layout) {
        rememberCompatBox = new AppCompatCheckBox(getActivity());
        rememberCompatBox.setText(getLocalizedString("REMEMBER_ME"));
        rememberCompatBox.setFocusable(false);
        rememberCompatBox.setChecked(getSavedBoolean("saveNeeded"));
        rememberCompatBox.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        rememberCompatBox.setOnCheckedChangeListener(new RememberCheckListener(this));
        rememberCompatBox.setChecked(true);

        layout.addView(rememberCompatBox, LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // set tint color
        ViewUtils.setTintColor(rememberCompatBox, getThemeColor());
    }

    /**
     * A null list returns at once and leaves the keyboard mode untouched. The remember checkbox is
     * appended after all fields, so it sits below them.
     */
    private void addFields(ArrayList fields,final LinearLayout layout) {
        // check null
        if (fields == null) {
            return;
        }

        for (final Object field : fields) {
            createField(layout, (FormField) field);
            if (((FormField) field).rememberable) {
                rememberable = true;
            }
        }

        if (rememberable) {
            addRememberCheckBox(layout);
        }
        // the type of the first field decides whether the soft keyboard is shown
        List<Integer> fieldtypes=new ArrayList<Integer>();
        for(Object view : this.fields) {
            if(view instanceof FormEdit){
                fieldtypes.add(7);
            }else if(view instanceof FormSelect){
                fieldtypes.add(3);
            }else if(view instanceof FormDate){
                fieldtypes.add(5);
            }
        }

        // When no widget was recognized, the window's soft-input mode is left as it was.
        if(fieldtypes.size()>0){
            if(fieldtypes.get(0)==3
                    ||fieldtypes.get(0)==5){
                getDialog().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }else{
                getDialog().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    /**
     * Maps the type code to a widget: 2 checkbox, 3 FormSelect, 1/4/6/7/9 FormEdit, 5/8 FormDate.
     * Any other code returns null and adds nothing.
     */
    public View createField(final ViewGroup fieldHost, final FormField field) {
        View view = null;
        switch (field.type) {
            case 2:
                rememberBox = new CheckBox(getActivity());
                rememberBox.setOnCheckedChangeListener(new RememberBoxListener(this));
                rememberBox.setText(getLocalizedString("REMEMBER_ME"));
                // The listener is attached before checking, so RememberBoxListener fires for this
                // first change to checked.
                rememberBox.setChecked(true);
                ViewUtils.setTintColor(rememberBox, getThemeColor());
                view = rememberBox;
                break;
            case 3:
                final FormSelect spinner = new FormSelect(getActivity());
                // The tag carries the field key, so each widget can be matched to its form key.
                spinner.setTag(field.key);
                spinner.setHint(field.tips);
                spinner.setValidator(field.errmsg);

                spinner.setData(field.value);
                spinner.setOnFocusChangeListener(new SelectFocusListener(this, spinner));
                // mutate() keeps the alpha of 66/255 from reaching other drawables that share this
                // bitmap's state. The icon is a 60 px square drawn at the end side.
                Drawable drw = new BitmapDrawable(getResources(),ResourceUtils.loadBitmap(getContext(),"expand_more"));
                drw.mutate().setAlpha(66);
                drw.setBounds(0, 0, 60, 60);
                spinner.setCompoundDrawablesRelative(null,null,drw,null);
                ViewUtils.setTintColor(spinner, getThemeColor());
                view = spinner;
                break;
            case 1:
            case 4:
            case 6:
            case 7:
            case 9:
                final FormEdit editText = new FormEdit(getActivity());
                // Each FormEdit's id is its place in the form, so a saved state comes back to it.
                editText.setId(fields.size() + 1);
                editText.setFormType(field.type);
                editText.setTag(field.key);
                editText.setHint(field.tips);
                editText.setMask(field.mask);
                editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                // A value saved under the field key prefills the box, and the cursor moves to its
                // end.
                String savedString = getSavedString(field.key);

                if(isRtlLayout()){
                    editText.setGravity(Gravity.START);
                    editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    editText.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                    editText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }

                if (!ValueUtils.isEmpty(savedString)) {
                    editText.setText(savedString);
                    editText.setSelection(editText.getText().length());
                }
                // Type 4 gets numeric input plus validator code 16. Type 7 gets email input, with
                // the localized "EMAIL" hint, falling back to field.tips when that string is
                // empty. Type 9 gets phone input.
                if (4 == field.type) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setValidator(FormEdit.VALIDATE_NUMBER, field.errmsg);
                } else if (6 == field.type
                        || 5 == field.type
                        || 8 == field.type ) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (7 == field.type) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    editText.setHint(ValueUtils.isEmpty(getLocalizedString("EMAIL")) ? field.tips
                            : getLocalizedString("EMAIL"));
                } else if (9 == field.type) {
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                }

                // The regex validator applies to every type except 4 when a regex is present. For
                // type 7 the message is localized and the first and last characters are dropped,
                // so "/x+/" becomes "x+". An email regex shorter than two characters would make
                // substring throw.
                if (4 != field.type && !ValueUtils.isEmpty(field.regex)) {
                    String errmsg = field.errmsg;
                    String regex = field.regex;
                    if (7 == field.type) {
                        errmsg = getLocalizedString("EMAIL_ERROR_MSG");
                        regex = field.regex.substring(1, field.regex.length() - 1);

                    }
                    editText.setValidator(FormEdit.VALIDATE_REGEX, errmsg, regex);
                }

                editText.setOnFocusChangeListener(new EditFocusListener(this, editText));

                // apply the style here
                view = applyEditStyle(editText);
                break;
            case 5:
            case 8:
                // create and init a formdate
                final FormDate formDate = new FormDate(getActivity());
                view =formDate ;

                formDate.setFormType(field.type);
                formDate.setTag(field.key);
                formDate.setHint(field.tips);
                formDate.setMask(field.mask);

                formDate.setInputType(InputType.TYPE_CLASS_NUMBER);
                formDate.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

                if(5 == field.type){
                    formDate.setDateTheme(5);
                }else if(8 == field.type){
                    formDate.setDateTheme(8);
                }

                formDate.setInputType(InputType.TYPE_CLASS_NUMBER);
                formDate.setValidator(FormDate.VALIDATE_DATE, field.errmsg, field.regex);
                formDate.setOnFocusChangeListener(new DateFocusListener(this, formDate));

                // apply the style here
                ViewUtils.setTintColor(formDate, getThemeColor());
                // apply a small touch for the edittext background
                formDate.getBackground().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
                break;
        }
        // Only non-null widgets are recorded and added, each at full width and wrapped height.
        if(view != null){
            fields.add(view);
            fieldHost.addView(view, LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        return view;
    }

    /**
     * Same shell as the request view, but the name stays blank when the response has none, no tips
     * are shown, and the button goes into contentLayout with remember false.
     */
    public View buildResponseView(PayResponse payResponse) {
        final int topPadding = dpToPx(5);
        final int sidePadding = dpToPx(15);
        final int bottomPadding = dpToPx(17);

        // add root linear layout
        final LinearLayout containerLayout = LayoutUtils.createLinearLayout(getActivity(), LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.setPadding(sidePadding, bottomPadding, sidePadding, bottomPadding);

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout.LayoutParams containerLayoutParams =   LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setFillViewport(true);
        containerLayout.addView(scrollView,containerLayoutParams);

        final LinearLayout contentLayout = LayoutUtils.createLinearLayout(getActivity(), LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout);

        LinearLayout layoutRight = LayoutUtils.createLinearLayout(getActivity(), LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0,
                topPadding, 0, 0);

        TextView pmName = new TextView(getActivity());
        LinearLayout.LayoutParams pmNameParams = LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        pmName.setTextSize(18);
        pmName.setPadding(0, topPadding, 0, topPadding);
        pmName.setTextColor(Color.BLACK);
        String pmNameText = "";
        if(payResponse.getPMName() != null){
            pmNameText = payResponse.getPMName();
            pmName.setText(pmNameText);
        }
        pmName.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        contentLayout.addView(pmName, pmNameParams);
        contentLayout.addView(LayoutUtils.createSpace(getActivity()));
        contentLayout.addView(layoutRight);

        addFields(payResponse.getForm(),layoutRight);

        addContinueButton(contentLayout, false);
        return containerLayout;
    }


    /**
     * StateListDrawable picks the first state set that matches, so pressed or focused shows the
     * darker shape and any other state the normal theme shape. The empty set is the catch-all.
     * Corners are 6 px.
     */
    public Drawable createButtonDrawable() {
        StateListDrawable res = new StateListDrawable();
        GradientDrawable shapeSelect = new GradientDrawable();
        // The pressed state uses a darker variant of the theme color
        shapeSelect.setColor(AppUtils.darkenColor(getThemeColor()));
        shapeSelect.setCornerRadius(6);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(getThemeColor());
        shape.setCornerRadius(6);

        res.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, shapeSelect);
        res.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, shapeSelect);
        res.addState(new int[]{android.R.attr.state_focused}, shapeSelect);
        res.addState(new int[]{android.R.attr.state_pressed}, shapeSelect);
        res.addState(new int[]{android.R.attr.state_focused}, shapeSelect);
        res.addState(new int[]{android.R.attr.state_enabled}, shape);
        res.addState(new int[]{}, shape);

        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View view = null;
        // A stored response takes precedence over the current request. With neither, the method
        // returns a null view. getArguments() must be non-null, which both factory methods
        // guarantee.
        currentRequest = AppUtils.getCurrentRequest();
        if (getArguments().getSerializable("Pay_Response") != null) {
            view = buildResponseView((PayResponse) getArguments().getSerializable("Pay_Response"));
        } else if (currentRequest != null) {
            view = buildRequestView(currentRequest);
        }
        return view ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the checkbox references that createField and addRememberCheckBox kept.
        rememberBox = null;
        rememberCompatBox = null;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Stops when the weakly held activity has been collected. Otherwise the dismissal is
        // forwarded only if the hosting activity implements OnDismissListener and that activity's
        // dismissable value is non-empty.
        if (null == activityRef.get()) {
            return ;
        }
        if (activity instanceof DialogInterface.OnDismissListener) {
            if(!ValueUtils.isEmpty(((BrivetorActivity)(activityRef.get())).dismissable)){
                ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
            }
        }
    }
}
