package com.brivetor.android.sdk.ui.widget;

import android.content.Context;
import android.widget.EditText;

import com.brivetor.android.sdk.popular.ValueUtils;

/** A text field of the payment form, with an optional input mask and a validator. */
public class FormEdit extends EditText implements FormInput {

    /** Validator codes: the value must match the regex, or be digits. */
    public static final int VALIDATE_REGEX = 0;
    public static final int VALIDATE_NUMBER = 16;

    private int formType;
    private String mask = "";
    private int validator = -1;
    private String errmsg;
    private String regex;

    public FormEdit(Context context) {
        super(context);
    }

    public void setFormType(int type) {
        formType = type;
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

    public void setValidator(int code, String errmsg, String regex) {
        this.validator = code;
        this.errmsg = errmsg;
        this.regex = regex;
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
