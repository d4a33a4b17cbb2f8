package com.brivetor.android.sdk;

import static com.zendanix.over_seas_demo.DemoApp.find;
import static com.zendanix.over_seas_demo.DemoApp.texts;
import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brivetor.android.sdk.model.PreferenceStore;
import com.brivetor.android.sdk.ui.widget.FormEdit;
import com.brivetor.android.sdk.ui.widget.MDButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class BrivetorActivityTest {

    private LocalServer server;
    private BrivetorActivity activity;
    /** The method configuration the server serves instead of its own, when a test gives one. */
    private String config;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the server (serving the method configuration or not) and the activity, and waits for the list. */
    private void start(boolean withConfig) throws Exception {
        server = LocalServer.start();
        if (!withConfig || config != null) {
            server.handle(BrivetorConfig.CONFIG_PATH, request -> config);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrivetorActivity.class)
                .putExtra("order_id", "G-1").putExtra("amount", "4.99").putExtra("currency", "USD");
        activity = Robolectric.buildActivity(BrivetorActivity.class, intent).setup().get();
        if (withConfig) {
            waitFor(() -> !find(dialog("SelectMorePaymentFragment"), ListView.class).isEmpty());
        }
    }

    private View dialog(String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getDialog().getWindow().getDecorView();
    }

    /** The rows of the dialog's list, and a tap on the row named. */
    private static List<String> rows(View dialog, String tap) {
        ListView list = find(dialog, ListView.class).get(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)).get(0));
            if (rows.get(i).equals(tap)) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    private View chooseMethod(String name) {
        rows(dialog("SelectMorePaymentFragment"), name);
        return dialog("FillFormPaymentFragment");
    }

    private static void fill(View form, String... values) {
        List<EditText> edits = find(form, EditText.class);
        for (int i = 0; i < values.length; i++) {
            edits.get(i).setText(values[i]);
        }
    }

    private static void pressContinue(View form) {
        find(form, MDButton.class).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheDefaultCountrysMethodsFromTheServer() throws Exception {
        start(true);
        assertEquals(Arrays.asList("Credit card", "Bank transfer", "E-wallet"),
                rows(dialog("SelectMorePaymentFragment"), null));
    }

    @Test
    public void countrySearchFiltersAndTheChoiceReloadsTheList() throws Exception {
        start(true);
        find(dialog("SelectMorePaymentFragment"), TextView.class).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View countries = dialog("SelectCountryFragment");
        find(countries, AutoCompleteTextView.class).get(0).setText("tw");
        assertEquals(Arrays.asList("Taiwan"), rows(countries, "Taiwan"));
        // the country lists the card in both of its groups: it is shown once
        assertEquals(Arrays.asList("Credit card", "Convenience store", "E-wallet"),
                rows(dialog("SelectMorePaymentFragment"), null));
        assertEquals("TW", PreferenceStore.getInstance(activity).getString("BRIVETOR_COUNTRY"));
    }

    @Test
    @Config(qualifiers = "tr-rIT")
    public void aTurkishDeviceShowsItsCountry() throws Exception {
        config = "{\"code\":0,\"pm_country\":{\"IT\":{\"popular\":\"card\"}},\"pm_list\":{\"card\":{\"name\":\"Credit card\"}}}";
        start(true);
        assertEquals("IT", find(dialog("SelectMorePaymentFragment"), TextView.class).get(1).getText().toString());
    }

    @Test
    public void formRefusesBadValuesAndClosingItCancels() throws Exception {
        start(true);
        View form = chooseMethod("Credit card");
        fill(form, "Ann Lee", "4111 1111 1111 111x", "12/28", "ann@mail");
        pressContinue(form);
        List<FormEdit> edits = find(form, FormEdit.class);
        assertEquals("Enter the card number", edits.get(1).getError());
        assertEquals("Please enter a valid email address", edits.get(2).getError());
        assertNull(edits.get(0).getError());
        assertTrue(server.table("brivetor_payments").isEmpty());
        assertFalse(activity.isFinishing());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FillFormPaymentFragment"))
                .getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("canceled", shadowOf(activity).getResultIntent().getStringExtra("state"));
    }

    @Test
    public void eachFieldGetsItsOwnTextBackWhenTheFormIsRestored() throws Exception {
        start(true);
        chooseMethod("Credit card");
        // the form's view state as its fragment saves and restores it, e.g. on rotation
        View form = activity.getSupportFragmentManager().findFragmentByTag("FillFormPaymentFragment").getView();
        fill(form, "Ann Lee", "4111111111111111");
        SparseArray<Parcelable> state = new SparseArray<>();
        form.saveHierarchyState(state);
        fill(form, "", "");
        form.restoreHierarchyState(state);
        List<EditText> edits = find(form, EditText.class);
        assertEquals("Ann Lee", edits.get(0).getText().toString());
        assertEquals("4111 1111 1111 1111", edits.get(1).getText().toString());
    }

    @Test
    public void continueSendsThePaymentAndReturnsItUnpaid() throws Exception {
        start(true);
        View form = chooseMethod("Credit card");
        fill(form, "Ann Lee", "4111111111111111", "12/28", "ann@mail.example");
        pressContinue(form);
        waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("unpaid", result.getStringExtra("state"));
        assertEquals("G-1", result.getStringExtra("order_id"));
        assertEquals(1, server.table("brivetor_payments").size());
        // remember me was on: the rememberable fields are kept for the next form
        assertEquals("ann@mail.example", PreferenceStore.getInstance(activity).getString("BRIVETOR_email"));
    }

    @Test
    public void anEmptyFieldIsAskedForAgainByTheServer() throws Exception {
        start(true);
        View form = chooseMethod("Bank transfer");
        fill(form, "", "1990-02-30");
        pressContinue(form);
        assertEquals("Enter the date as YYYY-MM-DD", find(form, EditText.class).get(1).getError());
        fill(form, "", "19900228");
        pressContinue(form);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FillFormPaymentFragment") != null
                && texts(dialog("FillFormPaymentFragment")).contains("Bank transfer"));
        View asked = dialog("FillFormPaymentFragment");
        assertEquals(1, find(asked, FormEdit.class).size());
        fill(asked, "Ann Lee");
        pressContinue(asked);
        waitFor(activity::isFinishing);
        assertEquals("unpaid", shadowOf(activity).getResultIntent().getStringExtra("state"));
    }

    @Test
    public void withoutAConfigurationNoMethodIsShown() throws Exception {
        start(false);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(dialog("SelectMorePaymentFragment")).contains("\nNo support for payment methods\n"));
    }
}
