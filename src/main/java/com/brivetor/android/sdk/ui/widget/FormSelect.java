package com.brivetor.android.sdk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.brivetor.android.sdk.model.FieldValue;

import java.util.ArrayList;

/** A choice of the payment form: shows the chosen text, sends the chosen key. */
public class FormSelect extends TextView implements FormInput {

    private ArrayList<FieldValue> data = new ArrayList<>();
    private FieldValue selected;
    private String errmsg;

    public FormSelect(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setTextSize(16);
        setPadding(0, 24, 0, 24);
        setOnClickListener(v -> open());
    }

    public void setValidator(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setData(ArrayList<FieldValue> data) {
        if (data != null) {
            this.data = data;
        }
    }

    /** Shows the choices; the one picked becomes the value. */
    @Override
    public void open() {
        String[] texts = new String[data.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = data.get(i).value;
        }
        new AlertDialog.Builder(getContext()).setTitle(getHint()).setItems(texts, (dialog, which) -> {
            selected = data.get(which);
            setText(selected.value);
            setError(null);
        }).show();
    }

    @Override
    public String getValue() {
        return selected == null ? "" : selected.key;
    }

    @Override
    public boolean validate() {
        setError(selected == null ? errmsg : null);
        return selected != null;
    }
}
