package com.brivetor.android.sdk.popular;

import java.util.Comparator;
import java.util.Map;

/** Orders (id, count) entries by count, the most used first. */
class EntryCountComparator implements Comparator<Map.Entry<String, Integer>> {

    @Override
    public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
        return b.getValue().compareTo(a.getValue());
    }
}
