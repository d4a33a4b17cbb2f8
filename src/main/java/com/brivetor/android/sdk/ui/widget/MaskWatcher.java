package com.brivetor.android.sdk.ui.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

/** Lays typed characters into a mask: '#' takes one character, the others are shown as they are. */
class MaskWatcher implements TextWatcher {

    private final String mask;
    private boolean formatting;

    MaskWatcher(String mask) {
        this.mask = mask;
    }

    /** The text without the mask's own characters. */
    static String unmask(String text, String mask) {
        StringBuilder raw = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '#' || mask.indexOf(c) < 0) {
                raw.append(c);
            }
        }
        return raw.toString();
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (formatting) {
            return;
        }
        String raw = unmask(text.toString(), mask);
        StringBuilder shown = new StringBuilder();
        for (int i = 0, j = 0; i < mask.length() && j < raw.length(); i++) {
            shown.append(mask.charAt(i) == '#' ? raw.charAt(j++) : mask.charAt(i));
        }
        // a number field's key listener filters the edits; the mask's own characters pass it here
        InputFilter[] filters = text.getFilters();
        formatting = true;
        text.setFilters(new InputFilter[0]);
        text.replace(0, text.length(), shown);
        text.setFilters(filters);
        formatting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
