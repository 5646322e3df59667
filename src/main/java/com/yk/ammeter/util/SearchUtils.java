/*
 * Filters lists of administrators, energy groups or devices by a typed query, matching it against
 * names run through HanziToPinyin.converterToSpell and lower-cased. Each search method snapshots
 * the list it first receives as JSON in dataStr. Afterwards it always searches a fresh Gson copy
 * of that snapshot and ignores lists passed on later calls. Because the three methods share that
 * one snapshot, an instance should serve a single bean type and be recreated when the source data
 * changes.
 */
package com.yk.ammeter.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.biz.model.AdministratorsBean;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.UserWipmAlldeVice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchUtils {

    public String TAG ="jsonData: ";
    /**
     * Set once from the first list passed to any search method. toJson of a null list gives the
     * non-empty text null, so that value sticks and later searches return null.
     */
    private String dataStr;
    Gson gson = new Gson();
    public List<AdministratorsBean> searchAdministratorsBean(String offset, List<AdministratorsBean> administratorsBeans) {

        if (TextUtils.isEmpty(dataStr)) {
            dataStr = gson.toJson(administratorsBeans);
        }
        // An empty query returns the whole snapshot as newly built objects, so edits to the
        // returned beans do not touch the caller's original list.
        if (TextUtils.isEmpty(offset)) {
            return gson.fromJson(dataStr, new TypeToken<List<AdministratorsBean>>() {
            }.getType());
        }
        Debug.w(TAG, "searchAdministratorsBean: " + dataStr);
        // The query goes through the same converterToSpell-and-lowercase step as the fields it is
        // compared with.
        String namepingyin = HanziToPinyin.converterToSpell(offset).toLowerCase();
        Debug.w(TAG, "namepingyin: " + namepingyin);

        List<AdministratorsBean> mListW = new ArrayList<>();
        Type type = new TypeToken<List<AdministratorsBean>>() {
        }.getType();
        List<AdministratorsBean> administratorsBeans1 = gson.fromJson(dataStr, type);
        if (administratorsBeans1 == null) {
            Debug.w(TAG, "mListW: null");
            return null;
        }
        List<AdministratorsBean> mListWd = new ArrayList<>();
        for (int i = 0; i < administratorsBeans1.size(); i++) {
            String Role_Alias_pingyin = HanziToPinyin.converterToSpell(administratorsBeans1.get(i).getRole_alias()).toLowerCase();
            String User_Name_pingyin = HanziToPinyin.converterToSpell(administratorsBeans1.get(i).getUser_name()).toLowerCase();
            String User_Phone_pingyin = HanziToPinyin.converterToSpell(administratorsBeans1.get(i).getUser_phone()).toLowerCase();

            // Role alias and user name are matched in converted form, but the converted phone is
            // tested against the raw query, e.g. query 138 keeps any admin whose phone contains
            // 138.
            if (Role_Alias_pingyin.contains(namepingyin) || User_Name_pingyin.contains(namepingyin) || User_Phone_pingyin.contains(offset)) {
                mListWd.add(administratorsBeans1.get(i));
            }

        }
        return mListWd;
    }

    public List<EnergyGroupBean> searchEnergyGroupBean(String offset, List<EnergyGroupBean> administratorsBeans) {

        if (TextUtils.isEmpty(dataStr)) {
            dataStr = gson.toJson(administratorsBeans);
        }
        if (TextUtils.isEmpty(offset)) {
            return gson.fromJson(dataStr, new TypeToken<List<EnergyGroupBean>>() {
            }.getType());
        }
        Debug.w(TAG, "searchAdministratorsBean: " + dataStr);
        String namepingyin = HanziToPinyin.converterToSpell(offset).toLowerCase();
        Debug.w(TAG, "namepingyin: " + namepingyin);

        List<AdministratorsBean> mListW = new ArrayList<>();
        Type type = new TypeToken<List<EnergyGroupBean>>() {
        }.getType();
        List<EnergyGroupBean> administratorsBeans1 = gson.fromJson(dataStr, type);
        if (administratorsBeans1 == null) {
            Debug.w(TAG, "mListW: null");
            return null;
        }
        List<EnergyGroupBean> mListWd = new ArrayList<>();
        for (int i = 0; i < administratorsBeans1.size(); i++) {
            String Role_Alias_pingyin = HanziToPinyin.converterToSpell(administratorsBeans1.get(i).getGroup_name()).toLowerCase();
            // The second test compares the unconverted group name with the converted query, so a
            // group is kept if either form contains it.
            if (Role_Alias_pingyin.contains(namepingyin) || administratorsBeans1.get(i).getGroup_name().contains(namepingyin)) {
                mListWd.add(administratorsBeans1.get(i));
            }

        }
        return mListWd;
    }
    public List<UserWipmAlldeVice> searchEquipmentAll(String offset, List<UserWipmAlldeVice> administratorsBeans) {
        if (TextUtils.isEmpty(dataStr)) {
            dataStr = gson.toJson(administratorsBeans);
        }
        if (TextUtils.isEmpty(offset)) {
            return gson.fromJson(dataStr, new TypeToken<List<UserWipmAlldeVice>>() {
            }.getType());
        }

        String namepingyin = HanziToPinyin.converterToSpell(offset).toLowerCase();

        List<AdministratorsBean> mListW = new ArrayList<>();
        Type type = new TypeToken<List<UserWipmAlldeVice>>() {
        }.getType();
        List<UserWipmAlldeVice> administratorsBeans1 = gson.fromJson(dataStr, type);
        if (administratorsBeans1 == null) {
            Debug.w(TAG, "mListW: null");
            return null;
        }
        List<UserWipmAlldeVice> mListWd = new ArrayList<>();
        for (int i = 0; i < administratorsBeans1.size(); i++) {
            // Notes are matched in converted form, while the serial number is compared as stored,
            // without lower-casing, against the lower-cased query.
            String wipm_notes = HanziToPinyin.converterToSpell(administratorsBeans1.get(i).wipm_notes).toLowerCase();

            if (administratorsBeans1.get(i).wipm_sn.contains(namepingyin) || wipm_notes.contains(namepingyin)) {
                mListWd.add(administratorsBeans1.get(i));
            }

        }
        return mListWd;
    }



}
