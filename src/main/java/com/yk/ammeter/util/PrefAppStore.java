/*
 * Persists session data and cached lists in the app's default SharedPreferences through static
 * setter/getter pairs, each bound to one key constant. Preference access goes through
 * getSharedPreferences, which uses the application context when the caller passes null, and each
 * setter writes with commit(). Plain values are stored as ints, booleans or strings. User info,
 * child pages, energy groups, search history, user property and app settings are stored as Gson
 * JSON text. The saved token also suffixes the user-info key, so setUserInfo and getUserInfo must
 * run under the same token to address one entry, and clear() resets most entries to empty or
 * default values.
 */
package com.yk.ammeter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.App;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.AppSetting;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.EnergyListBean;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.biz.model.UserProperty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefAppStore {

    private static final String APP_UUID = "app_token";
    private static final String AppState = "AppState";
    private static final String APP_SETTING = "APP_SETTING";
    private static final String APP_VERSION = "app_version";
    private static final String LOGIN_PATH = "login_path";
    private static final String ZFB_Num = "pay_account";
    private static final String Delete_Wimp = "isDelete_Wimp";
    private static final String ZFB_Name = "pay_name";
    private static final String USER_INFO = "user_info";
    private static final String USER_PROPERTY = "USER_PROPERTY";
    private static final String CHILD_LIST = "child_list";
    /**
     * Shares its name with the imported EnergyGroupBean model class: in expressions such as
     * putString(EnergyGroupBean, ...) Java resolves the bare name to this String key, while in
     * List<EnergyGroupBean> the name still means the class.
     */
    private static final String EnergyGroupBean = "energygroupbean";
    private static final String SEARCH_HISTORY = "search_history";
    private static final String GROUP_ID = "group_id";

    private static final String NOTIVE_ID = "notive_id";


    /**
     * A null context falls back to App.getAppCtx(); an Activity and the application context reach
     * the same default preferences file, so callers may pass either.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            return PreferenceManager.getDefaultSharedPreferences(App.getAppCtx());
        }
    }

    /**
     * Reads the UMENG_CHANNEL value from the application's manifest meta-data. A null context or
     * an absent meta-data bundle raises an exception that is swallowed, and the empty string is
     * returned. When the bundle exists but lacks that key, Bundle.getString returns null, so
     * callers can receive null.
     */
    public static String getUserChannel(Context context){
        String msg = "";
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            msg = ai.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {

        }
        return msg;
    }
    public static void setAppVersion(Context context, int mAppVersion) {
        // commit() writes synchronously on the calling thread and its success flag is ignored;
        // getAppVerstion reads 0 until a version has been saved.
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putInt(APP_VERSION, mAppVersion);
        editor.commit();
    }

    public static int getAppVerstion(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        return pref.getInt(APP_VERSION, 0);
    }

    public static void setLoginUrlPath(Context context, String admin) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putString(LOGIN_PATH, admin);
        editor.commit();
    }

    public static String getloginUrlPath(Context context) {
        SharedPreferences pref = getSharedPreferences(context);

        return pref.getString(LOGIN_PATH, "");
    }


    /**
     * Changing the token also changes which user-info entry setUserInfo and getUserInfo address,
     * because their key is USER_INFO followed by this value; switching tokens leaves the previous
     * user's JSON under the previous key.
     */
    public static void setUUID(Context context, String appUUId) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putString(APP_UUID, appUUId);
        editor.commit();
    }

    public static String getsetUUID(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        return pref.getString(APP_UUID, "");
    }

    public static void setAppState(Context context, boolean appUUId) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putBoolean(AppState, appUUId);
        editor.commit();
    }

    public static boolean getAppState(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        return pref.getBoolean(AppState, false);
    }


    public static void setDelete_Wimp(Context context, boolean isDelete_Wimp) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putBoolean(Delete_Wimp, isDelete_Wimp);
        editor.commit();
    }

    public static boolean getDelete_Wimp(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        // Defaults to true, the same value clear() writes back, so a reset reads as never set.
        return pref.getBoolean(Delete_Wimp, true);
    }


    public static void setZFB_Name(Context context, String ZFB_Name1) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putString(ZFB_Name, ZFB_Name1);
        editor.commit();
    }

    public static String getZFB_Name(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        return pref.getString(ZFB_Name, "");
    }

    public static void setZFB_Num(Context context, String ZFB_Name1) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putString(ZFB_Num, ZFB_Name1);
        editor.commit();
    }

    public static String getZFB_Num(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        return pref.getString(ZFB_Num, "");
    }


    public static void setUserInfo(Context context, BaseEntity<UserMo> mentity) {
        // A null entity writes nothing and leaves whatever is stored for the current token in
        // place.
        if (mentity == null) {
            return;
        }
        String admin = new Gson().toJson(mentity);
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        // Example: with token abc saved, the JSON goes under user_infoabc; with no token saved,
        // getsetUUID returns the empty string and the bare user_info key is used.
        editor.putString(USER_INFO + getsetUUID(context), admin);
        editor.commit();
    }

    /**
     * 用于登录存储User,若直接调用getUserInfo()方法无法获取,必须添加getsetUUID(context)值
     */
    public static BaseEntity<UserMo> getUserInfo(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        String admin = pref.getString(USER_INFO + getsetUUID(context), "");

        // An absent entry and an empty stored string both mean there is no user for the current
        // token, and both give null.
        if (TextUtils.isEmpty(admin)){
            return null;
        }else {
            Gson gson = new Gson();
            BaseEntity<UserMo> mLoginEntity =null;
            try {
                // The anonymous TypeToken subclass keeps the UserMo type argument visible to Gson;
                // if the stored JSON cannot be parsed, the error is logged and null is returned.
                mLoginEntity = gson.fromJson(admin, new TypeToken<BaseEntity<UserMo>>() {}.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
            return mLoginEntity;
        }
    }

    public static void setChildList(Context context, List<BasePage<EnergyListBean>> mentitys) {
        // In SharedPreferences, putString with a null value removes the key, so getChildList
        // returns null afterwards.
        if (mentitys == null){
            SharedPreferences pref = getSharedPreferences(context);
            Editor editor = pref.edit();
            editor.putString(CHILD_LIST, null);
            editor.commit();
            return ;
        }
        Gson gson = new Gson();
        String result =null;
        try {
            // A serialization failure becomes an IllegalArgumentException before anything is
            // written, so the previously cached list stays stored.
            result = gson.toJson(mentitys);
        }catch (Exception ex){
            throw new IllegalArgumentException("缓存失败！");
        }
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putString(CHILD_LIST, result);
        editor.commit();
    }

    public static List<BasePage<EnergyListBean>> getChildList(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = getSharedPreferences(context);
        String admin = pref.getString(CHILD_LIST, "");
        // The TypeToken captures the nested generic type List<BasePage<EnergyListBean>>, so Gson
        // rebuilds BasePage and EnergyListBean objects rather than generic maps.
        Type type = new TypeToken<List<BasePage<EnergyListBean>>>() {
        }.getType();
        // A missing or removed entry gives null; a parse failure is logged and also gives null,
        // because mItems is still null at that point.
        if (TextUtils.isEmpty(admin)){
            return null;
        }else {
            List<BasePage<EnergyListBean>> mItems = null;
            try{
                mItems = gson.fromJson(admin, type);
            }catch (Exception e){
                e.printStackTrace();
                return mItems;
            }
            return mItems;
        }
    }

    public static void setEnergyGroupBean_DataBean(Context context, List<EnergyGroupBean> EnergyGroupBeans) {
        if (EnergyGroupBeans == null){
            SharedPreferences pref = getSharedPreferences(context);
            Editor editor = pref.edit();
            // Null removes the key, as in setChildList.
            editor.putString(EnergyGroupBean, null);
            editor.commit();
            return ;
        }
        Gson gson = new Gson();
        String result =null;
        try {
            result = gson.toJson(EnergyGroupBeans);
        }catch (Exception ex){
            throw new IllegalArgumentException("缓存失败！");
        }
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putString(EnergyGroupBean, result);
        editor.commit();
    }

    /**
     * Same null and parse-failure contract as getChildList, using a List<EnergyGroupBean>
     * TypeToken.
     */
    public static List<EnergyGroupBean> getEnergyGroupBean_DataBean(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = getSharedPreferences(context);
        String admin = pref.getString(EnergyGroupBean, "");
        Type type = new TypeToken<List<EnergyGroupBean>>() {
        }.getType();
        if (TextUtils.isEmpty(admin)){
            return null;
        }else {
            List<EnergyGroupBean> mItems = null;
            try{
                mItems = gson.fromJson(admin, type);
            }catch (Exception e){
                e.printStackTrace();
                return mItems;
            }
            return mItems;
        }
    }

    public static void setOpenGroup_id(Context context, int group_ids) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putInt(GROUP_ID, group_ids);
        editor.commit();
    }

    public static int getOpenGroup_id(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        // -1 marks that no group is saved; clear() stores -1 too, so after a reset this reads the
        // same as never set.
        return pref.getInt(GROUP_ID, -1 );
    }



    public static void setNotiveId(Context context, int notive_id) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putInt(NOTIVE_ID, notive_id);
        editor.commit();
    }

    public static int getNotiveId(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        // Same -1 convention as getOpenGroup_id.
        return pref.getInt(NOTIVE_ID, -1);
    }

    public static void setSearchHistory(Context context, List<String> SearchHistory) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        // Gson turns a null list into the text null, which getSearchHistory later parses back to
        // null.
        String admin = new Gson().toJson(SearchHistory);
        editor.putString(SEARCH_HISTORY, admin);
        editor.commit();
    }

    public static List<String> getSearchHistory(Context context) {
        // There is no empty-string check here: an absent entry is handed to Gson directly, and any
        // parse exception is caught, so null is returned for unreadable data.
        List<String> admin =null;
        try {
            SharedPreferences pref = getSharedPreferences(context);
            String s =pref.getString(SEARCH_HISTORY, "");
            Gson gson =new Gson();
            admin=  gson.fromJson(s,new TypeToken<List<String>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return admin;
    }


    public static void setUserProperty(Context context, UserProperty userProperty) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        // A null property serializes to the text null, which passes getUserProperty's empty check
        // and parses back to null.
        String admin = new Gson().toJson(userProperty);
        editor.putString(USER_PROPERTY, admin);
        editor.commit();
    }

    public static UserProperty getUserProperty(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        String admin = pref.getString(USER_PROPERTY, "");

        if (TextUtils.isEmpty(admin)){
            return null;
        }else {
            Gson gson = new Gson();
            UserProperty userProperty =null;
            try {
                // Parsed by class because UserProperty is not generic; a parse failure is logged
                // and null is returned.
                userProperty = gson.fromJson(admin, UserProperty.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            return userProperty;
        }
    }

    public static void setAppSetting(Context context, List<AppSetting> appSettingList) {
        SharedPreferences pref = getSharedPreferences(context);
        Editor editor = pref.edit();
        String admin = new Gson().toJson(appSettingList);
        editor.putString(APP_SETTING, admin);
        editor.commit();
    }

    public static List<AppSetting> getAppSetting(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        String admin = pref.getString(APP_SETTING, "");

        if (TextUtils.isEmpty(admin)){
            return null;
        }else {
            Gson gson = new Gson();
           // This getter has no try/catch, so malformed stored JSON propagates a Gson exception to
           // the caller instead of yielding null.
           List<AppSetting> appSettingList= gson.fromJson(admin, new TypeToken<List<AppSetting>>(){}.getType());

            return appSettingList;
        }
    }








    /**
     * The current user entry is emptied before the token is cleared, so the empty user entity is
     * also written under the bare USER_INFO key. User property, search history and settings are reset to empty values rather
     * than removed, so their getters return non-null empty values afterwards. App version and
     * AppState are left as they are.
     */
    public static void clear(Context context) {
       setUserInfo(context,new BaseEntity<UserMo>());
       setUUID(context,"");
       setUserInfo(context,new BaseEntity<UserMo>());
       setZFB_Name(context,"");
       setZFB_Num(context,"");
       setDelete_Wimp(context,true);
       setLoginUrlPath(context,"");
       // Null removes the child-list key, and the energy-group key below, so those getters return
       // null rather than empty lists.
       setChildList(context,null);
       setChildList(context,null);
       setEnergyGroupBean_DataBean(context,null);
       // Like the true written for Delete_Wimp, -1 here matches the getters' defaults.
       setOpenGroup_id(context,-1);
       setNotiveId(context,-1);
       setSearchHistory(context,new ArrayList<String>());
       setUserProperty(context,new UserProperty());
        setAppSetting(context,new ArrayList<AppSetting>());
    }
}
