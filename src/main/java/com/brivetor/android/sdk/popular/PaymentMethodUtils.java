/*
 * Reads one cached JSON document of payment methods from PreferenceStore and turns parts of it
 * into model objects for display. Each public lookup parses the whole stored string again. It uses
 * "pm_country" to pick method ids for a country and "pm_list" to get each method's details, form
 * fields and payment tips. A second stored value, a "|"-separated history of used method ids, is
 * ranked by how often each id appears, and the result is mixed into the recommended list. Results
 * are null when nothing is cached, and empty when a country, id or parse is missing.
 */
package com.brivetor.android.sdk.popular;

import android.content.Context;

import com.brivetor.android.sdk.model.FieldValue;
import com.brivetor.android.sdk.model.FormField;
import com.brivetor.android.sdk.model.PayTips;
import com.brivetor.android.sdk.model.PopularPayment;
import com.brivetor.android.sdk.model.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodUtils {
    /**
     * Builds a PopularPayment from one "pm_list" entry; optString gives "" for a missing name or
     * logo, and tips stay unset unless "pay_tips" is an object. Callers set the id afterwards,
     * because the id is the entry's key in "pm_list" and not a field inside the entry.
     */
    private static PopularPayment parsePayment(JSONObject jsonObject) {
        PopularPayment payment = new PopularPayment();
        payment.setName(jsonObject.optString("name"));
        payment.setLogo(jsonObject.optString("logo"));
        JSONObject jsonPayTips = jsonObject.optJSONObject("pay_tips");
        if (jsonPayTips != null) {
            payment.setTips(parseTips(jsonPayTips));
        }
        return payment;
    }

    /**
     * Returns the "popular" ids followed by the "more" ids for the country, keeping that order. It
     * returns null only when nothing is cached, and an empty list when the country has no entry or
     * the JSON can't be parsed.
     */
    public static ArrayList getPopularPayments(Context context, String country) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_sp_pm_key");
        if (ValueUtils.isEmpty(json)) {
            return null;
        }
        if (ValueUtils.isEmpty(country)) {
            country = "global";
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objCountry = obj.optJSONObject("pm_country").optJSONObject(country);
            if (objCountry != null) {
                // Joining the two groups with "|" lets one split cover both. If "popular" is
                // missing, the string starts with "|" and yields a leading empty id, which is
                // skipped unless "pm_list" has an empty key.
                String pmIds = objCountry.optString("popular") + "|" + objCountry.optString("more");
                String[] allIds = pmIds.split("\\|");
                if (allIds.length > 0) {
                    ArrayList<PopularPayment> pms = new ArrayList<>();
                    JSONObject jsonPmList = obj.optJSONObject("pm_list");
                    for (String pmId : allIds) {
                        // Ids with no entry in "pm_list" are dropped without notice, so the result
                        // can be shorter than the id list.
                        if (jsonPmList.has(pmId)) {
                            PopularPayment payment = parsePayment(jsonPmList.optJSONObject(pmId));
                            payment.setPMId(pmId);
                            pms.add(payment);
                        }
                    }
                    return pms;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    // The result keeps the runtime component type of the first array.
    public static Object[] concatArrays(Object[] first, Object[] second) {
        // Arrays.copyOf keeps the array type of first, which is why callers can cast the result to
        // String[]. For example, ["a","b"] and ["c"] give a length 3 copy ["a","b",null], and
        // arraycopy then fills index 2 with "c".
        Object[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Returns up to three distinct ids from the stored history, ordered by EntryCountComparator
     * over their counts, or null when no history is stored.
     */
    public static String[] getUsedPaymentMethods(Context context) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_USED_PM");
        if (ValueUtils.isEmpty(json)) {
            return null;
        }
        String[] allIds = json.split("\\|");
        Map<String, Integer> duplicatedMap = new HashMap<>();
        for (String s : allIds) {
            // Counts each occurrence: "x|y|x" gives x=2 and y=1. Because the HashMap holds each id
            // once, the ids in the result never repeat.
            duplicatedMap.put(s, (duplicatedMap.get(s) == null) ? 1 : duplicatedMap.get(s) + 1);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(duplicatedMap.entrySet());
        Collections.sort(list, new EntryCountComparator());

        StringBuilder builder = new StringBuilder();
        int i = 0;
        // Takes at most the first three sorted entries. The history is non-empty here, so at least
        // one key exists.
        while (i < list.size() && i < 3) {
            builder.append(list.get(i).getKey() + "|");
            i++;
        }

        // The trailing "|" leaves an empty last piece, which String.split drops, so "x|y|" becomes
        // ["x","y"].
        return (builder.toString()).split("\\|");
    }

    /**
     * Looks up one method by id and returns it with its id set. It returns null when nothing is
     * cached, when the id is absent or when the JSON fails to parse.
     */
    public static PopularPayment getPaymentMethod(Context context, String pmId) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_sp_pm_key");
        if (ValueUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objPm = obj.optJSONObject("pm_list").optJSONObject(pmId);
            if (objPm != null) {
                PopularPayment payment = parsePayment(objPm);
                payment.setPMId(pmId);
                return payment;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the form fields in the order given by "show_order". Names in that order that have no
     * matching object are skipped. Each field's optional "value" object becomes a list of
     * key/value choices in the order the object's keys iterate.
     */
    public static ArrayList parseForm(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new ArrayList<>();
        }
        String show_order = jsonObject.optString("show_order");
        ArrayList fields = null;
        // optString never returns null, so this branch always runs; a missing "show_order" splits
        // into one empty name and gives an empty list.
        if (show_order != null) {
            String[] all_fields = show_order.split("\\|");
            fields = new ArrayList<>();
            for (String field : all_fields) {
                JSONObject objectField = jsonObject.optJSONObject(field);
                if (objectField != null) {
                    FormField formField = new FormField();
                    formField.key = objectField.optString("key");
                    formField.parseType(objectField.optString("type"));
                    formField.tips = objectField.optString("tips");
                    formField.errmsg = objectField.optString("errmsg");
                    formField.regex = objectField.optString("regex");
                    formField.mask = objectField.optString("mask");
                    // optBoolean is false when the flag is missing or isn't a boolean.
                    formField.rememberable = objectField.optBoolean("rememberable");
                    JSONObject jsonValue = objectField.optJSONObject("value");
                    if (jsonValue != null) {
                        Iterator<String> iterator = jsonValue.keys();
                        ArrayList<FieldValue> fieldValues = new ArrayList<>();
                        while (iterator.hasNext()) {
                            FieldValue fieldValue = new FieldValue();
                            fieldValue.key = iterator.next();
                            fieldValue.value = jsonValue.optString(fieldValue.key);
                            fieldValues.add(fieldValue);
                        }
                        formField.value = fieldValues;
                    }
                    fields.add(formField);
                }
            }

        }
        return fields;
    }

    /**
     * Copies the title, the description and each entry of "pay_steps" into PayTips. The steps
     * follow the order the JSON object's keys iterate, which org.json doesn't tie to their order
     * in the text.
     */
    private static PayTips parseTips(JSONObject jsonPayTips) {
        PayTips tips = new PayTips();
        tips.title = jsonPayTips.optString("title");
        tips.description = jsonPayTips.optString("description");
        JSONObject jsonPaySteps = jsonPayTips.optJSONObject("pay_steps");
        if (jsonPaySteps != null) {
            Iterator<String> iterator = jsonPaySteps.keys();
            ArrayList<FieldValue> steps = new ArrayList<>();
            while (iterator.hasNext()) {
                FieldValue step = new FieldValue();
                step.key = iterator.next();
                step.value = jsonPaySteps.optString(step.key);
                steps.add(step);
            }
            tips.value = steps;
        }
        return tips;
    }

    /**
     * Returns the country's "popular" ids, then the ids ranked from the used history. An id in
     * both lists is added once, where it first appears. Nulls and empty results follow the same
     * rules as getPopularPayments.
     */
    public static ArrayList getRecommendedPayments(Context context, String country) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_sp_pm_key");
        if (ValueUtils.isEmpty(json)) {
            return null;
        }
        if (ValueUtils.isEmpty(country)) {
            country = "global";
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objCountry = obj.optJSONObject("pm_country").optJSONObject(country);
            if (objCountry != null) {
                String[] allIds;
                String[] used = getUsedPaymentMethods(context);
                // With no history, the popular ids alone are used; concatArrays is skipped because
                // it would add nothing.
                if (used != null && used.length > 0) {
                    // Both inputs are String[], so the array concatArrays returns is a String[]
                    // and this cast holds.
                    allIds = (String[]) concatArrays(objCountry.optString("popular").split("\\|"), used);
                } else {
                    allIds = objCountry.optString("popular").split("\\|");
                }
                if (allIds.length > 0) {
                    ArrayList<PopularPayment> pms = new ArrayList<>();
                    JSONObject jsonPmList = obj.optJSONObject("pm_list");
                    for (String pmId : new LinkedHashSet<>(Arrays.asList(allIds))) {
                        if (jsonPmList.has(pmId)) {
                            PopularPayment payment = parsePayment(jsonPmList.optJSONObject(pmId));
                            payment.setPMId(pmId);
                            pms.add(payment);
                        }
                    }
                    return pms;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Same lookup as getPopularPayments, but limited to the country's "more" group.
     */
    public static ArrayList getMorePayments(Context context, String country) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_sp_pm_key");
        if (ValueUtils.isEmpty(json)) {
            return null;
        }
        if (ValueUtils.isEmpty(country)) {
            country = "global";
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objCountry = obj.optJSONObject("pm_country").optJSONObject(country);
            if (objCountry != null) {
                String pmIds = objCountry.optString("more");
                String[] allIds = pmIds.split("\\|");
                if (allIds.length > 0) {
                    ArrayList<PopularPayment> pms = new ArrayList<>();
                    JSONObject jsonPmList = obj.optJSONObject("pm_list");
                    for (String pmId : allIds) {
                        if (jsonPmList.has(pmId)) {
                            PopularPayment payment = parsePayment(jsonPmList.optJSONObject(pmId));
                            payment.setPMId(pmId);
                            pms.add(payment);
                        }
                    }

                    return pms;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Unlike the other lookups, this one returns an empty list even when nothing is cached, so
     * callers always get a list.
     */
    public static ArrayList getPaymentForm(Context context, String pmId) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_sp_pm_key");
        if (ValueUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objPm = obj.optJSONObject("pm_list").optJSONObject(pmId);
            if (objPm != null) {
                return parseForm(objPm.optJSONObject("form"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * Returns null when nothing is cached, but "" when the id is absent or the JSON fails to
     * parse, so callers must handle both values.
     */
    public static String getPaymentName(Context context, String pmId) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_sp_pm_key");
        if (ValueUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objPm = obj.optJSONObject("pm_list").optJSONObject(pmId);
            if (objPm != null) {
                return objPm.optString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the method's pay tips, or null when nothing is cached, the id is absent or the
     * method has no "pay_tips" object.
     */
    public static PayTips getPaymentTips(Context context, String pmId) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_sp_pm_key");
        if (ValueUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objPm = obj.optJSONObject("pm_list").optJSONObject(pmId);
            if (objPm != null) {
                JSONObject jsonPayTips = objPm.optJSONObject("pay_tips");
                if (jsonPayTips != null) {
                    return parseTips(jsonPayTips);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A country counts as supported whenever "pm_country" has an object under that key, even if
     * its id lists are empty. Unlike the list lookups, an empty country is not replaced with
     * "global".
     */
    public static boolean isCountrySupported(Context context, String country) {
        String json = PreferenceStore.getInstance(context).getString("BRIVETOR_sp_pm_key");
        if (ValueUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject objCountry = obj.optJSONObject("pm_country").optJSONObject(country);
            if (objCountry != null) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }
}
