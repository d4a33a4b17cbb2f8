package com.brivetor.android.sdk.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;

import com.brivetor.android.sdk.popular.ValueUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A date of the payment form: theme 5 a day (yyyy-MM-dd), theme 8 a card's expiry (MM/yy). */
public class FormDate extends FormText {

    /** Validator code: the value must match the regex, or else be a date of the theme's form. */
    public static final int VALIDATE_DATE = 14;

    private int theme = 5;

    public FormDate(Context context) {
        super(context);
    }

    public void setMask(String mask) {
        if (!ValueUtils.isEmpty(mask)) {
            addTextChangedListener(new MaskWatcher(mask));
        }
    }

    public void setDateTheme(int theme) {
        this.theme = theme;
    }

    private SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(theme == 8 ? "MM/yy" : "yyyy-MM-dd", Locale.ENGLISH);
        format.setLenient(false);
        return format;
    }

    /** Shows a date picker; the date picked is written in the theme's form. */
    @Override
    public void open() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            Calendar date = Calendar.getInstance();
            date.set(year, month, day);
            setText(format().format(date.getTime()));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public String getValue() {
        return getText().toString().trim();
    }

    private boolean isDate(String value) {
        try {
            SimpleDateFormat format = format();
            return format.format(format.parse(value)).equals(value);
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public boolean validate() {
        String value = getValue();
        boolean valid = validator != VALIDATE_DATE
                || (ValueUtils.isEmpty(regex) ? isDate(value) : value.matches(regex));
        setError(valid ? null : errmsg);
        return valid;
    }
}
