package com.brivetor.android.sdk.ui.widget;

import android.content.Context;

import com.brivetor.android.sdk.popular.ValueUtils;

/** A text field of the payment form, with an optional input mask and a validator. */
public class FormEdit extends FormText {

    /** Validator codes: the value must match the regex, or be digits. */
    public static final int VALIDATE_REGEX = 0;
    public static final int VALIDATE_NUMBER = 16;

    private String mask = "";

    public FormEdit(Context context) {
        super(context);
    }

    public void setMask(String mask) {
        if (!ValueUtils.isEmpty(mask)) {
            this.mask = mask;
            addTextChangedListener(new MaskWatcher(mask));
        }
    }

    public void setValidator(int code, String errmsg) {
        setValidator(code, errmsg, null);
    }

    @Override
    public String getValue() {
        return MaskWatcher.unmask(getText().toString().trim(), mask);
    }

    @Override
    public boolean validate() {
        String value = getValue();
        boolean valid = validator == VALIDATE_NUMBER ? value.matches("\\d+")
                : validator != VALIDATE_REGEX || value.matches(regex);
        setError(valid ? null : errmsg);
        return valid;
    }
}
