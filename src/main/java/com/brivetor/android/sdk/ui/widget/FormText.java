package com.brivetor.android.sdk.ui.widget;

import android.content.Context;
import android.widget.EditText;

/** What the payment form's typed fields share: the field type and the validator the form sets. */
public abstract class FormText extends EditText implements FormInput {

    private int formType;
    int validator = -1;
    String errmsg;
    String regex;

    FormText(Context context) {
        super(context);
    }

    public void setFormType(int type) {
        formType = type;
    }

    public void setValidator(int code, String errmsg, String regex) {
        this.validator = code;
        this.errmsg = errmsg;
        this.regex = regex;
    }
}
