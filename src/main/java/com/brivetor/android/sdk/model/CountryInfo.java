package com.brivetor.android.sdk.model;

/** A country that has payment methods: its key in the configuration, its code and its name. */
public class CountryInfo {

    private final String key;
    private final String code;
    private final String name;

    public CountryInfo(String key, String code, String name) {
        this.key = key;
        this.code = code;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
