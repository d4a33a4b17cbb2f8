package com.brivetor.android.sdk.ui.widget;

/** A widget of the payment form: it checks its value and shows its own error. */
public interface FormInput {

    /** Checks the value; a bad one shows the field's error message. */
    boolean validate();

    /** The value sent to the server. */
    String getValue();

    /** Called when the widget gets the focus. */
    default void open() {
    }
}
