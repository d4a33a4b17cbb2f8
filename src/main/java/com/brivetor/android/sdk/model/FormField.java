package com.brivetor.android.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One input of a payment form. type: 1 text, 2 remember box, 3 choice, 4 number, 5 date,
 * 6 digits, 7 email, 8 expiry date (MM/YY), 9 phone; any other value shows no widget.
 */
public class FormField implements Serializable {

    public String key;
    public int type;
    public String tips;
    public String errmsg;
    public String regex;
    public String mask;
    public boolean rememberable;
    public ArrayList<FieldValue> value;

    public void parseType(String type) {
        try {
            this.type = Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            this.type = 0;
        }
    }
}
