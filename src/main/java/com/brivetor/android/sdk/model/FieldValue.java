package com.brivetor.android.sdk.model;

import java.io.Serializable;

/** One key/value pair: a choice of a form field, or a step of the payment tips. */
public class FieldValue implements Serializable {

    public String key;
    public String value;
}
