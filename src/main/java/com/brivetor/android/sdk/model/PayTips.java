package com.brivetor.android.sdk.model;

import java.util.ArrayList;

/** A payment method's tips: a title, a description and its steps. */
public class PayTips {

    public String title;
    public String description;
    public ArrayList value = new ArrayList();

    public ArrayList getValue() {
        return value;
    }
}
