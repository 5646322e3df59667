/*
 * Keeps a search history as a JSON array of {"data": ...} objects in the ACache store. Every
 * method first refreshes the shared static mCache from its Context. Adding an entry reads the
 * stored list through getSearchHistoryData, puts the new entry in front, and writes the array back
 * with a save time of 31536000. The clearing methods remove the key instead.
 */
package com.yk.ammeter.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.asimplecache.ACache;
import com.yk.ammeter.biz.model.SearChHistoryBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据临时缓存
 */
public class ACacheUtil {
    /**
     * Reassigned by every method, so it holds the cache for the Context of the most recent call.
     */
    public static ACache mCache;
    private static String CHANGONCLIK = "ChangOnClicik";
    public static String SEARCH_HISTORY = "searchhistory";

    /**
     * 清除全部缓存
     */
    public static void clearAcache(Context mContext) {
        mCache = ACache.get(mContext);
        mCache.remove(CHANGONCLIK);
        mCache.remove(SEARCH_HISTORY);
    }

    /**
     * 清除历史数据
     */
    public static void clearSearchHistoryData(Context mContext) {
        mCache = ACache.get(mContext);
        mCache.remove(SEARCH_HISTORY);
    }

    public static void setSearchHistoryJsonArray(Context mContext, String data) {
        List<SearChHistoryBean> historyBeans = getSearchHistoryData(mContext);
        JSONArray jsonArray = new JSONArray();
        try {
            if (historyBeans != null) {
                // Caps the history: once eight entries are stored, the one at index 7 (the oldest)
                // is dropped, so with the new entry in front the total stays at eight.
                if (historyBeans.size() > 7){
                    historyBeans.remove(7);//移除最后一组记录
                }
                // Index -1 stands for the new entry, so it lands at position 0, and the older
                // entries follow in their stored order.
                for (int i = -1; i < historyBeans.size(); i++) {
                    JSONObject result = new JSONObject();
                    if (i == -1) {
                        result.put("data", data);//第一组数据
                    } else {
                        // A duplicate returns before the write below, so the stored array is left
                        // as it was and the repeated term is not moved to the front.
                        if (historyBeans.get(i).getData().equals(data)){
                            //缓存中已有这条数据（直接舍弃本次数据，之前缓存中的数据不做更改）
                            historyBeans.remove(i);
                            return;
                        }
                        result.put("data", historyBeans.get(i).getData());
                    }
                    jsonArray.put(result);
                }
            } else {
                JSONObject result = new JSONObject();
                result.put("data", data);//第一组数据
                jsonArray.put(result);
            }
        } catch (JSONException e) {
            // Execution falls through to the write, so a partly built array would still be stored.
            e.printStackTrace();
        }
        mCache = ACache.get(mContext);
        // 31536000 is the number of seconds in 365 days, passed as the entry's save time.
        mCache.put(SEARCH_HISTORY, jsonArray, 31536000);
    }

    /**
     * 获取搜索历史数据
     */
    public static List<SearChHistoryBean> getSearchHistoryData(Context mContext) {
        List<SearChHistoryBean> searChHistoryBeans;

        mCache = ACache.get(mContext);

        Log.w("----", "getSearchHistoryData: "+mCache.getAsJSONArray(SEARCH_HISTORY));
        Type type = new TypeToken<List<SearChHistoryBean>>() {
        }.getType();
        Gson gson = new Gson();
        // Returns null rather than an empty list when nothing is stored; setSearchHistoryJsonArray
        // treats that as the first entry.
        if (mCache.getAsJSONArray(SEARCH_HISTORY) == null) {
            return null;
        }
        // Gson maps each {"data": ...} object onto a SearChHistoryBean through the TypeToken's
        // generic list type.
        searChHistoryBeans = gson.fromJson(mCache.getAsJSONArray(SEARCH_HISTORY).toString(), type);
        return searChHistoryBeans;
    }

}
