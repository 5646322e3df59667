/*
 * Sorts group lists of four bean types by the converted, lower-cased form of their group names,
 * placing names whose converted form starts with a letter before all others. The four comparators
 * share the same logic. After sorting, the EquipmentGroup_Edit_Bean and User_role_auth_listBean
 * variants, and the EnergyGroupBean variant when isshow_root is true, call a tStortGroupFrast
 * helper that moves the group with id 1 to index 0. The Unit_Price_GroupBean variant stops after
 * sorting. Lists are reordered in place, so they must be mutable.
 */
package com.yk.ammeter.util;

import android.text.TextUtils;

import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.EquipmentGroup_Edit_Bean;
import com.yk.ammeter.biz.model.Unit_Price_GroupBean;
import com.yk.ammeter.biz.model.User_role_auth_listBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ToSortUtil {

    /**
     * Collections.sort is stable, so groups whose converted names compare equal keep their
     * incoming order; a null group name makes the comparator throw, and that surfaces through the
     * declared throws Exception.
     */
    public static void tSort(List<EnergyGroupBean> list, final boolean isshow_root) throws Exception {
        Collections.sort(list, new Comparator<EnergyGroupBean>() {
                    @Override
                    public int compare(EnergyGroupBean o1, EnergyGroupBean o2) {
                        boolean isEn = false;
                        boolean isEno = false;
                        // The pattern \s* strips all whitespace, so A 1 and A1 become the same
                        // string. The conversion runs inside every comparison, roughly n log n
                        // times per sort.
                        String Group_Name = o1.getGroup_name().replaceAll("\\s*", "");
                        String Group_Name1 = o2.getGroup_name().replaceAll("\\s*", "");
                        String pinyin = HanziToPinyin.converterToSpell(Group_Name).toLowerCase();
                        String pinyino = HanziToPinyin.converterToSpell(Group_Name1).toLowerCase();
                        if ( !TextUtils.isEmpty(pinyin)) {
                            // Character.isLetter also accepts CJK ideographs, so a character the
                            // conversion leaves unchanged still counts as a letter; an empty
                            // converted name counts as not starting with a letter.
                            isEn =  Character.isLetter(pinyin.charAt(0));
                        }
                        if ( !TextUtils.isEmpty(pinyino)) {
                            isEno =  Character.isLetter(pinyino.charAt(0));
                        }
                        // When both names start with a letter, or neither does, they are compared
                        // with String.compareTo on the converted names; otherwise the letter-led
                        // one sorts first. E.g. converted names 9a and b give b before 9a, while b
                        // and a give a before b.
                        if (( isEn && isEno)|| (!isEn && !isEno)){
                            return pinyin.compareTo(pinyino);
                        }else if (isEn){
                            return -1;
                        }
                        return 1;
                    }
                }
        );
        // Runs after the sort, so the id-1 group moves to the front of the already ordered list.
        tStortGroupFrast(list,isshow_root);
    }
    public static void tSort1(List<EquipmentGroup_Edit_Bean> list ) throws Exception {
        Collections.sort(list, new Comparator<EquipmentGroup_Edit_Bean>() {
                    @Override
                    public int compare(EquipmentGroup_Edit_Bean o1, EquipmentGroup_Edit_Bean o2) {
                        boolean isEn = false;
                        boolean isEno = false;
                        String Group_Name = o1.getGroup_name().replaceAll("\\s*", "");
                        String Group_Name1 = o2.getGroup_name().replaceAll("\\s*", "");
                        String pinyin = HanziToPinyin.converterToSpell(Group_Name).toLowerCase();
                        String pinyino = HanziToPinyin.converterToSpell(Group_Name1).toLowerCase();
                        if ( !TextUtils.isEmpty(pinyin)) {
                            isEn =  Character.isLetter(pinyin.charAt(0));
                        }
                        if ( !TextUtils.isEmpty(pinyino)) {
                            isEno =  Character.isLetter(pinyino.charAt(0));
                        }
                        if (( isEn && isEno)|| (!isEn && !isEno)){
                            return pinyin.compareTo(pinyino);
                        }else if (isEn){
                            return -1;
                        }
                        return 1;
                    }
                }
        );
        tStortGroupFrast1(list);
    }
    public static void tSortUser_role_auth_listBean(List<User_role_auth_listBean> list ) throws Exception {
        Collections.sort(list, new Comparator<User_role_auth_listBean>() {
                    @Override
                    public int compare(User_role_auth_listBean o1, User_role_auth_listBean o2) {
                        boolean isEn = false;
                        boolean isEno = false;
                        String Group_Name = o1.getGroup_name().replaceAll("\\s*", "");
                        String Group_Name1 = o2.getGroup_name().replaceAll("\\s*", "");
                        String pinyin = HanziToPinyin.converterToSpell(Group_Name).toLowerCase();
                        String pinyino = HanziToPinyin.converterToSpell(Group_Name1).toLowerCase();
                        if ( !TextUtils.isEmpty(pinyin)) {
                            isEn =  Character.isLetter(pinyin.charAt(0));
                        }
                        if ( !TextUtils.isEmpty(pinyino)) {
                            isEno =  Character.isLetter(pinyino.charAt(0));
                        }
                        if (( isEn && isEno)|| (!isEn && !isEno)){
                            return pinyin.compareTo(pinyino);
                        }else if (isEn){
                            return -1;
                        }
                        return 1;
                    }
                }
        );
        tStortGroupFrast2(list);
    }
    /**
     * Sort only; no id-1 entry is moved to the front for this type.
     */
    public static void tSortUnit_Price_GroupBean(List<Unit_Price_GroupBean> list ) throws Exception {
        Collections.sort(list, new Comparator<Unit_Price_GroupBean>() {
                    @Override
                    public int compare(Unit_Price_GroupBean o1, Unit_Price_GroupBean o2) {
                        boolean isEn = false;
                        boolean isEno = false;
                        String Group_Name = o1.getGroup_name().replaceAll("\\s*", "");
                        String Group_Name1 = o2.getGroup_name().replaceAll("\\s*", "");
                        String pinyin = HanziToPinyin.converterToSpell(Group_Name).toLowerCase();
                        String pinyino = HanziToPinyin.converterToSpell(Group_Name1).toLowerCase();
                        if ( !TextUtils.isEmpty(pinyin)) {
                            isEn =  Character.isLetter(pinyin.charAt(0));
                        }
                        if ( !TextUtils.isEmpty(pinyino)) {
                            isEno =  Character.isLetter(pinyino.charAt(0));
                        }
                        if (( isEn && isEno)|| (!isEn && !isEno)){
                            return pinyin.compareTo(pinyino);
                        }else if (isEn){
                            return -1;
                        }
                        return 1;
                    }
                }
        );
    }

    /**
     * With isshow_root false, the list is left in sorted order.
     */
    public static void tStortGroupFrast(List<EnergyGroupBean> list ,   boolean isshow_root) {
        if (list.size() ==0){
            return;
        }
        if (isshow_root) {
            for (int i = 0; i < list.size(); i++) {
                // Trace for ids [3, 1, 2]: at i=1 the id-1 bean is inserted at 0, giving [1, 3, 1,
                // 2]; remove(i + 1) drops its old copy at index 2, leaving [1, 3, 2]. On the next
                // pass index 0 holds id 1, so the loop breaks. Only the first id-1 entry moves,
                // and the others keep their sorted order.
                if (list.get(0).getGroup_id() == 1) {
                    break;
                } else if (list.get(i).getGroup_id() == 1) {
                    list.add(0, list.get(i));
                    list.remove(i + 1);
                }
            }
        }
    }   public static void tStortGroupFrast1(List<EquipmentGroup_Edit_Bean> list) {
        // Same front-moving loop as tStortGroupFrast, but it always runs; an empty list simply
        // skips the loop.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(0).getGroup_id() == 1) {
                break;
            } else if (list.get(i).getGroup_id() == 1) {
                list.add(0, list.get(i));
                list.remove(i + 1);
            }
        }
    }   public static void tStortGroupFrast2(List<User_role_auth_listBean> list) {
        // Same as tStortGroupFrast1, for User_role_auth_listBean.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(0).getGroup_id() == 1) {
                break;
            } else if (list.get(i).getGroup_id() == 1) {
                list.add(0, list.get(i));
                list.remove(i + 1);
            }
        }
    }
}
