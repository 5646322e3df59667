package com.yr.recycleviewcommon.recycview;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Floating group title bars with the default look. The map (group start position to title) is
 * kept by reference, so the caller refills it when the list changes.
 */
public class FloatingBarItemDecoration extends FloatBarItemDecoration1 {

    public FloatingBarItemDecoration(Context context, LinkedHashMap<Integer, String> headerList) {
        super(context);
        setKeys(headerList);
    }
}
